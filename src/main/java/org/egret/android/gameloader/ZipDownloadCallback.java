/*
 * Relays the zip download started in downloadZip. Progress is reported with the zip url, the
 * String callback deletes the partial temp file and reports error 10, and received data hands the
 * temp file to startDownloadGame.
 */
package org.egret.android.gameloader;

import org.egret.runtime.net.t;

class ZipDownloadCallback implements t {
    final GameDownloader owner;
    final String rootPath;
    final String url;

    ZipDownloadCallback(GameDownloader owner, String rootPath, String url) {
        this.owner = owner;
        this.rootPath = rootPath;
        this.url = url;
    }

    @Override
    public void a(String error) {
        org.egret.egretframeworknative.k.e(GameDownloader.logTag, "download:" + error);
        if (this.owner.tempFile.exists()) {
            this.owner.tempFile.delete();
        }

        this.owner.notifyError(10);
    }

    @Override
    public void b(String header) {
    }

    @Override
    public void a(byte[] data) {
        // The absolute path makes downloadIfChanged use this file as is instead of copying an
        // asset.
        this.owner.startDownloadGame(this.owner.tempFile.getAbsolutePath(), this.rootPath);
    }

    @Override
    public void a(int current, int total) {
        this.owner.notifyProgress(this.url, current, total);
    }
}
