/*
 * Base class for a channel implementation. Subclasses supply initialize, login (show), pay, logout
 * and exitGame, and override only the lifecycle hooks they need, since the defaults do nothing.
 * SDKPay fills the protected fields before pay and in enterGame, and the two helper methods report
 * success back to the game's listeners.
 */
package com.android.sdk.port;

import android.app.Activity;
import android.content.Intent;

// 渠道实现类的基类：各渠道实现登录、支付、注销与退出，生命周期接口按需覆盖
public abstract class SDKPaybase {

	protected LoginListener mLogoutListener;
	protected RoleBean mRoleBean;
	protected PayListener mPayListener;
	protected PayInfo mPayInfo;

	public abstract void initialize(Activity activity, InitInfo initInfo, InitListener initListener);

	public abstract void show(Activity activity, LoginListener loginListener);

	public abstract void pay(Activity activity, PayInfo payInfo);

	public abstract void logout(Activity activity, LoginListener loginListener);

	public abstract void exitGame(Activity context, RoleBean roleBean, ExitGameListener listener);

	// 渠道登录成功后，把游戏使用的用户 id 交给游戏
	public void getHYUserId(Activity activity, String id, LoginListener loginListener) {
		// Always reports status 0, with the same id as both the result and the message.
		loginListener.onLoginCompleted(0, id, id);
	}

	// 渠道支付成功后，通知游戏当前订单已支付
	public void verifytPayResult(Activity activity) {
		// Depends on SDKPay.pay having stored mPayListener and mPayInfo first, and always reports
		// status 0 for that stored order.
		mPayListener.onCompleted(0, mPayInfo);
	}

	public void createRole(String appid, String roleId) {
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onBackPressed(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
