// Stand-in for the Egret runtime's unzip callback.
package org.egret.runtime.zip;

public interface e {
    // entries unpacked of all
    void a(int current, int total);

    // unpacking failed
    void a(String error);

    // done
    void a();
}
