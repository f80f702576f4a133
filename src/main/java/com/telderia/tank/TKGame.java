/*
 * Turns JSON strings from the game into calls on the TalkingData analytics SDK. These cover custom
 * events, account, level and name, virtual currency rewards and charges, item purchase and use,
 * and mission progress. Each method parses its own string and throws JSONException on malformed
 * input or a missing key, leaving the caller to handle it. The account object returned by
 * setAccount is kept in a static field that setLevel and setAccountName use, so setAccount must be
 * called before them.
 */
package com.telderia.tank;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TKGame {
	// 在TDGA网站注册，获得游戏APP ID
	public static final String TDGA_APP_ID = "YOUR_TALKINGDATA_APP_ID";
	// 渠道ID
	public static final String TDGA_CHANNEL_ID = "ssjj_client";
	
	/**
	 * Stays null until setAccount runs; setLevel and setAccountName dereference it.
	 */
	private static TDGAAccount account = null;
	
	public static void onEvent(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		// A string without "event" is ignored without error.
		if (obj.has("event")) {
			String evt = obj.getString("event");
			if (obj.has("map")) {
				// The "map" value is read as a string and parsed again, so a string holding JSON
				// works. For example, {"event":"open","map":"{\"k\":\"v\"}"} sends event "open"
				// with k=v.
				JSONObject data = new JSONObject(obj.getString("map"));
				Map<String, String> map = new HashMap<String, String>();
				Iterator<String> it = data.keys();
				while (it.hasNext()) {
					String key = it.next();
					// Every value is read with getString, so the analytics map holds all values as
					// strings.
					map.put(key, data.getString(key));
				}
				TalkingDataGA.onEvent(evt, map);
			} else {
				// An event without "map" is still sent, with an empty map.
				TalkingDataGA.onEvent(evt, new HashMap<String, String>());
			}
		}
	}
	
	public static void setAccount(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String str = obj.getString("account");
		// Each call replaces the stored account, and the server area is set on the new one.
		account = TDGAAccount.setAccount(str);
		String area = obj.getString("area");
		account.setGameServer(area);
	}
	
	public static void setLevel(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		int level = obj.getInt("level");
		
		account.setLevel(level);
	}
	
	public static void setAccountName(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String accountName = obj.getString("accountName");
		
		account.setAccountName(accountName);
	}
    
	/**
	 * 虚拟币获得时，应设置游戏内唯一的支付方式，以便数据统计时按此区分.
	 *如：
		*1、一般的关卡奖励为“stage1-1”
		*2、游戏内购为"money"
		*3、GM添加类活动为"GM"
     */
	public static void onReward(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		// getInt requires a number here; a non-numeric amount throws JSONException.
		int amount = obj.getInt("amount");
		String origin = obj.getString("origin");
		TDGAVirtualCurrency.onReward(amount, origin);
	}
	
	/**
     * 购买某游戏物品调用该函数，否则无法统计消耗数据
     * 如：
     * 道具ID： PROP_001
     * 道具名称：五行神火杖
     * 道具单价：1024元宝
     * 购买数量：1个
     */
	public static void onPurchase(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String item = obj.getString("item");
		int count = obj.getInt("count");
		// The price is read as a double, so fractional prices such as 1.5 pass through unchanged.
		double price = obj.getDouble("price");
		
		TDGAItem.onPurchase(item, count, price);
	}
	
	public static void onUse(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String item = obj.getString("item");
		int count = obj.getInt("count");
		
		TDGAItem.onUse(item, count);
	}
	
	public static void onBegin(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String stageName = obj.getString("stage");
		
		TDGAMission.onBegin(stageName);
	}
	
	public static void onCompleted(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String stageName = obj.getString("stage");
		
		TDGAMission.onCompleted(stageName);
	}
	
	public static void onFailed(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String stageName = obj.getString("stage");
		String failInfo = obj.getString("failInfo");
		
		TDGAMission.onFailed(stageName, failInfo);
	}
	
	/**
	 * 1、订单ID（orderId）:充值请求唯一标识ID，一个订单ID只能使用一次
	 * 2、商品编号（iapId）:也叫计费点
	 * 3、充值金额（currencyAmount）
	 * 4、货币类型（currencyType）
	 * 5、虚拟币的数量（virtualCurrencyAmount）
	 * 6、支付类型（paymentType）
	 */
	public static void onChargeRequest(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		String orderId = obj.getString("orderId");
		String iapId = obj.getString("iapId");
		// Both amounts arrive as strings, as PayRunnable puts them, and are parsed to double. "6"
		// becomes 6.0, and text that is not a number throws NumberFormatException, which the
		// throws clause does not cover.
		double currencyAmount = Double.parseDouble(obj.getString("currencyAmount"));
		String currencyType = obj.getString("currencyType");
		double virtualCurrencyAmount = Double.parseDouble(obj.getString("virtualCurrencyAmount"));
		String paymentType = obj.getString("paymentType");
		
		System.out.println("onChargeRequest===="+obj.toString());
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}
	
	public static void onChargeSuccess(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		// Only orderId is read; any other keys in the string are ignored.
		String orderId = obj.getString("orderId");
		
		System.out.println("onChargeSuccess===="+obj.toString());
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}
}
