/*
 * Downloads an APK on a background thread into update.apk under the app's external files folder.
 * When the stream ends, it opens the package installer on that file. progress and apkSize are
 * volatile because the download thread writes them while other threads read them through the
 * getters.
 */
package com.telderia.tank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

// 下载新版APK并打开安装
public class UpdateManager {
	private final Context context;
	private volatile int progress = 0;
	private volatile int apkSize = 0;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public int getProgress() {
		return progress;
	}

	public int getApkSize() {
		return apkSize;
	}

	public void downloadApk(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URLConnection conn = new URL(url).openConnection();
					// Taken from the response headers before any byte is read, for example 20000
					// for a 20000-byte file.
					apkSize = conn.getContentLength();
					File apk = new File(context.getExternalFilesDir(null), "update.apk");
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[4096];
					long received = 0;
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						received += n;
						// Percentage of bytes received. The product is a long because received is,
						// so it cannot overflow an int. For example, 12288 of 20000 bytes gives
						// 1228800 / 20000 = 61.
						progress = (int) (received * 100 / apkSize);
					}
					out.close();
					in.close();
					installApk(apk);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed to start an activity from a context that is not itself an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
