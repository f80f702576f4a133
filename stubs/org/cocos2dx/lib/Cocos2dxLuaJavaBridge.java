// Stand-in for the Cocos2d-x Lua bridge: no Lua runs here, so each call is written to the log
// under the tag "Cocos2dxLuaJavaBridge", to show what reached the scripts.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "callLuaFunctionWithString " + luaFunctionId + " " + value);
	}

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, "callLuaGlobalFunctionWithString " + luaFunctionName + " " + value);
	}

	public static void retainLuaFunction(int luaFunctionId) {
		Log.i(TAG, "retainLuaFunction " + luaFunctionId);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "releaseLuaFunction " + luaFunctionId);
	}
}
