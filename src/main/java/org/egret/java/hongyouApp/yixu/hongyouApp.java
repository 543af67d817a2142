/*
 * Hosts an Egret game engine in a full-screen activity and connects it to a payment and account
 * SDK. onCreate either configures and starts the engine at once from a remote loader, or shows a
 * loading layout and leaves engine start-up to runGameAfterHotUpdate. Named callbacks on the
 * engine let game script ask for login, logout, payment and role reports. These arrive as
 * '@'-separated strings, are parsed and passed to the SDK, and the SDK listeners send results back
 * through callEgretInterface. The engineInited flag guards the engine lifecycle calls, and cached
 * role fields feed the back-key exit dialog.
 */
package org.egret.java.hongyouApp.yixu;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.sdk.port.ExitGameListener;
import com.android.sdk.port.InitInfo;
import com.android.sdk.port.InitListener;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.PayListener;
import com.android.sdk.port.RoleBean;
import com.android.sdk.port.SDKPay;

import java.io.File;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;

public class hongyouApp extends Activity
{
	protected static final String TAG = "hongyouApp";
	private static final String EGRET_ROOT = "egret";
	private static final String EGRET_PUBLISH_ZIP = "game_code_0123456789.zip";
	//默认使用http热更新
	private static boolean UseCustomHotUpdate = false;
	/**
	 * When true, getGameOptions adds the plugin configuration and the gl2jniview option to the
	 * engine options.
	 */
	private boolean bUsingPlugin = false;

	private EgretGameEngine gameEngine;
	private String egretRoot;
	private String gameId;
	private String loaderUrl;
	private String updateUrl;
	/**
	 * Set only after game_engine_init, so the pause, resume and exit handlers make no engine calls
	 * while the hot update path is still loading.
	 */
	private boolean engineInited = false;
	private HotUpdate hotUpdate = null;
	//改成自己的应用id
	private static final String APPID = "1912199";
	private ImageView image;
	private ActionBar.LayoutParams params;


	/**
	 * Hold the role last reported through setUserInfo. They stay empty until then, so pressing
	 * back before any report builds a RoleBean of empty strings.
	 */
	private String serID1 = "";
	private String serName1 = "";
	private String roleName1 = "";
	private String roleID1 = "";



	/**
	 * Maps SDK status codes to toasts: 0 success, -2 cancelled, -1 failed, -4 unknown until the
	 * server notifies. Any other code shows nothing.
	 */
	private PayListener payListener = new	PayListener() {

		@Override
		public void onCompleted(int statusCode, PayInfo cpinfo) {

			if(0==statusCode) {
				Toast.makeText(getApplicationContext(), "支付成功！", 1000).show();
			}else if(-2 == statusCode) {
				Toast.makeText(getApplicationContext(),"用户取消支付！",1000 ).show();
			}else if(-1 == statusCode){
				Toast.makeText(getApplicationContext(),"支付失败！",1000 ).show();
			}else if(-4 == statusCode){
				Toast.makeText(getApplicationContext(),"支付结果未知！等待服务器通知",1000 ).show();
			}
			
		}

	};
	/**
	 * One listener serves both the login and logout requests. Only status 0 reaches the game:
	 * login forwards msg to sendToEgretLogin, and logout sends an empty string to
	 * sendToEgretLogOut.
	 */
	private LoginListener loginListener = new LoginListener() {

		@Override
		public void onLoginCompleted(int status, String result,String msg) {
			if (status == 0) {
				// 调用登陆接口
				gameEngine.callEgretInterface("sendToEgretLogin",msg);
			}
			
		}

		@Override
		public void onLogoutCompleted(int status, String result,String msg) {

			//注销登录时会回调接口
			if (status == 0) {
				// 调用到注销接口
				gameEngine.callEgretInterface("sendToEgretLogOut","");
			}
		}

	};

/**
 * Status 0 means the user confirmed exit. The engine is stopped only if it was initialised, then
 * the activity finishes. Any other status leaves the game running.
 */
private ExitGameListener exitGameListener = new ExitGameListener () {

	
	@Override
	public void onPendingExit(int statusCode) {
		if(0 == statusCode) {//用户确认退出
			if (engineInited)
			{
				gameEngine.game_engine_onStop();
			}
			//游戏退出，关闭游戏的activity
			finish();
		}
	}
};



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// These window flags must be set before setContentView, which both branches below call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//去状态栏
		// 获取路径
		egretRoot = new File(getFilesDir(), EGRET_ROOT).getAbsolutePath();
		// 获取游戏 ID
		gameId = "local";
		gameEngine = new EgretGameEngine();

