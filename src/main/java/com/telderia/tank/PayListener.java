/*
 * Receives the SDK payment result and shows a short toast for a cancelled or failed purchase.
 * Success and -18006 produce no visible reaction. No outcome is passed back to Lua from here.
 */
package com.telderia.tank;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

class PayListener implements OnPayProcessListener {
	final PayRunnable payRunnable;

	PayListener(PayRunnable payRunnable) {
		this.payRunnable = payRunnable;
	}
	
	@Override
	public void finishPayProcess(int code) {
		switch (code) {
		
		case 0:
			// 支付成功
			break;
		case -18004:
			// 取消购买
			Toast.makeText(SDKHelper.context, "取消购买", Toast.LENGTH_SHORT).show();
			break;
		case -18003:
			// 购买失败
			Toast.makeText(SDKHelper.context, "购买失败", Toast.LENGTH_SHORT).show();
			break;
		case -18006:
			break;
						
		// Any code not listed above gets the same failure toast as -18003.
		default:
			// 购买失败
			Toast.makeText(SDKHelper.context, "购买失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
