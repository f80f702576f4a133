// Stand-in for the Mi game-center SDK's app info.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Keeps settings only for the text Init logs.
 */
public class MiAppInfo {
	private String appId, appKey;
	private ScreenOrientation orientation;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setOrientation(ScreenOrientation orientation) {
		this.orientation = orientation;
	}

	@Override
	public String toString() {
		return "appId=" + appId + " appKey=" + appKey + " orientation=" + orientation;
	}
}
