// Stand-in for the Egret engine's native library as the game loader calls it.
package org.egret.android.gameloader;

import org.egret.egretframeworknative.engine.GameOptions;

public class JniShell {

    // The native library keeps the password as it is given.
    public static String encode(String password) {
        return password;
    }

    public static void setGameUpdateUrl(String loaderUrl, String updateUrl) {
        GameOptions.getInstance().setOption("egret.runtime.loaderUrl", loaderUrl);
        GameOptions.getInstance().setOption("egret.runtime.updateUrl", updateUrl);
    }
}
