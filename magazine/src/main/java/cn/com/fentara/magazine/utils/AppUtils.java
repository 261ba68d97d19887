package cn.com.fentara.magazine.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import cn.com.fentara.magazine.module.loading.LoadingActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Shared state of the readers (the open magazine's folder, the last screenshot to share) and the
 * small helpers around it.
 */
public class AppUtils {
    /** the screenshot the share screens send */
    public static String sharePicPath;
    /** folder of the magazine being read, ending in "/" */
    public static String magazinePath;
    /** the same folder as a file:// url */
    public static String magazineHtmlPath;

    /**
     * The picture at path scaled to fit width x height; with crop it fills them and the overflow is
     * cut off evenly. Null when the file is no picture.
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        double wRatio = srcWidth / (double) width;
        double hRatio = srcHeight / (double) height;
        double ratio = crop ? Math.min(wRatio, hRatio) : Math.max(wRatio, hRatio);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, (int) ratio);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int newWidth = Math.max(1, (int) (srcWidth / ratio));
        int newHeight = Math.max(1, (int) (srcHeight / ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        if (!crop) {
            return scaled;
        }
        int x = Math.max(0, (newWidth - width) / 2);
        int y = Math.max(0, (newHeight - height) / 2);
        return Bitmap.createBitmap(scaled, x, y, Math.min(width, newWidth), Math.min(height, newHeight));
    }

    /**
     * Writes bitmap to path as a JPEG; false when the file cannot be written.
     */
    public static boolean savePic(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A new picture file name: the time and a random number.
     */
    public static String getRandomFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + new Random().nextInt(10000) + ".jpg";
    }

    /**
     * What the activity's window shows now, or null before it is laid out.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Whether one of the program's tasks still holds an activity.
     */
    public static boolean isRunning(Context context) {
        return getTopActivityName(context) != null;
    }

    /**
     * The class name of the activity on top of the program's task; LoadingActivity when none is
     * running.
     */
    public static String getTopActivity(Context context) {
        String name = getTopActivityName(context);
        return name != null ? name : LoadingActivity.class.getName();
    }

    private static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.topActivity != null) {
                return info.topActivity.getClassName();
            }
        }
        return null;
    }

    /**
     * True on the program's first start only.
     */
    public static boolean isFirstIn(Context context) {
        boolean first = PreferencesUtils.getPreference(context, PreferencesUtils.PREFERENCE_NAME, "isFirstIn", 1) == 1;
        if (first) {
            PreferencesUtils.setPreferences(context, PreferencesUtils.PREFERENCE_NAME, "isFirstIn", 0);
        }
        return first;
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
