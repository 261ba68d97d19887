// Stand-in for the maker's old bitmap helpers (cn.com.fentara.common.android.utils.BitmapUtils).
package cn.com.fentara.common.android.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** writes bitmap to path as a JPEG of the given quality */
    public static void writeToFile(Bitmap bitmap, String path, int quality) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
