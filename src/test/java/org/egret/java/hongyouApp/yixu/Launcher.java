package org.egret.java.hongyouApp.yixu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Starts hongyouApp with Robolectric as its host: mvn -q test -Dtest=Launcher -Dcalls="name:message;..."
// With -Dhotupdate.url=<zip url> it starts in custom hot update mode and waits for the game's code.
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		boolean customHotUpdate = System.getProperty("hotupdate.url") != null;
		Host.setCustomHotUpdate(customHotUpdate);
		hongyouApp app = Robolectric.buildActivity(hongyouApp.class).setup().get();
		if (customHotUpdate) {
			Host.idleUntil(() -> Host.engineShown(app));
		}
		for (String call : System.getProperty("calls", "").split(";")) {
			if (call.isEmpty()) {
				continue;
			}
			int colon = call.indexOf(':');
			String name = colon < 0 ? call : call.substring(0, colon);
			String message = colon < 0 ? "" : call.substring(colon + 1);
			System.out.println("> " + name + " " + message);
			Host.call(app, name, message);
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
