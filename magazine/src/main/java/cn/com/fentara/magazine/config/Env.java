package cn.com.fentara.magazine.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;

/**
 * Process-wide settings filled once by init: the app version, the screen size and the folders the
 * program keeps its files in. The vip guide pages come later from the personal page.
 */
public class Env {
    /** sent as the App header of every request */
    public static String app = "magazine_android";
    public static String versionName = "";
    public static int screenWidth;
    public static int screenHeight;
    /** width of a magazine page picture, set by the readers */
    public static int ImageWidth;

    public static String zipFilePath;
    public static String unzipFilePath;
    public static String screenPicPath;
    public static String cameraImagePath;
    public static String downloadApkPath;
    public static String snapShotDir;
    public static String userAvatar;

    public static String guide;
    public static String vipStep;
    public static String getScore;

    public static void init(Context context) {
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        ImageWidth = screenWidth;

        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/magazine/";
        zipFilePath = root + "zip/";
        unzipFilePath = root + "magazines/";
        screenPicPath = root + "screenshot/";
        cameraImagePath = root + "camera/";
        downloadApkPath = root + "apk/";
        snapShotDir = context.getCacheDir().getAbsolutePath() + "/snapshot";
        userAvatar = context.getCacheDir().getAbsolutePath() + "/avatar";
        for (String dir : new String[]{zipFilePath, unzipFilePath, screenPicPath, cameraImagePath, downloadApkPath, snapShotDir, userAvatar}) {
            new java.io.File(dir).mkdirs();
        }
    }
}
