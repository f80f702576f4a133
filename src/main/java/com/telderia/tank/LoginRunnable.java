/*
 * Wraps a login request so it can be posted to the UI thread. run starts the SDK login with a new
 * LoginListener that carries the Lua callback id.
 */
package com.telderia.tank;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

class LoginRunnable implements Runnable {
	private final int luaFunctionId;

	LoginRunnable(int luaFunctionId) {
		this.luaFunctionId = luaFunctionId;
	}
	
	@Override
	public void run() {
		MiCommplatform.getInstance().miLogin(
				SDKHelper.context,
				new LoginListener(this, luaFunctionId));
	}
}
