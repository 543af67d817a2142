// Stand-in for the Egret runtime's executor: runs each task on a background thread.
package org.egret.runtime.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f {
    private final ExecutorService service = Executors.newCachedThreadPool();

    public void a(Runnable task) {
        service.execute(task);
    }
}
