// Stand-in for the maker's cn.com.pc.framwork.utils.app.FileUtils: writes, deletes and measures
// files and folders.
package cn.com.pc.framwork.utils.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Copies in into file (making its folder), closing in; false when it cannot be written. */
    public static boolean writeFile(File file, InputStream in) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.isFile() && file.delete();
    }

    /** Deletes everything in dir, and dir itself when deleteSelf; true when all of it went. */
    public static boolean deleteDirectory(File dir, boolean deleteSelf) {
        if (dir == null || !dir.isDirectory()) return false;
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= child.isDirectory() ? deleteDirectory(child, true) : child.delete();
            }
        }
        if (deleteSelf) ok &= dir.delete();
        return ok;
    }

    /** The bytes held by the files under dir (or by dir, when it is a file). */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) return 0;
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) size += getDirSize(child);
        }
        return size;
    }
}
