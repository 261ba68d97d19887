// Stand-in for the maker's cn.com.pc.framwork.utils.app.ScreenUtils: the screen's size in pixels.
package cn.com.pc.framwork.utils.app;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
