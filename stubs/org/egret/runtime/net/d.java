// Stand-in for the Egret runtime's network settings.
package org.egret.runtime.net;

public class d {
    // request timeout in milliseconds
    public static int a_3 = 30000;
}
