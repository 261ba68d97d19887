// Stand-in for the maker's Alibaba helper (cn.com.fentara.ali.AliHelper): opens a Taobao or Tmall
// link in that app when it is installed and can take it, and tells whether it could.
package cn.com.fentara.ali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AliHelper {

    static final String TAOBAO_PACKAGE = "com.taobao.taobao";
    static final String TMALL_PACKAGE = "com.tmall.wireless";

    public static boolean isInstallTaobao(Context context) {
        return isInstalled(context, TAOBAO_PACKAGE);
    }

    public static boolean isInstallTmall(Context context) {
        return isInstalled(context, TMALL_PACKAGE);
    }

    public static boolean openTaobao(Activity activity, String url) {
        return open(activity, url, TAOBAO_PACKAGE);
    }

    public static boolean openTmall(Activity activity, String url) {
        return open(activity, url, TMALL_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean open(Activity activity, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName);
        if (!isInstalled(activity, packageName) || intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
