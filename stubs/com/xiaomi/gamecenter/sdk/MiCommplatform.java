// Stand-in for the Mi game-center SDK's platform: sign-in and billing are not rebuilt here.
// It answers at once: login failed and pay unpaid, until a test's own call sets the answers.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
	private static final String TAG = "MiCommplatform";
	private static final MiCommplatform instance = new MiCommplatform();

	// the answers; only tests set them
	public static int loginCode = -102;
	public static MiAccountInfo loginAccount;
	public static int payCode = -18003;

	private static MiAppInfo appInfo;

	public static void Init(Context context, MiAppInfo info) {
		appInfo = info;
		Log.i(TAG, "Init " + appInfo);
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(loginCode, loginAccount);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		Log.i(TAG, "miUniPay " + buyInfo);
		listener.finishPayProcess(payCode);
	}
}
