// Stand-in for the JY channel SDK (a sign-in and billing service that cannot be had here); not the real SDK.
package com.zqhy.sdk.callback;

public interface ReLoginCallBack {

	void onReLogin();
}
