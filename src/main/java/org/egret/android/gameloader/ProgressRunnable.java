/*
 * Simulates unzip progress for GameDownloader.progressSeconds seconds in 200 ms steps, then resets
 * that value and starts the game through the owner's listener.
 */
package org.egret.android.gameloader;

class ProgressRunnable implements Runnable {
    final GameDownloader owner;

    ProgressRunnable(GameDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int elapsed = 0;

        // Example: progressSeconds 1.0 gives total 1000, reporting 0, 200, 400, 600 and 800 before
        // the loop ends; a value of 0 reports nothing.
        final int total = (int) (GameDownloader.progressSeconds * 1000.0F);
        try {
            while (elapsed < total) {
                try {
                    owner.notifyUnzipProgress(Math.min(total, elapsed), total);
                    Thread.sleep(200L);
                    elapsed += 200;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        } finally {
            // The finally block also runs when the sleep throws and the method returns early, so
            // onGameStart is still called.
            GameDownloader.progressSeconds = 0.0F;
            owner.listener.onGameStart();
        }
    }
}
