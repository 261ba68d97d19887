package cn.com.fentara.magazine.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writing pictures to files, and shrinking them before an upload.
 */
public class BitmapUtils {

    /**
     * Writes bitmap to path as a JPEG of the given quality (0-100).
     */
    public static void writeToFile(Bitmap bitmap, String path, int quality) {
        try {
            new File(path).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(path);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    throw new IOException("Could not write " + path);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(path).delete();
        }
    }

    /**
     * Writes bitmap as a new JPEG file in dir and returns that file, or null if it could not be written.
     */
    public static File convertBitmap2File(Bitmap bitmap, File dir) {
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        writeToFile(bitmap, file.getAbsolutePath(), 90);
        return file.exists() ? file : null;
    }

    /**
     * The picture at path, scaled to fit width x height, as a JPEG of at most size KB (quality is
     * lowered step by step until it fits, down to 10).
     */
    public static byte[] compressBitmap(String path, int width, int height, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (size > 0 && out.size() > size * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    public static void saveBitmap(byte[] data, File file) {
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
