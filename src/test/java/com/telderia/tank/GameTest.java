/*
 * Robolectric checks of Main's start and restart and of the static calls the scripts make, with
 * answers read from the logging stubs for Lua, Mi and TalkingData. Each test begins from the Main
 * that StartedGame has started. The two download tests use a local HTTP server or a closed port
 * and wait for the background thread.
 */
package com.telderia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.qfdy.ssjj.mi.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class GameTest extends StartedGame {
	@Test
	public void start() {
		// Starting Main must register it as the static instance, give SDKHelper its context and
		// handler, keep the screen on, and initialise Mi and TalkingData with the configured ids
		// and channel.
		assertSame(main, Main.s_instance);
		assertSame(main, SDKHelper.context);
		assertNotNull(SDKHelper.handler);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertLogged(MI, "Init appId=YOUR_MI_APP_ID appKey=YOUR_MI_APP_KEY orientation=vertical");
		assertLogged(TD, "init [YOUR_TALKINGDATA_APP_ID, ssjj_client]\nonResume [com.telderia.tank.Main]\n");
		// Pausing must reach TalkingData with the activity's class name.
		controller.pause();
		assertLogged(TD, "onPause [com.telderia.tank.Main]");

		// the keyboard workaround sizes the engine's view to the visible window
		View child = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// Runs the global-layout listeners at once instead of waiting for a layout pass.
		child.getViewTreeObserver().dispatchOnGlobalLayout();
		Rect visible = new Rect();
		child.getWindowVisibleDisplayFrame(visible);
		assertEquals(visible.height(), child.getLayoutParams().height);

		// Main must have been recorded in MyApplication, or AppExit would not finish it.
		MyApplication.getInstance().AppExit();
		assertTrue(main.isFinishing());
	}

	@Test
	public void restartGame() {
		// Main made again in the same process, after its onDestroy
		controller.pause().stop().destroy();
		// The second Main is expected to relaunch Main with CLEAR_TOP, finish itself and kill the
		// process.
		Main again = Robolectric.buildActivity(Main.class).setup().get();
		Intent launch = shadowOf(again).getNextStartedActivity();
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(again.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void packageInfo() {
		// Callback id 3 must get one string joining the package name and a second field with '|',
		// and must then be released.
		Main.getPackageInfo(3);
		assertLogged(LUA, "callLuaFunctionWithString 3 com.qfdy.ssjj.mi|1\nreleaseLuaFunction 3\n");
	}

	@Test
	public void deviceId() {
		Main.getUUID(4);
		Matcher answer = Pattern.compile("callLuaFunctionWithString 4 (\\S+)\nreleaseLuaFunction 4\n").matcher(log(LUA));
		assertTrue(answer.find());
		// UUID.fromString throws on a malformed id, which fails the test.
		UUID.fromString(answer.group(1));
	}

	@Test
	public void gotoURL() {
		Main.gotoURL("http://127.0.0.1/news");
		// The address must reach a VIEW intent unchanged.
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/news", view.getDataString());
	}

	@Test
	public void showNotice() {
		Main.showNotice("http://127.0.0.1/notice.html");
		// The notice must be showing, with the given address loaded in its WebView.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		WebView page = notice.findViewById(R.id.webview);
		assertEquals("http://127.0.0.1/notice.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		// On the first back press, cancel must only close the dialog and leave Main running. The
		// second press confirms, which must finish Main and kill the process.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof ConfirmDialog && confirm.isShowing());
		confirm.findViewById(R.id.cancel).performClick();
		assertFalse(confirm.isShowing());
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void updateApk() throws Exception {
		// The buffer is 20000 bytes with one non-zero byte, so a file that is cut short or shifted
		// fails the byte comparison.
		final byte[] apk = new byte[20000];
		apk[12345] = 7;
		// Port 0 lets the system pick a free port, which is read back from getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/tank.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, apk.length);
				exchange.getResponseBody().write(apk);
				exchange.close();
			}
		});
		server.start();
		try {
			Main.updateApk("http://127.0.0.1:" + server.getAddress().getPort() + "/tank.apk");
			// Polls up to 500 times at 20 ms each, about ten seconds, for the installer intent
			// that the download thread starts.
			for (int i = 0; i < 500 && shadowOf(main).peekNextStartedActivity() == null; i++) {
				Thread.sleep(20);
			}
		} finally {
			// Stopped in finally so that a failed wait does not leave the server running.
			server.stop(0);
		}
		Intent installer = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer's file URI must point at exactly the bytes served.
		assertArrayEquals(apk, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
		Main.getProgress(8);
		Main.getApkSize(9);
		// After a finished download, progress must be 100 and the size must be the server's
		// Content-Length of 20000.
		assertLogged(LUA, "callLuaFunctionWithString 8 100\nreleaseLuaFunction 8\ncallLuaFunctionWithString 9 20000\n");
	}

	@Test
	public void updateApkFromClosedPort() throws Exception {
		// Binding port 0 and closing it gives a port that is very likely free, so the connection
		// is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Main.updateApk("http://127.0.0.1:" + closed.getLocalPort() + "/tank.apk");
		// Fixed wait for the download thread to fail. Progress must then still be 0, and no
		// installer may have started.
		Thread.sleep(1000);
		Main.getProgress(8);
		assertLogged(LUA, "callLuaFunctionWithString 8 0\n");
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
