package org.egret.java.hongyouApp.yixu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.robolectric.shadows.ShadowLog;

// The host's part in tests and in the Launcher: reaches hongyouApp's engine as the game's script would.
public class Host {

	public static EgretGameEngine engine(hongyouApp app) {
		try {
			Field field = hongyouApp.class.getDeclaredField("gameEngine");
			field.setAccessible(true);
			return (EgretGameEngine) field.get(app);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// True once the engine's view is the content.
	public static boolean engineShown(hongyouApp app) {
		View view = engine(app).game_engine_get_view();
		return view != null && ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0) == view;
	}

	// Delivers a game call to the runtime interface name, then runs what it posted to the main thread.
	public static void call(hongyouApp app, String name, String message) throws Exception {
		engine(app).callRuntimeInterface(name, message);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// What the native side has sent the game's script so far.
	public static List<String> egretCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgretGameEngine")) {
			calls.add(item.msg);
		}
		return calls;
	}

	public static void setCustomHotUpdate(boolean on) throws Exception {
		Field field = hongyouApp.class.getDeclaredField("UseCustomHotUpdate");
		field.setAccessible(true);
		field.set(null, on);
	}

	// Runs the main looper while background work goes on, until done or ten seconds have passed.
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}
}
