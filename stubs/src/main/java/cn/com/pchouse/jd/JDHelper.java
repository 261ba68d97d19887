// Stand-in for the maker's JD helper (cn.com.pchouse.jd.JDHelper): opens a JD link in the JD app
// when that app is installed and can take it, and tells whether it could.
package cn.com.pchouse.jd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class JDHelper {

    static final String JD_PACKAGE = "com.jingdong.app.mall";

    public interface OpenCallback {
        void onResult(boolean opened);
    }

    public static boolean isInstallJD(Context context) {
        try {
            context.getPackageManager().getPackageInfo(JD_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the JD app on url; callback gets whether it was started (on the main thread). */
    public static void openJD(Activity activity, String url, final OpenCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(JD_PACKAGE);
        final boolean opened = isInstallJD(activity)
                && intent.resolveActivity(activity.getPackageManager()) != null;
        if (opened) activity.startActivity(intent);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(opened));
    }
}
