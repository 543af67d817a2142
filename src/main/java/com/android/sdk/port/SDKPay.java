/*
 * Forwards the game's calls to the single channel object from ThirdPayRealize_JY.getInstance().
 * getInstance creates one shared SDKPay on first use and replaces its stored Activity on every
 * call, so lifecycle forwards that take no Activity use whichever Activity asked last. init calls
 * the channel's onCreate and then initialize, in that order. pay and enterGame first store the
 * role, listener and order on the base class fields, which verifytPayResult reads later.
 */
package com.android.sdk.port;

import android.app.Activity;
import android.content.Intent;

import com.android.sdk.ext.ThirdPayRealize_JY;

// 游戏调用的 SDK 入口，转交给当前渠道（JY）的实现
public class SDKPay {

	/**
	 * Created lazily by getInstance and shared by every caller afterwards.
	 */
	private static SDKPay Instance = null;

	private final SDKPaybase realize = ThirdPayRealize_JY.getInstance();
	private Activity activity;

	private SDKPay() {
	}

	public static SDKPay getInstance(Activity activity) {
		if (Instance == null) {
			Instance = new SDKPay();
		}
		// Set on every call, including the first, so the stored Activity is always the one from
		// the most recent getInstance.
		Instance.activity = activity;
		return Instance;
	}

	public void init(InitInfo initInfo, InitListener initListener) {
		realize.onCreate(activity);
		realize.initialize(activity, initInfo, initListener);
	}

	/**
	 * Uses the Activity passed in here rather than the stored one.
	 */
	public void login(Activity activity, LoginListener loginListener) {
		realize.show(activity, loginListener);
	}

	public void logout(Activity activity, LoginListener loginListener) {
		realize.logout(activity, loginListener);
	}

	public void pay(PayInfo payInfo, RoleBean roleBean, PayListener payListener) {
		// These fields are set before realize.pay so that the channel's success path, through
		// verifytPayResult, can report mPayInfo to mPayListener.
		realize.mRoleBean = roleBean;
		realize.mPayListener = payListener;
		realize.mPayInfo = payInfo;
		realize.pay(activity, payInfo);
	}

	public void enterGame(Activity activity, RoleBean roleBean) {
		// Only records the role on the channel; no channel method is called.
		realize.mRoleBean = roleBean;
	}

	public void createRole(String appid, String roleId) {
		realize.createRole(appid, roleId);
	}

	public void exitGame(Activity activity, RoleBean roleBean, ExitGameListener listener) {
		realize.exitGame(activity, roleBean, listener);
	}

	public void onStart() {
		realize.onStart(activity);
	}

	public void onRestart() {
		realize.onRestart(activity);
	}

	public void onPause() {
		realize.onPause(activity);
	}

	public void onResume() {
		realize.onResume(activity);
	}

	public void onBackPressed() {
		realize.onBackPressed(activity);
	}

	public void onNewIntent(Intent intent) {
		realize.onNewIntent(activity, intent);
	}

	public void onStop() {
		realize.onStop(activity);
	}

	public void onDestroy() {
		realize.onDestroy(activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		realize.onActivityResult(activity, requestCode, resultCode, data);
	}
}
