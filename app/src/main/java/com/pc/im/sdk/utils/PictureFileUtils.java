package com.pc.im.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.pc.im.sdk.PcIM;

import java.io.File;

/**
 * Files of the pictures the chat sends: the path behind a MediaStore URI, the camera's file and
 * its PictureFileProvider URI.
 */
public class PictureFileUtils {

    /** The file path of a MediaStore content URI, or "" when MediaStore does not know it. */
    public static String getPath(Uri contentUri) {
        String path = null;
        Cursor cursor = PcIM.mContext.getContentResolver().query(contentUri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path == null ? "" : path;
    }

    /** A new file for the camera's picture in the app's pictures folder; null when it cannot be made. */
    public static File createCameraFile() {
        File dir = PcIM.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(PcIM.mContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** The file's URI through PictureFileProvider (authority: package name + ".imProvider"). */
    public static Uri parUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".imProvider", file);
    }
}
