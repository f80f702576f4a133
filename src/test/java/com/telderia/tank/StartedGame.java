/*
 * Before each test, Main is built through Robolectric's full setup, covering create, start and
 * resume. log and assertLogged read back the lines logged under a tag, so subclasses check what
 * was sent by substring.
 */
package com.telderia.tank;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// Main started as Android starts it; the stand-ins' logs show what reached Lua, Mi and TalkingData.
@RunWith(RobolectricTestRunner.class)
public abstract class StartedGame {
	static final String LUA = "Cocos2dxLuaJavaBridge", MI = "MiCommplatform", TD = "TalkingData";

	ActivityController<Main> controller;
	Main main;

	@Before
	public void startMain() {
		SDKHelper.isSDKInited = true; // as in a new process
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	/**
	 * Joins every message logged under the tag, each followed by a newline, so that several calls
	 * can be matched in order as one substring. Gives an empty string when nothing was logged.
	 */
	static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	static void assertLogged(String tag, String expected) {
		String text = log(tag);
		// Uses the log text as the failure message, so a failure shows what was actually logged.
		assertTrue(text, text.contains(expected));
	}
}
