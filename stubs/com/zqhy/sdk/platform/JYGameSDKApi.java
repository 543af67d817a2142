// Stand-in for the JY channel SDK (a sign-in and billing service that cannot be had here); not the real SDK.
// Login signs in a guest with no dialog; pay never charges and answers unpaid (onPayCancel).
package com.zqhy.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;

import java.security.MessageDigest;
import java.util.UUID;

public class JYGameSDKApi {

	private static final String TAG = "JYGameSDKApi";
	private static JYGameSDKApi instance = null;

	private boolean inited = false;
	private ReLoginCallBack reLoginCallBack;

	protected JYGameSDKApi() {
	}

	public static JYGameSDKApi getInstance() {
		if (instance == null) {
			instance = new JYGameSDKApi();
		}
		return instance;
	}

	// This stand-in always logs what it is asked.
	public void setLogger(boolean logger) {
	}

	public void setFloatWindowLogger(boolean floatWindowLogger) {
	}

	public void init(Context context, String appId, String appKey, InitCallBack callBack) {
		inited = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
		log("init " + appId + (inited ? " success" : " failure"));
		if (inited) {
			callBack.onInitSuccess();
		} else {
			callBack.onInitFailure("appId or appKey is empty");
		}
	}

	public void registerReLoginCallBack(ReLoginCallBack callBack) {
		reLoginCallBack = callBack;
	}

	public void login(Activity activity, LoginCallBack callBack) {
		if (!inited) {
			log("login before init");
			callBack.onLoginFailure("sdk not inited");
			return;
		}
		String uid = "guest_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
		String token = UUID.randomUUID().toString().replace("-", "");
		log("login " + uid);
		callBack.onLoginSuccess(uid, token, md5(uid + token));
	}

	public void pay(Activity activity, PayParams params, PayCallBack callBack) {
		log("pay amount=" + params.amount + " serverid=" + params.serverid + " role=" + params.role_id
				+ "/" + params.role_name + " product=" + params.product_name + " order=" + params.out_trade_no);
		callBack.onPayCancel();
	}

	public void exit(Activity activity, int orientation, final ExitCallBack callBack, Object extra) {
		new AlertDialog.Builder(activity)
				.setMessage("确定退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> callBack.onExit())
				.setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
				.show();
	}

	private void log(String msg) {
		Log.d(TAG, msg);
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
