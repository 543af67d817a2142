// Stand-in for the Egret runtime's network settings.
package org.egret.runtime.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class d {
    // request timeout in milliseconds
    public static int a_3 = 30000;

    // Opens a GET of url; an HTTP status of 400 or more goes to the callback as a failure, and gives null.
    static HttpURLConnection open(String url, t callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(a_3);
        connection.setReadTimeout(a_3);
        int status = connection.getResponseCode();
        if (status < 400) {
            return connection;
        }
        connection.disconnect();
        callback.a("HTTP " + status);
        return null;
    }
}
