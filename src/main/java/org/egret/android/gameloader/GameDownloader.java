/*
 * Drives loading of a game package either from a config URL or directly from a zip. load chooses
 * the route: a config request, with the hashed device id appended, is answered by
 * ConfigDownloadCallback. A zip is downloaded into a timestamp-named temp file and handed back to
 * startDownloadGame by ZipDownloadCallback; it is then optionally re-encoded with the runtime
 * password and unpacked, and UnzipCallback completes through applyDownloadedZip. The url,
 * versionFile and tempFile fields are shared across these callbacks, so one instance handles one
 * download at a time, and the started flag makes onStart fire once. fetchConfig instead feeds
 * OnlineUpdaterImp a flag telling whether the code_url differs from the stored version.
 */
package org.egret.android.gameloader;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.egret.egretframeworknative.egretjni.FileTool;
import org.egret.egretframeworknative.engine.EgretNativeUI;
import org.egret.egretframeworknative.engine.GameOptions;
import org.egret.runtime.net.u;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDownloader {
    /**
     * Public statics shared by every instance. progressSeconds sets the length of the
     * ProgressRunnable countdown and is reset to 0 by startDownloadGame and by that runnable.
     * timeoutSeconds is applied in milliseconds to each config request, and retryCount is the
     * number of extra config attempts load allows.
     */
    public static float progressSeconds = 0.0F;
    public static int timeoutSeconds = 30;
    public static int retryCount = 0;
    static String logTag = GameDownloader.class.getName();
    GameListener listener;
    private String url;
    private File versionFile;
    File tempFile;
    private String configUrl;
    private String gameRoot;
    private boolean started;

    public GameDownloader() {
        this.started = false;
    }

    void notifyError(int code) {
        if (this.listener != null) {
            this.listener.onError(code);
        }

    }

    void notifyUnzipProgress(long current, long total) {
        if (this.listener != null) {
            this.listener.onUnzipProgress(current, total);
        }

    }

    void notifyProgress(String downloadUrl, int current, int total) {
        if (this.listener != null) {
            this.listener.onProgress(downloadUrl, current, total);
        }

    }

    void downloadConfig(String sourceUrl, String zipRoot, int retries) {
        String hashDeviceId = EgretNativeUI.getHashDeviceId();
        // Example: a source of game.json becomes game.json?egretDeviceId=ID, while one that
        // already holds a query, such as game.json?v=2, gets &egretDeviceId=ID appended.
        String requestUrl = sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "egretDeviceId=" + hashDeviceId;
        Log.d(logTag, "download config file " + requestUrl);
        org.egret.runtime.executor.f executor = (org.egret.runtime.executor.f) org.egret.egretframeworknative.k.a("executor");
        // With no executor registered nothing is sent and no listener is called.
        if (executor != null) {
            // retries reuse the original url, the device id is appended again per request
            ConfigDownloadCallback callback = new ConfigDownloadCallback(this, retries, sourceUrl, zipRoot);
            org.egret.runtime.net.d.a_3 = timeoutSeconds * 1000;
            executor.a(new u(requestUrl, null, null, null, callback));
        }

    }

    void applyPassword(JSONObject config) {
        if (config.has("password")) {
            try {
                String password = config.getString("password");
                // An empty password is ignored, leaving any previously set runtime password in
                // place.
                if (password != null && !password.isEmpty()) {
                    GameOptions.getInstance().setOption("egret.runtime.password", password);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    void applyCustomParams(JSONObject config) {
        if (config.has("customParams")) {
            try {
                JSONObject params = config.getJSONObject("customParams");
                Iterator<String> keys = params.keys();

                while(keys.hasNext()) {
                    String key = keys.next();
                    String value = params.getString(key);
                    // Every customParams entry becomes a runtime option under its own key; a
                    // JSONException part way through keeps the options already set and skips
                    // updateOptions.
                    GameOptions.getInstance().setOption(key, value);
                }

                this.listener.updateOptions();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    // Re-encodes the downloaded archive with the configured runtime password, if any; returns false when that fails.
    private boolean encodePasswordFile(String zipRoot) {
        String password = GameOptions.getInstance().getStringOption("egret.runtime.password");
        // Requires tempFile to point at the downloaded archive; with no password set the method
        // returns true without touching it.
        if (password != null && !password.isEmpty()) {
            password = JniShell.encode(password);
            // The trailing 1 keeps this name apart from the temp file named by the bare timestamp.
            File encodedFile = new File(zipRoot, System.currentTimeMillis() + "1");

            try {
                org.egret.android.util.a encoder = new org.egret.android.util.a(password);
                encoder.a(encodedFile, this.tempFile);
            } catch (Exception e) {
                e.printStackTrace();
                encodedFile.delete();
                this.notifyError(20);
                return false;
            }

            // On success the original archive is deleted and tempFile now points at the encoded
            // copy, which the unzip step then reads.
            this.tempFile.delete();
            this.tempFile = encodedFile;
        }
        return true;
    }

    private void downloadZip(String zipUrl, String zipRoot) {
        Log.d(logTag, "download zip file :" + zipUrl);
        this.url = zipUrl;
        this.versionFile = new File(zipRoot, "game_code_version");
        // The zip url is compared with the value held for game_code_version; a match skips the
        // download and reports success at once.
        if (this.isVersionUpToDate()) {
            this.notifySuccess();
        } else {
            this.tempFile = new File(zipRoot, String.valueOf(System.currentTimeMillis()));
            org.egret.runtime.executor.f executor = (org.egret.runtime.executor.f) org.egret.egretframeworknative.k.a("executor");
            if (executor != null) {
                ZipDownloadCallback callback = new ZipDownloadCallback(this, zipRoot, zipUrl);
                // ZipDownloadCallback, on receiving data, passes the absolute path of tempFile to
                // startDownloadGame.
                executor.a(new org.egret.runtime.net.b(zipUrl, this.tempFile.getAbsolutePath(), null, callback));
            }

        }
    }

    void applyUpdateUrls(JSONObject config) {
        try {
            String codeUrl = config.getString("code_url");
            String updateUrl = config.optString("update_url", null);
            // Update urls are set only when code_url is non-empty, and a missing update_url is
            // passed as an empty string. A missing code_url throws JSONException, which is caught
            // and changes nothing.
            if (codeUrl != null && !codeUrl.isEmpty()) {
                if (updateUrl == null) {
                    updateUrl = "";
                }

                JniShell.setGameUpdateUrl(codeUrl, updateUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private boolean isSameVersion(String version) {
        String storedVersion = org.egret.android.util.d.a(this.versionFile);
        // Both sides are trimmed before comparing, so a stored value with a trailing newline still
        // matches; a null on either side counts as different.
        return version != null && storedVersion != null && storedVersion.trim().equals(version.trim());
    }

    // Relative paths are copied out of the assets; returns true when the stored version already matches
    // or the copy failed.
    private boolean downloadIfChanged(String zipPath, String zipRoot) {
        // An absolute path, as passed by ZipDownloadCallback, is taken as the already downloaded
        // archive, so the version check is skipped.
        if (zipPath.startsWith("/")) {
            this.tempFile = new File(zipPath);
            return false;
        } else {
            // For an asset, the asset path itself serves as the url compared against
            // game_code_version.
            this.url = zipPath;
            this.versionFile = new File(zipRoot, "game_code_version");
            if (this.isVersionUpToDate()) {
                this.notifySuccess();
                return true;
            } else {
                this.tempFile = new File(zipRoot, String.valueOf(System.currentTimeMillis()));
                if (!copyAsset(zipPath, this.tempFile.getAbsolutePath())) {
                    this.tempFile.delete();
                    this.notifyError(20);
                    // True here and above means the listener has already been told, so
                    // startDownloadGame goes no further.
                    return true;
                }
                return false;
            }
        }
    }

    private static boolean copyAsset(String assetPath, String targetPath) {
        InputStream input = null;
        FileOutputStream output = null;

        try {
            input = FileTool.getAssetManager().open(assetPath);
            output = new FileOutputStream(new File(targetPath));
            org.egret.android.util.d.a(input, output);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block runs for both outcomes and may receive a null stream when open or
            // the FileOutputStream constructor failed.
            org.egret.android.util.d.a(input);
            org.egret.android.util.d.a(output);
        }

    }

    private boolean isVersionUpToDate() {
        String storedVersion = org.egret.android.util.d.a(this.versionFile);
        return this.url != null && storedVersion != null && storedVersion.trim().equals(this.url.trim());
    }

    final boolean applyDownloadedZip() {
        // Succeeds only if the temp archive can be deleted and the helper call with versionFile
        // and url returns true; the && skips that call when the delete fails.
        return this.tempFile.delete() && org.egret.android.util.d.a(this.versionFile, this.url);
    }

    private void notifyGameStart() {
        if (this.listener != null) {
            this.listener.onGameStart();
        }

    }

    private void notifyStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }

    }

    final void notifySuccess() {
        if (this.listener != null) {
            this.listener.onSuccess();
        }

    }

    public void startGame() {
        this.notifyGameStart();
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void fetchConfig(String sourceUrl, int retries) {
        // A null or empty source, or no registered executor, goes straight to requestUpdateCheck
        // with an empty code url.
        if (sourceUrl != null && !sourceUrl.isEmpty()) {
            String hashDeviceId = EgretNativeUI.getHashDeviceId();
            String requestUrl = sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "egretDeviceId=" + hashDeviceId;
            org.egret.runtime.executor.f executor = (org.egret.runtime.executor.f) org.egret.egretframeworknative.k.a("executor");
            if (executor == null) {
                this.requestUpdateCheck("", retries);
            } else {
                ConfigFetchCallback callback = new ConfigFetchCallback(this, retries);
                executor.a(new u(requestUrl, null, null, null, callback));
            }
        } else {
            this.requestUpdateCheck("", retries);
        }

    }

    public void load(String sourceUrl, String zipRoot) {
        // Both arguments must be non-empty; otherwise error 1 is reported and started stays
        // unchanged.
        if (sourceUrl != null && zipRoot != null && !sourceUrl.isEmpty() && !zipRoot.isEmpty()) {
            if (!this.started) {
                this.started = true;
                this.notifyStart();
            }

            // Example: pack.zip and pack.zip?v=3 are downloaded as zips, while game.json is
            // treated as a config url.
            if (!sourceUrl.endsWith(".zip") && !sourceUrl.contains(".zip?")) {
                this.downloadConfig(sourceUrl, zipRoot, retryCount);
            } else {
                this.downloadZip(sourceUrl, zipRoot);
            }

        } else {
            Log.e(logTag, "url or zipRoot maybe null");
            this.notifyError(1);
        }
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    public void fetchGameConfig() {
        this.load(this.configUrl, this.gameRoot);
    }

    public void setGameRoot(String gameRoot) {
        this.gameRoot = gameRoot;
    }

    public void requestUpdateCheck(String codeUrl, int retries) {
        // Example: a stored 'a.zip' with codeUrl 'a.zip' passes false, while the empty code url
        // used on failures passes true unless the stored value is blank.
        org.egret.egretframeworknative.k.a(new OnlineUpdaterImp(this, !isSameVersion(codeUrl), retries));
    }

    public void startDownloadGame(String zipPath, String zipRoot) {
        if (!this.started) {
            this.started = true;
            this.notifyStart();
        }

        // Any progressSeconds value set before this call is lost before a later startProgressTimer
        // reads it.
        progressSeconds = 0.0F;
        // Unzipping starts only when downloadIfChanged leaves tempFile ready and the optional
        // password encoding succeeds.
        if (!this.downloadIfChanged(zipPath, zipRoot) && this.encodePasswordFile(zipRoot)) {
            org.egret.runtime.executor.f executor = (org.egret.runtime.executor.f) org.egret.egretframeworknative.k.a("executor");
            if (executor != null) {
                UnzipCallback callback = new UnzipCallback(this);
                executor.a(new org.egret.runtime.zip.f(this.tempFile.getAbsolutePath(), zipRoot, callback));
            }

        }
    }

    public void startProgressTimer() {
        if (!this.started) {
            this.started = true;
            this.notifyStart();
        }

        org.egret.runtime.executor.f executor = (org.egret.runtime.executor.f) org.egret.egretframeworknative.k.a("executor");
        // The runnable reads progressSeconds when it runs and then calls onGameStart.
        executor.a(new ProgressRunnable(this));
    }
}
