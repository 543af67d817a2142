/*
 * Carries the app id and screen orientation that SDKPay.init passes on to the channel's initialize
 * call.
 */
package com.android.sdk.port;

public class InitInfo {

	private String appid;
	private int orientation;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
