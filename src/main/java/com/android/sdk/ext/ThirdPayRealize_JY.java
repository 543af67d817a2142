/*
 * Adapts the JY game SDK to the SDKPaybase contract through one lazily created shared instance.
 * initialize reads the app id and key from manifest meta-data and starts the SDK. show logs in and
 * keeps the returned token and sign in instance fields, and pay sends those back with the current
 * role and order, so a successful initialize and login must come before pay. Exit, relogin and
 * lifecycle events are relayed to the framework listeners, and the floating window is shown on
 * resume and hidden on stop.
 */
package com.android.sdk.ext;

import android.app.Activity;

import com.android.sdk.port.ExitGameListener;
import com.android.sdk.port.InitInfo;
import com.android.sdk.port.InitListener;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.PlatformInfoStore;
import com.android.sdk.port.RoleBean;
import com.android.sdk.port.SDKPaybase;
import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.JYGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

public class ThirdPayRealize_JY extends SDKPaybase {

	private static ThirdPayRealize_JY Instance = null;

	private ThirdPayRealize_JY() {
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static ThirdPayRealize_JY getInstance() {
		if (Instance == null) {
			Instance = new ThirdPayRealize_JY();
		}

		return Instance;
	}

	@Override
	public void initialize(final Activity activity, final InitInfo initInfo, final InitListener initListener) {
		String jyAppId = PlatformInfoStore.getStringMetaData(activity,
				"JY_APPID");
		String jyAppKey = PlatformInfoStore.getStringMetaData(activity,
				"JY_APPKEY");
		JYGameSDKApi.getInstance().init(activity, jyAppId, jyAppKey, new InitCallBack() {
			@Override
			public void onInitSuccess() {
				// The relogin callback is registered only after a successful init; it reports
				// through mLogoutListener, which show sets.
				JYGameSDKApi.getInstance().registerReLoginCallBack(reLoginCallBack);
				// Status 0 reports success and -1 reports failure; initInfo is passed back
				// unchanged in both cases.
				initListener.initCompleted(0, initInfo);
			}

			@Override
			public void onInitFailure(String msg) {
				initListener.initCompleted(-1, initInfo);
			}
		});
	}

	@Override
	public void show(final Activity activity,
			final LoginListener loginListener) {
		mLogoutListener = loginListener;
		JYGameSDKApi.getInstance().login(activity, new LoginCallBack() {
			@Override
			public void onLoginSuccess(String uid, String token, String sign) {
				// The SDK's token is stored as strUsername and its sign as strToken; pay sends
				// them back as PayParams.username and token, and the uid is dropped.
				strUsername = token;
				strToken = sign;
				// 用户名加前缀作为id，不使用sdk返回的uid
				String id = "jy_" + strUsername;
				getHYUserId(activity, id, loginListener);
			}

			@Override
			public void onLoginFailure(String msg) {
				// Failure reports status 1 with no user data, while a cancelled login calls no
				// listener.
				loginListener.onLoginCompleted(1, null, null);
			}

			@Override
			public void onLoginCancel() {
			}
		});
	}

	String strUsername = "";
	String strToken = "";
	@Override
	public void pay(final Activity activity, final PayInfo payInfo) {
		PayParams params = new PayParams();
		params.extendsinfo = payInfo.getCpOrderId();
		params.username = strUsername;
		params.token = strToken;
		// Needs mRoleBean to be set and its server id to be an integer string, since
		// Integer.valueOf throws NumberFormatException otherwise.
		params.serverid = Integer.valueOf(mRoleBean.getServerId());
		params.amount = Float.valueOf(payInfo.getPrice());
		params.role_id = mRoleBean.getRoleId();
		params.role_name = mRoleBean.getRoleName();
		params.product_name = payInfo.getWaresname();
		params.servername = mRoleBean.getServerName();
		// The CP order id fills both extendsinfo and out_trade_no.
		params.out_trade_no = payInfo.getCpOrderId();

		JYGameSDKApi.getInstance().pay(activity, params, new PayCallBack() {
			@Override
			public void onPaySuccess(String msg) {
				verifytPayResult(activity);
			}

			@Override
			public void onPayFailure(String msg) {

			}

			@Override
			public void onPayCancel() {
				// Cancel reports -2 with the original payInfo; success goes to verifytPayResult
				// rather than straight to the listener.
				mPayListener.onCompleted(-2, payInfo);
			}
		});
	}

	@Override
	public void logout(final Activity activity,
			final LoginListener loginListener) {
		// Reports logout completion with status 0 at once, without calling the SDK.
		loginListener.onLogoutCompleted(0, null, null);
	}

	@Override
	public void exitGame(Activity context, RoleBean roleBean, final ExitGameListener listener) {
		JYGameSDKApi.getInstance().exit(context, 1, new ExitCallBack() {
			@Override
			public void onExit() {
				// Exit reports 0 and cancel reports 1; choosing to continue the game reports
				// nothing.
				listener.onPendingExit(0);
			}

			@Override
			public void onContinueGame() {

			}

			@Override
			public void onCancel() {
				listener.onPendingExit(1);
			}
		}, null);
	}

	@Override
	public void onCreate(Activity acitvity) {
		super.onCreate(acitvity);
		JYGameSDKApi.getInstance().setLogger(true);
		JYGameSDKApi.getInstance().setFloatWindowLogger(true);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		FloatWindowManager.getInstance(activity).showFloat();
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		FloatWindowManager.getInstance(activity).hideFloat();
	}

	ReLoginCallBack reLoginCallBack = new ReLoginCallBack() {
		@Override
		public void onReLogin() {
			mLogoutListener.onLogoutCompleted(0, null, null);
		}
	};
}
