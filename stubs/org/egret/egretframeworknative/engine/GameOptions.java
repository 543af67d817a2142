// Stand-in for the Egret engine's option store (the real one lives in the engine).
package org.egret.egretframeworknative.engine;

import java.util.HashMap;

public class GameOptions {
    private static final GameOptions instance = new GameOptions();
    private final HashMap<String, Object> options = new HashMap<String, Object>();

    public static GameOptions getInstance() {
        return instance;
    }

    public synchronized void setOption(String key, Object value) {
        options.put(key, value);
    }

    public synchronized String getStringOption(String key) {
        Object value = options.get(key);
        return value == null ? null : value.toString();
    }
}
