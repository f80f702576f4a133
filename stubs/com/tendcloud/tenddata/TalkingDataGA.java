// Stand-in for the TalkingData game analytics SDK: nothing is sent anywhere; each call is written
// to the log under the tag "TalkingData", to show what the game reported.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class TalkingDataGA {
	static void log(String call, Object... args) {
		Log.i("TalkingData", call + " " + Arrays.toString(args));
	}

	public static void init(Context context, String appId, String channelId) {
		log("init", appId, channelId);
	}

	public static void onResume(Activity activity) {
		log("onResume", activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		log("onPause", activity.getLocalClassName());
	}

	public static void onEvent(String eventId, Map<String, ?> map) {
		log("onEvent", eventId, map);
	}
}
