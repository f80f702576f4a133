/*
 * assistActivity must run after the activity has set its content view, because the constructor
 * takes child 0 of android.R.id.content at once. The object stays alive through the global-layout
 * listener it adds, which calls resizeChild after every layout pass.
 */
package com.telderia.tank;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// 全屏时软键盘会遮挡输入框：可见高度变化时，把内容视图的第一个子视图设为可见高度
public class AndroidBug5497Workaround {
	private final View child;
	/**
	 * Starts at 0, so the first layout pass with a non-empty visible frame always resizes.
	 */
	private int usableHeightPrevious;

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		child = content.getChildAt(0);
		child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				resizeChild();
			}
		});
	}

	private void resizeChild() {
		Rect r = new Rect();
		child.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.bottom - r.top;
		// requestLayout causes another layout pass and so another call here, and the equal-height
		// check ends that cycle.
		if (usableHeightNow != usableHeightPrevious) {
			child.getLayoutParams().height = usableHeightNow;
			child.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
