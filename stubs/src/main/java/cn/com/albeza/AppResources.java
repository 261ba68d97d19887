// Stand-in for the push SDK's resources (cn.com.albeza.AppResources): the context and the icons and
// title its notifications use.
package cn.com.albeza;

import android.content.Context;

public class AppResources {
    public static Context context;
    public static String defaultTitle = "";
    public static int icon = android.R.drawable.stat_notify_chat;
    public static int notificationIcon = android.R.drawable.stat_sys_download;
}
