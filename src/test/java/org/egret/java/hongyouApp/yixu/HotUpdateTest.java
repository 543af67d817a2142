/*
 * Runs hongyouApp in custom hot update mode against a local GameServer, pointing HotUpdate at it
 * through the hotupdate.url system property. One test serves a one-file zip and waits until the
 * engine view replaces the loading page. It then checks the progress bar, the unpacked file and
 * the runtime options. The other test serves a 404 and checks that only an error is logged while
 * the loading page stays. The mode flag and the property are process-wide, so tearDown resets
 * both.
 */
package org.egret.java.hongyouApp.yixu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import java.io.File;
import java.nio.file.Files;

import org.egret.android.gameloader.GameServer;
import org.egret.egretframeworknative.engine.GameOptions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own server, which tearDown
	 * stops.
	 */
	private final GameServer server;

	public HotUpdateTest() throws Exception {
		server = new GameServer();
	}

	@Before
	public void setUp() throws Exception {
		Host.setCustomHotUpdate(true);
	}

	@After
	public void tearDown() throws Exception {
		Host.setCustomHotUpdate(false);
		System.clearProperty("hotupdate.url");
		server.stop();
	}

	@Test
	public void downloadsTheGameThenStartsTheEngine() throws Exception {
		System.setProperty("hotupdate.url", server.serve("/game_code.zip", 200, GameServer.zip("main.js", "run()")));
		hongyouApp app = Robolectric.buildActivity(hongyouApp.class).setup().get();
		ProgressBar bar = app.findViewById(R.id.bar);
		// The download runs in the background, so the test waits until the engine's view has
		// become the content.
		assertTrue(Host.idleUntil(() -> Host.engineShown(app)));
		assertTrue(bar.getProgress() > 0);
		File storage = new File(app.getFilesDir(), "egret/local/game");
		assertEquals("run()", new String(Files.readAllBytes(new File(storage, "main.js").toPath()), "UTF-8"));
		// After hot update, the engine has no remote loader URL and its update URL is the local
		// storage folder.
		assertEquals("", GameOptions.getInstance().getStringOption("egret.runtime.loaderUrl"));
		assertEquals(storage.getAbsolutePath(), GameOptions.getInstance().getStringOption("egret.runtime.updateUrl"));
	}

	@Test
	public void missingGameKeepsTheLoadingPage() throws Exception {
		System.setProperty("hotupdate.url", server.serve("/game_code.zip", 404, new byte[0]));
		hongyouApp app = Robolectric.buildActivity(hongyouApp.class).setup().get();
		assertTrue(Host.idleUntil(() -> !ShadowLog.getLogsForTag("HotUpdate").isEmpty()));
		// A 404 gives error 10, the same code GameDownloaderTest expects.
		assertEquals("hot update error 10", ShadowLog.getLogsForTag("HotUpdate").get(0).msg);
		assertFalse(Host.engineShown(app));
		assertTrue(app.findViewById(R.id.bar).isShown());
	}
}
