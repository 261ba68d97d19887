// Stand-in for the maker's cn.com.pc.framwork.utils.app.SDCardUtils: whether external storage is
// mounted and how much room it has left.
package cn.com.pc.framwork.utils.app;

import android.os.Environment;
import android.os.StatFs;

public class SDCardUtils {
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free room on external storage, in MB; 0 when it is not mounted. */
    public static long getSDFreeSize() {
        if (!existSDCard()) return 0;
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / 1024 / 1024;
    }
}
