/*
 * Process-wide registry of activities. onCreate keeps the Application in a static so that dialogs
 * can reach it, addActivity records activities, and AppExit finishes and forgets all of them.
 */
package com.telderia.tank;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Null until the Application's onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	// 结束所有保存的Activity
	public void AppExit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
