/*
 * Receives GameDownloader's events: download and unzip progress, success, error codes, game start
 * and option updates.
 */
package org.egret.android.gameloader;

public interface GameListener {
    void onStart();

    void onProgress(String downloadUrl, int current, int total);

    void onUnzipProgress(long current, long total);

    void onSuccess();

    void onError(int code);

    void onGameStart();

    void updateOptions();
}
