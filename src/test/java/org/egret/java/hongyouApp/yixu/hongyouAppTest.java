/*
 * Checks hongyouApp's normal startup without custom hot update. This covers a full-screen window,
 * engine options for the root, game id and loader URL, the engine view as content with
 * GameLoadingView inside it, and a start image drawn over it. It also checks that the
 * RuntimeInterface call hides that image on screenOver and otherwise answers the script. Finally
 * it checks that pause and resume reach the engine, using the engine's logged calls as read by
 * Host.egretCalls.
 */
package org.egret.java.hongyouApp.yixu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import org.egret.egretframeworknative.engine.GameOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class hongyouAppTest {

	@Test
	public void startsTheEngineUnderTheStartScreen() {
		hongyouApp app = Robolectric.buildActivity(hongyouApp.class).setup().get();
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		GameOptions options = GameOptions.getInstance();
		assertEquals(new File(app.getFilesDir(), "egret").getAbsolutePath(), options.getStringOption("egret.runtime.egretRoot"));
		assertEquals("local", options.getStringOption("egret.runtime.gameId"));
		assertEquals("http://203.0.113.10:8083/rch5Proxy.php", options.getStringOption("egret.runtime.loaderUrl"));
		assertTrue(Host.engineShown(app));
		assertTrue(((ViewGroup) Host.engine(app).game_engine_get_view()).getChildAt(0) instanceof GameLoadingView);
		// Child 1 of the content view is the start image, placed over the engine view at child 0.
		View image = ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(1);
		assertTrue(image instanceof ImageView && image.getVisibility() == View.VISIBLE);
	}

	@Test
	public void runtimeInterfaceHidesStartScreenOrAnswers() throws Exception {
		hongyouApp app = Robolectric.buildActivity(hongyouApp.class).setup().get();
		View image = ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(1);
		Host.call(app, "RuntimeInterface", "screenOver");
		assertEquals(View.GONE, image.getVisibility());
		Host.call(app, "RuntimeInterface", "hello");
		// Any other message gets a fixed reply through EgretInterface, and the init and onResume
		// entries come from startup.
		assertEquals(Arrays.asList("init local", "onResume", "callEgretInterface EgretInterface: A message from runtime"), Host.egretCalls());
	}

	@Test
	public void pauseAndResumeReachTheEngine() {
		ActivityController<hongyouApp> controller = Robolectric.buildActivity(hongyouApp.class).setup();
		controller.pause().resume();
		// Startup logs init and onResume, and the controller's pause and resume then add one entry
		// each, in that order.
		assertEquals(Arrays.asList("init local", "onResume", "onPause", "onResume"), Host.egretCalls());
	}
}
