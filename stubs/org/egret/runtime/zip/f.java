// Stand-in for the Egret runtime's unzip task, with the JDK's java.util.zip.
package org.egret.runtime.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class f implements Runnable {
    private final String zipPath;
    private final String folder;
    private final e callback;

    public f(String zipPath, String folder, e callback) {
        this.zipPath = zipPath;
        this.folder = folder;
        this.callback = callback;
    }

    @Override
    public void run() {
        try (ZipFile zip = new ZipFile(zipPath)) {
            int total = zip.size();
            int current = 0;
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        org.egret.android.util.d.a(in, out);
                    }
                }
                callback.a(++current, total);
            }
        } catch (Exception ex) {
            callback.a(ex.toString());
            return;
        }
        callback.a();
    }
}
