/*
 * Relays unzip progress from the task started in startDownloadGame. On the String callback it
 * deletes the temp archive and reports error 20, and on completion it reports success only when
 * applyDownloadedZip returns true.
 */
package org.egret.android.gameloader;

class UnzipCallback implements org.egret.runtime.zip.e {
    final GameDownloader owner;

    UnzipCallback(GameDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void a(int current, int total) {
        this.owner.notifyUnzipProgress(current, total);
    }

    @Override
    public void a(String error) {
        if (this.owner.tempFile.exists()) {
            this.owner.tempFile.delete();
        }

        this.owner.notifyError(20);
    }

    @Override
    public void a() {
        if (this.owner.applyDownloadedZip()) {
            this.owner.notifySuccess();
        }

    }
}
