/*
 * Receives the result of GameDownloader.downloadConfig. A failure either retries with one fewer
 * retry or reports error 0, and a body is URL-decoded, parsed as JSON and applied to the owner
 * before ConfigReadyTask is posted.
 */
package org.egret.android.gameloader;

import android.util.Log;

import java.net.URLDecoder;

import org.egret.runtime.net.t;
import org.json.JSONObject;

class ConfigDownloadCallback implements t {
    final GameDownloader owner;
    final int retries;
    final String url;
    final String rootPath;

    ConfigDownloadCallback(GameDownloader owner, int retries, String url, String rootPath) {
        this.owner = owner;
        this.retries = retries;
        this.url = url;
        this.rootPath = rootPath;
    }

    @Override
    public void a(String error) {
        // Each failure issues a new request with retries - 1, so a starting count of 2 gives three
        // attempts before notifyError(0).
        if (this.retries > 0) {
            this.owner.downloadConfig(this.url, this.rootPath, this.retries - 1);
        } else {
            this.owner.notifyError(0);
        }

    }

    @Override
    public void b(String header) {
        Log.d(GameDownloader.logTag, "ResponseHeader" + header);
    }

    @Override
    public void a(byte[] data) {
        try {
            // URLDecoder also turns '+' into a space, and the bytes become a String in the
            // platform default charset.
            String json = URLDecoder.decode(new String(data), "UTF-8");
            JSONObject config = new JSONObject(json);
            // fails early when the config has no code_url
            config.getString("code_url");
            // Applied in this order: update urls, password, custom params; any exception from
            // parsing or applying reports error 1 and skips ConfigReadyTask.
            this.owner.applyUpdateUrls(config);
            this.owner.applyPassword(config);
            this.owner.applyCustomParams(config);
            org.egret.egretframeworknative.k.a(new ConfigReadyTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.notifyError(1);
        }

    }

    @Override
    public void a(int current, int total) {
    }
}