		if (!UseCustomHotUpdate)
		{
			//绑定热更新服务器
			setLoaderUrl(1);
			HashMap<String, Object> options = getGameOptions();
			gameEngine.game_engine_set_options(options);

			// 设置Loading页面
			gameEngine.game_engine_set_loading_view(new GameLoadingView(this));

			// 设置接口
			setInterfaces();

			// 初始化
			gameEngine.game_engine_init(this);
			engineInited = true;
			View gameEngineView = gameEngine.game_engine_get_view();
			setContentView(gameEngineView);
		}
		else
		{
			// 展示Loading页面
			setContentView(R.layout.loading_view);

			// 关联热更新功能
			hotUpdate = new HotUpdate(this, gameId);
			// The engine is not initialised on this path; runGameAfterHotUpdate performs that init
			// once it is given a storage directory.
			hotUpdate.doLoadGame();

			// 获得Loading页面上的进度条
			ProgressBar bar = findViewById(R.id.bar);
			hotUpdate.setProgressBar(bar);
		}

		//游戏SDK初始化
		InitInfo initinfo = new InitInfo();
		initinfo.setAppid(APPID);
		initinfo.setOrientation(1);
		// The completion callback ignores both status and info, so start-up continues whether or
		// not SDK init succeeds.
		SDKPay.getInstance(hongyouApp.this).init( initinfo,new InitListener() {
			@Override
			public void initCompleted(int status, InitInfo initinfo) {
			}
		});
			// startGame lays a splash image over the content view already set, and intEgret
			// registers the SDK bridge callbacks on the engine.
			startGame();
			intEgret();
	}



	public void startGame(){

		params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.FILL_HORIZONTAL|Gravity.FILL_VERTICAL;
		image =new ImageView(this);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(R.drawable.start_screen);

		// addContentView adds the view alongside the current content rather than replacing it, so
		// the splash covers the game until gameStartEnd hides it.
		addContentView(image, params);
	}

	public void gameStartEnd(){
		// Uses GONE rather than INVISIBLE, so the image also stops taking layout space.
		image.setVisibility(View.GONE);
	}

	// 用于热更新机制
	public void runGameAfterHotUpdate(String storageDir)
	{
		// An empty loaderUrl with updateUrl set to the downloaded directory makes the engine load
		// from local storage. The steps below repeat the direct start-up sequence from onCreate.
		loaderUrl = "";
		updateUrl = storageDir;

		HashMap<String, Object> options = getGameOptions();
		gameEngine.game_engine_set_options(options);

		// 设置接口
		setInterfaces();

		// 初始化
		gameEngine.game_engine_init(this);
		engineInited = true;
		View gameEngineView = gameEngine.game_engine_get_view();
		setContentView(gameEngineView);
	}

	private void setInterfaces()
	{
        
		// 为名字为 RuntimeInterface 的js接口设置 Android 接口处理对象
		gameEngine.setRuntimeInterface("RuntimeInterface", new IRuntimeInterface()
		{
			@Override
			public void callback(String string)
			{
				Log.d(TAG, string);
				// The game sends "screenOver" when its own start screen is done, which removes the
				// splash. Every other message is logged and answered with a fixed string on
				// EgretInterface.
				if(string.equals("screenOver")){
					gameStartEnd();
				}else {
					// 假设在这里通过某些过程生成一个 argument
					String argument = "A message from runtime";
					gameEngine.callEgretInterface("EgretInterface", argument);
				}
			}
		});


	}

	/**
	 * Reads the current fields at call time, so the URLs must already be set by setLoaderUrl or
	 * runGameAfterHotUpdate.
	 */
	private HashMap<String, Object> getGameOptions()
	{
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("egret.runtime.egretRoot", egretRoot);
		options.put("egret.runtime.gameId", gameId);
		options.put("egret.runtime.loaderUrl", loaderUrl);
		options.put("egret.runtime.updateUrl", updateUrl);

		if(bUsingPlugin)
		{
			String pluginConf = "{'plugins':[{'name':'androidca','class':'org.egret.egretframeworknative.CameraAudio','types':'jar,so'}]}";
			options.put("egret.runtime.gl2jniview", "true");
			options.put("egret.runtime.pluginconfiguration", pluginConf);
		}

		return options;
	}

	private void setLoaderUrl(int type)
	{
		// Type 1 uses the remote loader and type 2 clears both URLs. Any other value loads the
		// bundled publish zip offline.
		switch(type)
		{
			case 1:
				loaderUrl = "http://203.0.113.10:8083/rch5Proxy.php";
					updateUrl = "";
				break;
			case 2:
				loaderUrl = "";
				updateUrl = "";
				break;
			// 离线版本（OFFLINE）
			default:
				loaderUrl = EGRET_PUBLISH_ZIP;
				updateUrl = "";
				break;

		}
	}

	// 游戏生命周期管理
	@Override
	protected void onStart() {
		super.onStart();
        //添加SDK独有的生命周期接口
		SDKPay.getInstance(hongyouApp.this).onStart();
	}

	@Override
	protected void onRestart(){
		super.onRestart();
		//添加SDK独有的生命周期接口
		SDKPay.getInstance(this).onRestart();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Skips the engine while it is still uninitialised, for example while a hot update is
		// loading, but still forwards the pause to the SDK.
		if (engineInited)
		{
			gameEngine.game_engine_onPause();
		}
		//添加SDK独有的生命周期接口
		SDKPay.getInstance(hongyouApp.this).onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (engineInited)
		{
			gameEngine.game_engine_onResume();
		}
		//添加SDK独有的生命周期接口
		SDKPay.getInstance(hongyouApp.this).onResume();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SDKPay.getInstance(hongyouApp.this).onBackPressed();
			
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKPay.getInstance(hongyouApp.this).onNewIntent(intent);
	}
	@Override
	protected void onStop() {
		super.onStop();
		//添加SDK独有的生命周期接口
		SDKPay.getInstance(hongyouApp.this).onStop();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		//添加SDK独有的生命周期接口
		SDKPay.getInstance(hongyouApp.this).onDestroy();
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKPay.getInstance(this).onActivityResult(requestCode, resultCode, data);	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true and handed to the SDK exit confirmation
		// together with the last cached role. Other keys fall through to the default handling.
		switch(keyCode){//返回键交给SDK的退出确认
			case KeyEvent.KEYCODE_BACK:
				RoleBean role= new RoleBean();
				role.setRoleId(roleID1);
				role.setRoleName(roleName1);
				role.setServerId(serID1);
				role.setServerName(serName1);
				SDKPay.getInstance(hongyouApp.this).exitGame(hongyouApp.this,role,exitGameListener);
				return true;

			default:
				break;
		}
		return super.onKeyDown(keyCode,event);
	}


	private interface IRuntimeInterface
	{
		// 在 AS 用到同名的方法，参数为 String 类型
		public void callback(String message);
	}

	/**
	 * Registers six named entry points for game script. sendToNativeOut and sendToNativeExit both
	 * log out with the shared loginListener, and create and enter differ only in the type passed
	 * to setUserInfo.
	 */
	public void  intEgret(){
		// 提供给游戏，调用登录接口
		gameEngine.setRuntimeInterface("sendToNative", new IRuntimeInterface() {
			@Override
			public void callback(String string) {
				//直接跳转到登录
				SDKPay.getInstance(hongyouApp.this).login(hongyouApp.this,loginListener);
			}
		});
		//提供给游戏，调用切换账号接口
		gameEngine.setRuntimeInterface("sendToNativeOut", new IRuntimeInterface() {
			@Override
			public void callback(String string) {
				//注销当前账号
				SDKPay.getInstance(hongyouApp.this).logout(hongyouApp.this,loginListener);
			}
		});
		//充值接口
		gameEngine.setRuntimeInterface("sendToReCharge", new IRuntimeInterface() {
			@Override
			public void callback(String string) {
				doPay(string);

			}
		});
		//创建角色，角色每次升级修改信息后，更新服务器信息
		gameEngine.setRuntimeInterface("sendToNativeCreate", new IRuntimeInterface() {
			@Override
			public void callback(String string) {
				setUserInfo(string, 1);
			}
		});
		//进入游戏,游戏触发也会调用，更新服务器信息
		gameEngine.setRuntimeInterface("sendToNativeEnter", new IRuntimeInterface() {
			@Override
			public void callback(String string) {
				setUserInfo(string, 2);

			}
		});

		//退出游戏，退出到选择区
		gameEngine.setRuntimeInterface("sendToNativeExit", new IRuntimeInterface() {
			@Override
			public void callback(String string) {
				SDKPay.getInstance(hongyouApp.this).logout(hongyouApp.this,loginListener);
			}
		});
	}

	/**
	 * Needs at least 12 '@'-separated fields, or the array reads throw. String.split drops
	 * trailing empty strings, so "a@b@...@k@" yields 11 parts and reading parts[11] fails. Only
	 * indexes 0 to 3 are kept.
	 */
	public void setUserInfo(String string, final Number type ) {

		String[] parts=string.split("@");
		//得到请求信息，作为角色信息
		String serID=parts[0];
		String serName=parts[1];
		String roleName=parts[2];
		String roleID=parts[3];
		String roleLevel=parts[4];
		String viplevel=parts[5];
		String emoney=parts[6];
		String addprice=parts[7];
		String userID=parts[8];
		String roleCTime=parts[9];
		String paytitle=parts[10];
		String callURL=parts[11];


		roleID1=roleID;
		serID1=serID;
		serName1=serName;
		roleName1=roleName;
		// The literal 1 is boxed to Integer, so Integer 1 from the create callback matches and
		// Integer 2 from enter does not. Type 1 registers the role and returns without calling
		// enterGame.
		if(type.equals(1)){
			SDKPay.getInstance(hongyouApp.this).createRole(APPID,roleID1);
			return;
		}

		RoleBean role =new RoleBean();
		role.setRoleId(roleID1);
		role.setRoleName(roleName1);
		role.setServerId(serID1);
		role.setServerName(serName1);
		SDKPay.getInstance(hongyouApp.this).enterGame(hongyouApp.this,role);

	}

	public void doPay(String string ) {

		String[] parts=string.split("@");
		//得到请求信息，作为充值接口的角色信息
		String serID=parts[0];
		String serName=parts[1];
		String roleName=parts[2];
		String roleID=parts[3];
		String roleLevel=parts[4];
		String viplevel=parts[5];
		String emoney=parts[6];
		String orderID=parts[7];
		String paytitle=parts[8];
		// Integer.parseInt throws NumberFormatException if field 9 is not an integer, which aborts
		// the payment before the SDK is called.
		int dollar= Integer.parseInt(parts[9]);
		String price=parts[10];
		String roleCTime=parts[11];//角色创建时间
		String ext=parts[12];

		RoleBean role =new RoleBean();
		role.setRoleId(roleID);
		role.setRoleName(roleName);
		role.setServerId(serID);
		role.setServerName(serName);


		PayInfo cpinfo = new PayInfo();
		cpinfo.setCpOrderId(orderID);
		cpinfo.setWaresname(paytitle);
		cpinfo.setPrice(price);
		cpinfo.setAppid(APPID);
		// The role id is sent as the user id, and the price goes to the SDK as its original
		// string.
		cpinfo.setUserid(roleID);
		cpinfo.setExt(ext);
		SDKPay.getInstance(hongyouApp.this).pay(cpinfo,role, payListener);


	}



}
