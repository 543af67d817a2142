/*
 * Downloads and unpacks the game's code zip with GameDownloader into a per-game folder under the
 * app's files directory. Download and unzip progress are shown on a ProgressBar on the UI thread.
 * On success it calls hongyouApp.runGameAfterHotUpdate with that folder, again on the UI thread.
 * On error it only logs, so the loading page stays up. setProgressBar has to be called before
 * doLoadGame, because showProgress writes to the bar.
 */
package org.egret.java.hongyouApp.yixu;

import android.util.Log;
import android.widget.ProgressBar;

import java.io.File;

import org.egret.android.gameloader.GameDownloader;
import org.egret.android.gameloader.GameListener;

// 自定义热更新：引擎启动前下载并解压游戏代码，完成后交给 hongyouApp 启动引擎
public class HotUpdate
{
	protected static final String TAG = "HotUpdate";
	// 游戏代码包地址，可用系统属性 hotupdate.url 替换
	private static final String GAME_CODE_URL = "http://203.0.113.10:8083/game_code.zip";

	private final hongyouApp activity;
	private final String storageDir;
	private ProgressBar bar;

	public HotUpdate(hongyouApp activity, String gameId)
	{
		this.activity = activity;
		// Example: a gameId of local gives filesDir/egret/local/game, which is where HotUpdateTest
		// reads main.js from.
		this.storageDir = new File(activity.getFilesDir(), "egret/" + gameId + "/game").getAbsolutePath();
	}

	public void setProgressBar(ProgressBar bar)
	{
		this.bar = bar;
	}

	public void doLoadGame()
	{
		GameDownloader downloader = new GameDownloader();
		downloader.setListener(new GameListener()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onProgress(String downloadUrl, int current, int total)
			{
				showProgress(current, total);
			}

			@Override
			public void onUnzipProgress(long current, long total)
			{
				showProgress(current, total);
			}

			@Override
			public void onSuccess()
			{
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						activity.runGameAfterHotUpdate(storageDir);
					}
				});
			}

			@Override
			public void onError(int code)
			{
				// The error is only logged, for example as "hot update error 10" for the 404 in
				// HotUpdateTest, with no retry and no UI change.
				Log.e(TAG, "hot update error " + code);
			}

			@Override
			public void onGameStart()
			{
			}

			@Override
			public void updateOptions()
			{
			}
		});
		// The hotupdate.url system property takes precedence over the built-in address; this is
		// how the tests point the download at a local server.
		downloader.load(System.getProperty("hotupdate.url", GAME_CODE_URL), storageDir);
	}

	private void showProgress(final long current, final long total)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Both values are cast to int, so totals above Integer.MAX_VALUE would wrap.
				bar.setMax((int) total);
				bar.setProgress((int) current);
			}
		});
	}
}
