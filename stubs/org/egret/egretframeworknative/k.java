// Stand-in for the Egret engine's runtime services: its executor, the main thread and its error log.
package org.egret.egretframeworknative;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class k {
    private static final org.egret.runtime.executor.f executor = new org.egret.runtime.executor.f();

    public static Object a(String name) {
        return "executor".equals(name) ? executor : null;
    }

    // Runs the task on the main thread.
    public static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
