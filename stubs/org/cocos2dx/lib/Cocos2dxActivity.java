// Stand-in for the Cocos2d-x engine's activity: no engine or GL view runs here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		// where the engine's GL view would be
		setContentView(new FrameLayout(this));
	}

	public static Context getContext() {
		return sContext;
	}

	// there is no GL thread here
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
