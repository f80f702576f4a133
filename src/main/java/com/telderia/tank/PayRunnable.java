/*
 * Builds an SDK purchase from a JSON order string sent by Lua and starts payment. It then reports
 * the charge request to analytics through TKGame.onChargeRequest. If any required key is missing,
 * run returns before the SDK is called. Role details come from SDKHelper.userObj, which
 * setUserInfo or userLevelUp must have filled earlier.
 */
package com.telderia.tank;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class PayRunnable implements Runnable {
	private final String jsonStr;

	PayRunnable(String jsonStr) {
		this.jsonStr = jsonStr;
	}
	
	@Override
	public void run() {
		JSONObject obj;
        String uid, serverid, amount, coin, iapId, currencyType, paymentType;
		try {
			obj = new JSONObject(jsonStr);
			uid = obj.getString("uid");
			serverid = obj.getString("serverid");
	        // The value is discarded, but getString still throws JSONException when the key is
	        // absent, which aborts the payment.
	        obj.getString("rechargeId");
	        obj.getString("notifyUrl");
	        amount = obj.getString("amount");
	        coin = obj.getString("coin");
			iapId = obj.getString("iapId");
			currencyType = obj.getString("currencyType");
			paymentType = obj.getString("paymentType");
			obj.getString("productName");
			obj.getString("goodsCount");
			obj.getString("productId");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		// payTime and the order id both come from the current time in milliseconds. They are read
		// by separate calls, so they can differ slightly. SDKHelper.orderId is overwritten by
		// every payment.
		String payTime = Long.toString(new Date().getTime());
		SDKHelper.orderId = Long.toString(new Date().getTime());

		// 支付接口
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(SDKHelper.orderId);
		// 透传字段（成功支付后，游戏服务器收到服务器通知中，会有个cpUserInfo字段，刚才传入的东西，会原样返回）
		String info = serverid + "_" + uid + "_" + payTime;
		miBuyInfo.setCpUserInfo(info);
		// amount must be an integer string; "9.9" makes parseInt throw NumberFormatException,
		// which this method does not catch.
		miBuyInfo.setAmount(Integer.parseInt(amount));
		
		// 游戏账户信息,由游戏开发者传入
		Bundle extraInfo = new Bundle();
		// If userObj lacks a key, the extras put before it are kept and the later ones are
		// skipped, but payment still proceeds.
		try {
			extraInfo.putString("balance", SDKHelper.userObj.getString("coin")); 							//"账户余额"
			extraInfo.putString("vip", "vip"+SDKHelper.userObj.getString("vip")); 	    //"游戏会员级别"
			extraInfo.putString("lv", SDKHelper.userObj.getString("roleLevel"));       //"游戏等级"
			extraInfo.putString("partyName", SDKHelper.userObj.getString("zoneName"));	        //"工会名称"
			extraInfo.putString("roleName", SDKHelper.userObj.getString("roleName"));       //"角色名称"
			extraInfo.putString("roleId", SDKHelper.userObj.getString("roleId"));       //"角色ID"
			extraInfo.putString("serverName", serverid);          //"所在服务器"
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		miBuyInfo.setExtraInfo(extraInfo); //设置用户游戏信息
		// Starting payment does not wait for PayListener, so the analytics request below is sent
		// whatever the payment outcome.
		MiCommplatform.getInstance().miUniPay(SDKHelper.context, miBuyInfo, new PayListener(this));
		
		try {
			JSONObject tkRechargeObj = new JSONObject();
			tkRechargeObj.put("orderId", SDKHelper.orderId);
			tkRechargeObj.put("iapId", iapId);		
			tkRechargeObj.put("currencyAmount", amount);
			tkRechargeObj.put("currencyType", currencyType);
			tkRechargeObj.put("virtualCurrencyAmount", coin);	
			tkRechargeObj.put("paymentType", paymentType);
			TKGame.onChargeRequest(tkRechargeObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
