/*
 * Checks login, failed logins, account switching and payment. Each test reads back the Lua, Mi and
 * TalkingData logs and the latest toast. The stub answers at once with whatever login() or payCode
 * set, so each answer is set before the SDKHelper call it serves.
 */
package com.telderia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// SDKHelper called as the scripts call it, with the Mi stand-in's answers set here
public class MiTest extends StartedGame {
	/**
	 * Payment order in relaxed JSON with unquoted keys and single quotes. payLackingAField renames
	 * productId to remove that key.
	 */
	static final String PAY = "{uid:'u1',serverid:'s1',rechargeId:'r1',notifyUrl:'http://127.0.0.1/notify',amount:'6',"
			+ "coin:'60',iapId:'iap1',currencyType:'CNY',paymentType:'mi',productName:'gems',goodsCount:'60',productId:'p1'}";

	/**
	 * These statics keep their values for later calls until set again.
	 */
	static void login(int code, MiAccountInfo account) {
		MiCommplatform.loginCode = code;
		MiCommplatform.loginAccount = account;
	}

	@Test
	public void getType() {
		SDKHelper.getType(2);
		// Callback id 2 must get the channel name and then be released.
		assertLogged(LUA, "callLuaFunctionWithString 2 ssjj_client\nreleaseLuaFunction 2\n");
	}

	@Test
	public void login() {
		login(0, new MiAccountInfo(42, "abc"));
		SDKHelper.login(5);
		// Runs any work queued on the main looper before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// A successful login stores the uid and sends uid_session, here 42_abc, to the global Lua
		// login callback.
		assertEquals("42", SDKHelper.sdk_uid);
		assertLogged(LUA, "callLuaGlobalFunctionWithString doSdkLoginCallback 42_abc\n");
	}

	@Test
	public void loginNotDone() {
		// Each non-zero code maps to its own toast. In every case callback 6 gets an empty string
		// and is released.
		int[] codes = {-12, -18006, -102};
		String[] toasts = {"取消登录", "登录操作正在进行中", "登录失败"};
		for (int i = 0; i < codes.length; i++) {
			// Cleared each round so that the exact log comparison sees only this attempt.
			ShadowLog.clear();
			login(codes[i], null);
			SDKHelper.login(6);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertEquals("callLuaFunctionWithString 6 \nreleaseLuaFunction 6\n", log(LUA));
		}
	}

	@Test
	public void switchAccount() {
		login(0, new MiAccountInfo(42, "abc"));
		SDKHelper.login(5);
		login(0, new MiAccountInfo(7, "xyz"));
		SDKHelper.switchAccount();
		// A successful switch reports the new account through the same global callback.
		assertLogged(LUA, "doSdkLoginCallback 7_xyz\n");
		login(-12, null);
		SDKHelper.switchAccount();
		// The failed switch answers callback id 5, from the earlier login, with an empty string.
		assertLogged(LUA, "callLuaFunctionWithString 5 \n");
	}

	@Test
	public void pay() {
		// Role data from both calls feeds the pay extras. The expected level 13 comes from
		// userLevelUp.
		SDKHelper.setUserInfo("{roleId:9,roleName:'hero',roleLevel:12,zoneId:1,zoneName:'east',vip:3,coin:500}");
		SDKHelper.userLevelUp("{roleId:9,roleName:'hero',roleLevel:13,zoneId:1,zoneName:'east',vip:3,coin:500}");
		MiCommplatform.payCode = -18003;
		SDKHelper.pay(PAY, 11);
		// SDKHelper generates the order id, so the test reads it back rather than predicting it.
		String order = SDKHelper.orderId;
		// cpUserInfo must begin with serverid_uid from the order, here s1_u1. The rest is not
		// checked.
		assertLogged(MI, "miUniPay cpOrderId=" + order + " cpUserInfo=s1_u1_");
		assertLogged(MI, " amount=6 extraInfo=Bundle[{");
		// Each extra is checked on its own, so the order of entries in the Bundle text does not
		// matter.
		for (String extra : new String[] {"balance=500", "vip=vip3", "lv=13", "partyName=east", "roleName=hero",
				"roleId=9", "serverName=s1"}) {
			assertLogged(MI, extra);
		}
		// Amounts reach TalkingData as doubles, so '6' is logged as 6.0.
		assertLogged(TD, "onChargeRequest [" + order + ", iap1, 6.0, CNY, 60.0, mi]");
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());

		MiCommplatform.payCode = -18004;
		SDKHelper.pay(PAY, 12);
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
		// A code of 0 must show no toast, so the count must not change.
		int shown = ShadowToast.shownToastCount();
		MiCommplatform.payCode = 0;
		SDKHelper.pay(PAY, 13);
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void payLackingAField() {
		SDKHelper.pay(PAY.replace("productId", "product"), 14);
		// Without productId, pay must stop before miUniPay is called.
		assertFalse(log(MI).contains("miUniPay"));
	}
}
