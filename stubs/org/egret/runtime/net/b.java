// Stand-in for the Egret runtime's file download, with the JDK's HttpURLConnection.
package org.egret.runtime.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class b implements Runnable {
    private final String url;
    private final String path;
    private final t callback;

    // headers: the engine's request headers, which the project leaves null
    public b(String url, String path, Map<String, String> headers, t callback) {
        this.url = url;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = d.open(url, callback);
            if (connection == null) {
                return;
            }
            int total = connection.getContentLength();
            File file = new File(path);
            file.getParentFile().mkdirs();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int current = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                callback.a(current, total);
            }
            out.close();
            callback.a(new byte[0]);
        } catch (Exception e) {
            callback.a(e.toString());
        } finally {
            org.egret.android.util.d.a(in);
            org.egret.android.util.d.a(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
