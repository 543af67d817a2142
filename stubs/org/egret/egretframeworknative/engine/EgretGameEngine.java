// Stand-in for the Egret game engine, which is not rebuilt here: it runs no game script and draws
// nothing. It keeps the options, the loading view and the runtime interfaces, and logs what the
// native side asks of the game, so that the shell around it can run.
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.egret.egretframeworknative.egretjni.FileTool;

public class EgretGameEngine {
    private static final String TAG = "EgretGameEngine";
    private final HashMap<String, Object> runtimeInterfaces = new HashMap<String, Object>();
    private View loadingView;
    private FrameLayout gameView;

    public void game_engine_set_options(HashMap<String, Object> options) {
        for (Map.Entry<String, Object> option : options.entrySet()) {
            GameOptions.getInstance().setOption(option.getKey(), option.getValue());
        }
    }

    public void game_engine_set_loading_view(View loadingView) {
        this.loadingView = loadingView;
    }

    public void game_engine_init(Context context) {
        FileTool.setAssetManager(context.getAssets());
        gameView = new FrameLayout(context);
        if (loadingView != null) {
            gameView.addView(loadingView);
        }
        Log.i(TAG, "init " + GameOptions.getInstance().getStringOption("egret.runtime.gameId"));
    }

    public View game_engine_get_view() {
        return gameView;
    }

    // handler: any object with a public callback(String) method
    public void setRuntimeInterface(String name, Object handler) {
        runtimeInterfaces.put(name, handler);
    }

    // The game's script calls the native interface kept under name.
    public void callRuntimeInterface(String name, String message) throws Exception {
        Object handler = runtimeInterfaces.get(name);
        if (handler == null) {
            Log.w(TAG, "no runtime interface " + name);
            return;
        }
        Method callback = handler.getClass().getMethod("callback", String.class);
        callback.setAccessible(true);
        callback.invoke(handler, message);
    }

    // The native side calls the game's script.
    public void callEgretInterface(String name, String message) {
        Log.i(TAG, "callEgretInterface " + name + ": " + message);
    }

    public void game_engine_onPause() {
        Log.i(TAG, "onPause");
    }

    public void game_engine_onResume() {
        Log.i(TAG, "onResume");
    }

    public void game_engine_onStop() {
        Log.i(TAG, "onStop");
    }
}
