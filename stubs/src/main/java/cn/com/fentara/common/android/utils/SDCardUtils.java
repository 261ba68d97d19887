// Stand-in for the maker's old storage helpers (cn.com.fentara.common.android.utils.SDCardUtils).
package cn.com.fentara.common.android.utils;

import android.os.Environment;
import android.os.StatFs;

public class SDCardUtils {

    public static boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** free external storage in MB */
    public static long getSDFreeSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / 1024 / 1024;
    }
}
