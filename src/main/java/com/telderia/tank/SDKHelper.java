/*
 * Holds the static state shared by the game activity, the SDK runnables and Lua. This includes the
 * activity, a main-looper handler that turns message codes into toasts, the current role JSON, the
 * last order id and the login callback id. setContext must run before any other method, because
 * every method posts through context or handler. Methods called from Lua move to the UI thread for
 * SDK work and back to the GL thread for Lua callbacks.
 */
package com.telderia.tank;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class SDKHelper {
	/**
	 * Assigned by setContext and null until then.
	 */
	static Cocos2dxActivity context;
	static JSONObject userObj;
	
	// 游戏在平台的APPID
	public static final String appid = "YOUR_MI_APP_ID";
	

	// 游戏在平台的APPKEY
	public static final String appkey = "YOUR_MI_APP_KEY";    
    
	public static MiAppInfo appInfo;
	
	static final String type = "ssjj_client";
	static String orderId = null;
	
	public static Integer luaFunctionId_pay;
	public static Integer luaFunctionId_login;
	
	/**
	 * Starts true so the first Main.onCreate in a process initialises the SDK; Main.onDestroy sets
	 * it back to false.
	 */
	public static boolean isSDKInited = true;
	
	static Handler handler = null;
	
	static String sdk_uid = "";
	// 1.保存Cocos2dxActivity，供后面调用runOnUiThread使用
	public static void setContext(Cocos2dxActivity _context) {
		context = _context;
		
		// Bound to the main looper, so toasts appear on the UI thread even when codes are sent
		// from SDK callbacks. Unknown codes are ignored.
		handler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10000:
					Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
					break;
				case 20000:
					Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
					break;
				case 30000:
					Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT).show();
					break;
				case 40000:
					Toast.makeText(context, "登录操作正在进行中", Toast.LENGTH_SHORT).show();
					break;
				case 50000:
					Toast.makeText(context, "正在执行，不要重复操作", Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}
		};
	}
	
	// 2.获取类型
	public static void getType(int luaFunctionId) {
		// Lua receives the constant channel type string, and the function is then released.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, type);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	// 3.SDK初始化
	public static void initSDK()
	{
		appInfo = new MiAppInfo();// 代表游戏本身的信息
		appInfo.setAppId(appid);
		appInfo.setAppKey(appkey);
		appInfo.setOrientation(ScreenOrientation.vertical);
		
		MiCommplatform.Init(MyApplication.getInstance(), appInfo);
		
		isSDKInited = true;
	}
	
	public static void restartGame(Activity activity){
		// Relaunches the app's own launch intent and then closes every registered activity and
		// ends the process. The new process starts with isSDKInited true again.
		Intent i = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		
		MyApplication.getInstance().AppExit();
		Cocos2dxHelper.terminateProcess();
	}
	
	public static void login(int luaFunctionId) {
		// Kept so that switchAccount can run a later login with the same callback id.
		luaFunctionId_login = luaFunctionId;
		context.runOnUiThread(new LoginRunnable(luaFunctionId));
	}
	
	public static void switchAccount() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				// Already on the UI thread, so run is called directly. Unboxing needs login to
				// have been called first, because luaFunctionId_login starts null.
				new LoginRunnable(luaFunctionId_login).run();
			}
		});
	}
	
	public static void pay(final String jsonStr, int luaFunctionId) {
		context.runOnUiThread(new PayRunnable(jsonStr));
	}
	
	public static void setUserInfo(final String userJsonStr) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// userObj is assigned before the keys are checked. A string missing a key is
					// still stored, and the exception is only logged. PayRunnable reads this
					// object later.
					userObj = new JSONObject(userJsonStr);
					userObj.getInt("roleId");		// 角色ID
			        userObj.getString("roleName");	// 角色名称
			        userObj.getInt("roleLevel");    // 角色级别
			        userObj.getInt("zoneId");		// 所在服务器ID
			        userObj.getString("zoneName");	// 所在服务器名称
			        userObj.getInt("vip");			// VIP级别
			        userObj.getInt("coin");			// 金币
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void userLevelUp(final String userJsonStr) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Replaces the stored role JSON the same way setUserInfo does, so PayRunnable
					// sees the new level.
					userObj = new JSONObject(userJsonStr);
					userObj.getInt("roleId");		// 角色ID
			        userObj.getString("roleName");	// 角色名称
			        userObj.getInt("roleLevel");    // 角色级别
			        userObj.getInt("zoneId");		// 所在服务器ID
			        userObj.getString("zoneName");	// 所在服务器名称
			        userObj.getInt("vip");			// VIP级别
			        userObj.getInt("coin");			// 金币
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
		
	
	/**
	 * The Lua function is called once and then released, so each id serves a single callback.
	 */
	public static void callbackOnGL(final int luaFunctionId, final String result){
		context.runOnGLThread(new Runnable() {
			@Override
			public void run(){
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}
	
	public static void callbackOnGL_login(final int luaFunctionId, final String result){
		context.runOnGLThread(new Runnable() {
			@Override
			public void run(){
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
				// Retaining before releasing leaves the reference count as it was, so the login id
				// stays usable for later callbacks, unlike in callbackOnGL.
				Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}
}
