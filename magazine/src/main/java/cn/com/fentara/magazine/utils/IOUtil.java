/*
 * Reads a whole file into a String by copying it in 8 KB chunks into a byte buffer, then decoding
 * all the bytes as UTF-8 at the end.
 */
package cn.com.fentara.magazine.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

    /**
     * The whole file at path, read as UTF-8.
     */
    public static String getString(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once after the copy keeps a multi-byte character that spans two chunks
            // whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
