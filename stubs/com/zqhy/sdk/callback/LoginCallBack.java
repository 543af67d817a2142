// Stand-in for the JY channel SDK (a sign-in and billing service that cannot be had here); not the real SDK.
package com.zqhy.sdk.callback;

public interface LoginCallBack {

	void onLoginSuccess(String uid, String token, String sign);

	void onLoginFailure(String msg);

	void onLoginCancel();
}
