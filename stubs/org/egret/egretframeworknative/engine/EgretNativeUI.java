// Stand-in for the Egret engine's native UI helper: only the device id that the game loader asks for.
package org.egret.egretframeworknative.engine;

import android.os.Build;

import java.math.BigInteger;
import java.security.MessageDigest;

public class EgretNativeUI {

    // A stable hex id of the device: the MD5 of its build fingerprint and serial.
    public static String getHashDeviceId() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((Build.FINGERPRINT + Build.SERIAL).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
