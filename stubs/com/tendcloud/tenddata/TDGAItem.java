// Stand-in for TalkingData's items: each call is written to the log (see TalkingDataGA).
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int count, double price) {
		TalkingDataGA.log("onPurchase", item, count, price);
	}

	public static void onUse(String item, int count) {
		TalkingDataGA.log("onUse", item, count);
	}
}
