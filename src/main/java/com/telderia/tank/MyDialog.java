/*
 * Notice dialog that loads the URL given at construction into the layout's WebView when the dialog
 * is first created, which is on its first show.
 */
package com.telderia.tank;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.qfdy.ssjj.mi.R;

// 公告：在WebView中显示url的页面
public class MyDialog extends Dialog {
	private final String url;

	public MyDialog(Context context, int theme, String url) {
		super(context, theme);
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((WebView) findViewById(R.id.webview)).loadUrl(url);
	}
}
