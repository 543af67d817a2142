// Stand-in for the Egret engine's file tool: the app's assets, handed over by the engine's init.
package org.egret.egretframeworknative.egretjni;

import android.content.res.AssetManager;

public class FileTool {
    private static AssetManager assetManager;

    public static AssetManager getAssetManager() {
        return assetManager;
    }

    public static void setAssetManager(AssetManager assets) {
        assetManager = assets;
    }
}
