/*
 * Dialog with two buttons. Confirm finishes every activity recorded in MyApplication and then ends
 * the process. Cancel only dismisses the dialog.
 */
package com.telderia.tank;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qfdy.ssjj.mi.R;

import org.cocos2dx.lib.Cocos2dxHelper;

// 退出确认
public class ConfirmDialog extends Dialog {
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids must be in the dialog's content view by now, or findViewById gives nothing to
		// attach a listener to.
		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplication.getInstance().AppExit();
				// Runs after AppExit, so the activities are finished before the process ends.
				Cocos2dxHelper.terminateProcess();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
