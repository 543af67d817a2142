/*
 * Runnable that chooses the next loader step. When an update is needed, it sets the shared retry
 * count and fetches the game config again. Otherwise it reports success straight away.
 */
package org.egret.android.gameloader;

class OnlineUpdaterImp implements Runnable {
    final GameDownloader owner;
    final boolean needUpdate;
    final int retries;

    OnlineUpdaterImp(GameDownloader owner, boolean needUpdate, int retries) {
        this.owner = owner;
        this.needUpdate = needUpdate;
        this.retries = retries;
    }

    @Override
    public void run() {
        if (this.needUpdate) {
            // retryCount is static, so this value holds for every GameDownloader, not just the
            // owner.
            GameDownloader.retryCount = this.retries;
            this.owner.fetchGameConfig();
        } else {
            this.owner.notifySuccess();
        }

    }
}
