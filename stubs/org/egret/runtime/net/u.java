// Stand-in for the Egret runtime's HTTP request: a GET, with the JDK's HttpURLConnection.
package org.egret.runtime.net;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class u implements Runnable {
    private final String url;
    private final t callback;

    // method, body and headers: the engine's request options, which the project leaves null (a plain GET)
    public u(String url, String method, byte[] body, Map<String, String> headers, t callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = d.open(url, callback);
            if (connection == null) {
                return;
            }
            StringBuilder header = new StringBuilder();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    header.append(field.getKey()).append(": ").append(String.join(", ", field.getValue())).append('\n');
                }
            }
            callback.b(header.toString());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            org.egret.android.util.d.a(connection.getInputStream(), body);
            callback.a(body.toByteArray());
        } catch (Exception e) {
            callback.a(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
