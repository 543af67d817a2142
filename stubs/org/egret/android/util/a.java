// Stand-in for the Egret runtime's archive cipher: each byte XOR-ed with the password's bytes in turn,
// so one call encodes and decodes.
package org.egret.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a {
    private final byte[] key;

    public a(String password) throws IOException {
        key = password.getBytes("UTF-8");
    }

    public void a(File out, File in) throws IOException {
        try (InputStream input = new FileInputStream(in); OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            long position = 0;
            for (int n; (n = input.read(buffer)) != -1; ) {
                for (int i = 0; i < n; i++, position++) {
                    buffer[i] ^= key[(int) (position % key.length)];
                }
                output.write(buffer, 0, n);
            }
        }
    }
}
