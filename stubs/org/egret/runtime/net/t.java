// Stand-in for the Egret runtime's network callback.
package org.egret.runtime.net;

public interface t {
    // the request failed
    void a(String error);

    // the response headers
    void b(String header);

    // the response body, or the end of a download
    void a(byte[] data);

    // download progress in bytes
    void a(int current, int total);
}
