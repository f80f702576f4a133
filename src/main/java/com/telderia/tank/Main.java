/*
 * Hosts the Cocos2d-x game activity and exposes static helpers that Lua calls through the bridge.
 * onCreate registers the activity with MyApplication and SDKHelper. It then restarts the app when
 * SDKHelper.isSDKInited is false, or else initialises the SDK and analytics and publishes
 * s_instance. The static helpers all go through s_instance, so they depend on that branch having
 * run. getProgress and getApkSize also need updateApk to have created updateManager first. Each
 * helper that takes a Lua function id calls it once with a string and then releases it.
 */
package com.telderia.tank;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.qfdy.ssjj.mi.R;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Main extends Cocos2dxActivity{
	public static Main s_instance;
	private static UpdateManager updateManager;
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(Main.this);
        
        SDKHelper.setContext(Main.this);
        System.out.println("Tank onIsSDKInited==="+SDKHelper.isSDKInited);
        
        // isSDKInited starts true, so the first onCreate in a process takes the else branch. After
        // onDestroy clears it, a recreated activity in the same process restarts the app instead.
        if (!SDKHelper.isSDKInited){
        	SDKHelper.restartGame(Main.this);
        } else {
        	SDKHelper.initSDK();
        	System.out.println("Tank onCreate");
        	// s_instance is assigned only in this branch, and every static bridge method below
        	// reads it.
        	s_instance = this;
        	
    		TalkingDataGA.init(Main.this, TKGame.TDGA_APP_ID, TKGame.TDGA_CHANNEL_ID);    
    		
    		// 常亮屏幕
    		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    		
    		// 解决键盘遮挡
    		AndroidBug5497Workaround.assistActivity(this);
        }
    }
	
	public static void getPackageInfo(int luaFunctionId){
		// These defaults are kept if the package lookup fails, so Lua then receives "|0".
		int versionCode = 0;
		String packageName = "";
		try {
			versionCode = s_instance.getPackageManager().getPackageInfo(s_instance.getPackageName(), 0).versionCode;
			packageName = s_instance.getPackageName();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The result has the form packageName|versionCode, for example "pkg|12".
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, packageName+"|"+versionCode);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	public static void updateApk(String serverApk){
		System.out.println("APK!!!CALL:" + serverApk);
		// Each call replaces updateManager, so later progress and size queries refer to the most
		// recent download.
		updateManager = new UpdateManager(s_instance);
		updateManager.downloadApk(serverApk);
	}
	
	public static void getProgress(int luaFunctionId){
		// Requires updateApk to have been called first, because updateManager starts null.
		int progress = updateManager.getProgress();
		System.out.println("APK!!!getProgress:" + progress);
		
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, String.valueOf(progress));
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	public static void getApkSize(int luaFunctionId){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, String.valueOf(updateManager.getApkSize()));
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	public static void gotoURL(String url) {
		Intent intent = new Intent();  
        intent.setAction(Intent.ACTION_VIEW);      
        intent.setData(Uri.parse(url));
        s_instance.startActivity(intent);
	}
	
	public static void getUUID(int luaFunctionId){
		final TelephonyManager tm = (TelephonyManager) s_instance.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// Prefixing with "" turns a null value into the text "null", so hashCode below still
		// works.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(s_instance.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		// The high 64 bits come from the Android ID hash. The low 64 bits OR the device id hash,
		// shifted up by 32, with the SIM serial hash. The result depends only on these three
		// strings.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, uniqueId);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
	
	public static void showNotice(final String url) {
		// Dialogs must be built on the UI thread, so the work is posted there, which lets Lua
		// callers on the GL thread show a notice.
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				Dialog dialog = new MyDialog(s_instance, R.style.MyDialog, url);
				dialog.setContentView(R.layout.mydialog);
				dialog.show();
			}
		});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // The back key is consumed to show ConfirmDialog instead of closing the activity; every
	    // other key falls through to the default handling.
	    switch (keyCode) {  
	    case KeyEvent.KEYCODE_BACK:
	    	System.out.println("Main on key down");
	    	
	    	Dialog dialog = new ConfirmDialog(getContext(), R.style.ConfirmDialog);
			dialog.setContentView(R.layout.confirmdialog);
			dialog.show();
	    	
	        return true;  
	    }  
	    return super.onKeyDown(keyCode, event);  
	} 
	
	@Override    
	public void onResume() {        
		super.onResume(); 
		System.out.println("Main onResume");
		// Paired with TalkingDataGA.onPause so the analytics SDK can track foreground sessions.
		TalkingDataGA.onResume(this);
	}    
	
	@Override    
	public void onPause() {        
		super.onPause();
		System.out.println("Main onPause");
		TalkingDataGA.onPause(this);
	} 
	
	@Override 
	protected void onStart() { 
		super.onStart(); 
		System.out.println("Main onStart");
	} 
	
	@Override 
	protected void onStop() { 
		super.onStop(); 
		System.out.println("Main onStop");
	} 
	
	@Override 
	protected void onRestart() { 
		super.onRestart(); 
		System.out.println("Main onRestart");
	} 
	
	@Override 
	protected void onDestroy() { 
		super.onDestroy(); 
		
		// Clearing the flag makes a later onCreate in this same process take the restart path.
		SDKHelper.isSDKInited = false;
		
		System.out.println("Main onDestroy");
	} 
	
	static {
		// Loads the native game library once, when the class is first initialised, before any
		// instance exists.
		System.loadLibrary("game");
	}
}
