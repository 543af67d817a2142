/*
 * Test HTTP server bound to a free port. serve registers a fixed status and body for a path and
 * returns the path's full URL. Each request to that path is counted, and its query string is
 * recorded in arrival order. zip builds in-memory archives from name and text pairs for the server
 * to return.
 */
package org.egret.android.gameloader;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// A game server on 127.0.0.1 for tests: serves fixed answers and counts the requests.
public class GameServer {
    public final List<String> queries = new CopyOnWriteArrayList<String>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();
    private final HttpServer server;

    public GameServer() throws IOException {
        // Port 0 lets the system choose a free port, which serve reads back to build URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    public String serve(String path, int status, byte[] body) {
        server.createContext(path, exchange -> {
            hits.merge(path, 1, Integer::sum);
            // A request without a query string is recorded as the text null.
            queries.add(String.valueOf(exchange.getRequestURI().getQuery()));
            // A length of -1 declares no body for an empty response; otherwise the exact length is
            // sent.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        server.stop(0);
    }

    // A zip of the given files, as name, text, name, text...
    public static byte[] zip(String... files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Steps by two over name and text pairs. An odd count fails when it reaches the text
            // for the last name.
            for (int i = 0; i < files.length; i += 2) {
                zip.putNextEntry(new ZipEntry(files[i]));
                zip.write(files[i + 1].getBytes("UTF-8"));
            }
        }
        return bytes.toByteArray();
    }
}
