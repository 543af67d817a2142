/*
 * Drives hongyouApp under Robolectric and checks the channel flows end to end. These are init
 * reading the manifest, login sending a jy_ token to the script, logout, exit and re-login each
 * sending a logout, the role kept for exit, cancelled and paid recharges, the back-key exit dialog
 * and the float window. Host.call delivers runtime-interface calls and idles the main looper, and
 * results are read from ShadowLog tags and toasts. useJY swaps the JY SDK singleton by reflection,
 * and tearDown resets it so each test starts with a fresh, uninitialised SDK.
 */
package com.android.sdk.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.android.sdk.ext.ThirdPayRealize_JY;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.JYGameSDKApi;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.egret.java.hongyouApp.yixu.Host;
import org.egret.java.hongyouApp.yixu.hongyouApp;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The channel jobs, through hongyouApp as the game calls it.
@RunWith(RobolectricTestRunner.class)
public class SDKPayTest {
	/**
	 * Fields separated by @. The role test shows the first four fields ending up as server id 7,
	 * server name S7, role name Hero and role id r42.
	 */
	private static final String ROLE = "7@S7@Hero@r42@10@1@0@0@u1@0@t@cb";
	/**
	 * Recharge message that shares the role prefix. The paid test traces ORDER-1, Gems and an
	 * amount of 6.0 from it into the pay params.
	 */
	private static final String RECHARGE = "7@S7@Hero@r42@10@1@0@ORDER-1@Gems@6@6.00@0@ext";

	// Puts sdk in place of the JY SDK's singleton; null gives a new, uninitialised one.
	private static void useJY(JYGameSDKApi sdk) throws Exception {
		// Overwrites the static field named instance, so JYGameSDKApi.getInstance returns sdk
		// until tearDown sets it back to null.
		Field instance = JYGameSDKApi.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, sdk);
	}

	private static hongyouApp start() {
		return Robolectric.buildActivity(hongyouApp.class).setup().get();
	}

	private static String login(hongyouApp app) throws Exception {
		Host.call(app, "sendToNative", "");
		String sent = Host.egretCalls().get(Host.egretCalls().size() - 1);
		assertTrue(sent, sent.matches("callEgretInterface sendToEgretLogin: jy_[0-9a-f]{32}"));
		// Returns the 32 hex digits after jy_, which the paid test expects to find as
		// PayParams.username.
		return sent.substring(sent.indexOf("jy_") + 3);
	}

	@After
	public void tearDown() throws Exception {
		// Nulling the singleton makes the next test's start create a fresh, uninitialised SDK.
		useJY(null);
	}

	@Test
	public void initUsesTheManifestIds() {
		hongyouApp app = start();
		// The first JYGameSDKApi log line has to be the init success message.
		assertEquals("init 10000 success", ShadowLog.getLogsForTag("JYGameSDKApi").get(0).msg);
		assertEquals("jy_app_key", PlatformInfoStore.getStringMetaData(app, "JY_APPKEY"));
		// A key that is not in the manifest gives null instead of throwing.
		assertNull(PlatformInfoStore.getStringMetaData(app, "JY_NONE"));
	}

	@Test
	public void loginSendsTheJyTokenOnlyAfterInit() throws Exception {
		hongyouApp app = start();
		login(app);
		// With an uninitialised SDK swapped in, a second login must send nothing to the script, so
		// the count of calls stays the same.
		useJY(null);
		int sent = Host.egretCalls().size();
		Host.call(app, "sendToNative", "");
		assertEquals(sent, Host.egretCalls().size());
	}

	@Test
	public void logoutExitAndReLoginSendLogOut() throws Exception {
		hongyouApp app = start();
		login(app);
		Host.call(app, "sendToNativeOut", "");
		Host.call(app, "sendToNativeExit", "");
		// The SDK keeps its re-login callback in a private field, so the test reads it by
		// reflection and fires it as the SDK would.
		Field kept = JYGameSDKApi.class.getDeclaredField("reLoginCallBack");
		kept.setAccessible(true);
		((ReLoginCallBack) kept.get(JYGameSDKApi.getInstance())).onReLogin();
		// One logout each comes from sendToNativeOut, sendToNativeExit and the re-login callback,
		// giving three.
		assertEquals(3, Collections.frequency(Host.egretCalls(), "callEgretInterface sendToEgretLogOut: "));
	}

	@Test
	public void roleIsKeptForTheExitCall() throws Exception {
		hongyouApp app = start();
		Host.call(app, "sendToNativeCreate", ROLE);
		// sendToNativeCreate stores the role id in the activity's field roleID1.
		Field roleId = hongyouApp.class.getDeclaredField("roleID1");
		roleId.setAccessible(true);
		assertEquals("r42", roleId.get(app));
		Host.call(app, "sendToNativeEnter", ROLE.replace("Hero", "Hero2"));
		// sendToNativeEnter replaces the role bean on the channel singleton; the renamed Hero2
		// proves the bean was overwritten.
		RoleBean role = ThirdPayRealize_JY.getInstance().mRoleBean;
		assertEquals(Arrays.asList("7", "S7", "r42", "Hero2"),
				Arrays.asList(role.getServerId(), role.getServerName(), role.getRoleId(), role.getRoleName()));
	}

	@Test
	public void unpaidRechargeShowsCancel() throws Exception {
		hongyouApp app = start();
		login(app);
		Host.call(app, "sendToReCharge", RECHARGE);
		assertEquals("pay amount=6.0 serverid=7 role=r42/Hero product=Gems order=ORDER-1",
				ShadowLog.getLogsForTag("JYGameSDKApi").get(2).msg);
		// Without an SDK that completes payment, the flow ends as a user cancel, shown in a toast.
		assertEquals("用户取消支付！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidRechargeCarriesTheGameOrder() throws Exception {
		final PayParams[] paid = new PayParams[1];
		// This subclass records the params and reports success at once, which drives the success
		// toast.
		useJY(new JYGameSDKApi() {
			@Override
			public void pay(android.app.Activity activity, PayParams params, PayCallBack callBack) {
				paid[0] = params;
				callBack.onPaySuccess("paid");
			}
		});
		hongyouApp app = start();
		String token = login(app);
		Host.call(app, "sendToReCharge", RECHARGE);
		PayParams params = paid[0];
		// ORDER-1 fills both extendsinfo and out_trade_no, and username is the token that login
		// returned.
		assertEquals(Arrays.asList("ORDER-1", "ORDER-1", "Gems", "S7", "r42", "Hero", token),
				Arrays.asList(params.extendsinfo, params.out_trade_no, params.product_name, params.servername,
						params.role_id, params.role_name, params.username));
		assertEquals(6.0f, params.amount, 0);
		assertEquals(7, params.serverid);
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyAsksBeforeExit() throws Exception {
		hongyouApp app = start();
		// Back has to be consumed (true) and open a confirmation dialog instead of finishing the
		// activity.
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Dialog clicks post their work, so idling the main looper runs it before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.isFinishing());
		app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.isFinishing());
		// Confirming the exit also forwards onStop to the engine.
		assertTrue(Host.egretCalls().contains("onStop"));
	}

	@Test
	public void floatWindowFollowsResumeAndStop() {
		ActivityController<hongyouApp> controller = Robolectric.buildActivity(hongyouApp.class).setup();
		controller.pause().stop();
		// setup resumes the activity, which shows the float window; stop then hides it, in that
		// order.
		assertEquals("float window shows", ShadowLog.getLogsForTag("FloatWindowManager").get(0).msg);
		assertEquals("float window hides", ShadowLog.getLogsForTag("FloatWindowManager").get(1).msg);
	}
}
