/*
 * Runnable that, when run, reports success through the owner held by the given download callback.
 */
package org.egret.android.gameloader;

class ConfigReadyTask implements Runnable {
    final ConfigDownloadCallback callback;

    ConfigReadyTask(ConfigDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.owner.notifySuccess();
    }
}
