/*
 * Receives the result of an SDK login and hands it to the game. Every outcome posts a code to
 * SDKHelper.handler so a toast is shown. On success, the uid and session string goes to the Lua
 * global doSdkLoginCallback on the GL thread. Every other outcome calls the stored Lua callback
 * with an empty string.
 */
package com.telderia.tank;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class LoginListener implements OnLoginProcessListener {
	final LoginRunnable loginRunnable;
	private final int luaFunctionId;

	LoginListener(LoginRunnable loginRunnable, int luaFunctionId) {
		this.loginRunnable = loginRunnable;
		this.luaFunctionId = luaFunctionId;
	}
	
	@Override
	public void finishLoginProcess(int code, MiAccountInfo account) {
		switch (code) {
		case 0:// 登陆成功
			// Appending "" turns the uid into its string form before it is stored and joined.
			String uid = account.getUid() + "";
			String session = account.getSessionId();
			
			// 显示登录成功的提示信息
			SDKHelper.handler.sendEmptyMessage(10000);
			
			SDKHelper.sdk_uid = uid;
			// Lua receives the uid and the session joined by an underscore, so uid 123 with
			// session "abc" gives "123_abc". The variable is final so the anonymous Runnable can
			// capture it.
			final String sid = uid + "_" + session;
			
			// cocos登录
			SDKHelper.context.runOnGLThread(new Runnable() {
				@Override
				public void run(){
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("doSdkLoginCallback", sid);
				}
			});
			
			break;
		case -12:// 取消登录
			
			SDKHelper.handler.sendEmptyMessage(30000);
			// 显示取消登录的提示信息
			SDKHelper.callbackOnGL(luaFunctionId, "");
			
			break;
		case -18006:
			
			SDKHelper.handler.sendEmptyMessage(40000);
			// 显示登录操作正在进行中的提示信息
			SDKHelper.callbackOnGL(luaFunctionId, "");
			
			break;
		default:// 登录失败
			
			SDKHelper.handler.sendEmptyMessage(20000);
			// 显示登录失败的提示信息
			SDKHelper.callbackOnGL(luaFunctionId, "");
			
			break;
		}
	}
}
