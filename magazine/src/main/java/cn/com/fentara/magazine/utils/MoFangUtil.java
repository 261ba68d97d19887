/*
 * Reports page views to the Mofang analytics library, skipping a page whose name matches the one
 * reported last.
 */
package cn.com.fentara.magazine.utils;

import android.app.Activity;
import android.util.Log;

import com.imofan.android.basic.Mofang;

/**
 * 魔方上传页面
 */

public class MoFangUtil {
    public static final String TAG = "mofang_page";

    private static  String lastPage ="";

    /**
     * 防止重复上报同一页面
     */
    public static  void onResume(Activity activity,String pageName){

        // equals(null) is false, so the second test is what keeps null names out.
        if(!lastPage.equals(pageName) && pageName != null){
            Log.e(TAG,pageName);
            Mofang.onResume(activity, pageName);
            lastPage=pageName;
        }

    }
}
