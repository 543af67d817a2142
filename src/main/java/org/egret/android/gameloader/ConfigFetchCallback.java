/*
 * Receives the result of GameDownloader.fetchConfig and ends in requestUpdateCheck in both
 * outcomes: with the code_url from the decoded JSON body, or with an empty string when the request
 * fails or the body cannot be parsed.
 */
package org.egret.android.gameloader;

import java.net.URLDecoder;

import org.egret.runtime.net.t;
import org.json.JSONObject;

class ConfigFetchCallback implements t {
    final GameDownloader owner;
    final int retries;

    ConfigFetchCallback(GameDownloader owner, int retries) {
        this.owner = owner;
        this.retries = retries;
    }

    @Override
    public void a(String error) {
        // The retry count is passed through unchanged, not decremented.
        this.owner.requestUpdateCheck("", this.retries);
    }

    @Override
    public void b(String header) {
    }

    @Override
    public void a(byte[] data) {
        try {
            String json = URLDecoder.decode(new String(data), "UTF-8");
            JSONObject config = new JSONObject(json);
            String codeUrl = config.getString("code_url");
            this.owner.requestUpdateCheck(codeUrl, this.retries);
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.requestUpdateCheck("", this.retries);
        }

    }

    @Override
    public void a(int current, int total) {
    }
}
