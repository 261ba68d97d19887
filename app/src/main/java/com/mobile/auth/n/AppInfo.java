/*
 * Looks up the running app's display label and builds a "package&version" string from the
 * PackageManager. All package-info lookups go through PrivacyProxyCall.Proxy with flags 0 for the
 * context's own package. Each public method catches its failures and returns null or an empty
 * string instead of throwing.
 */
package com.mobile.auth.n;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.fentara.magazine.common.privacy.PrivacyProxyCall;

public class AppInfo {
    public AppInfo() {
    }

    public static String getAppName(Context context) {
        String appName = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            // If getPackageName returned "", getApplicationInfo throws; the catch below then makes
            // the method return null.
            appName = (String)packageManager.getApplicationLabel(packageManager.getApplicationInfo(getPackageName(context), 0));
            if (appName != null) {
                return appName;
            }

            PackageInfo packageInfo = getPackageInfo(context);
            if (packageInfo == null) {
                return null;
            }

            // This fallback runs only when the label is null, and reads the label resource id
            // directly from the package's ApplicationInfo.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    public static String getPackageNameAndVersion(Context context) {
        try {
            PackageInfo packageInfo = getPackageInfo(context);
            // For example, package "a.b" with versionName "1.0" gives "a.b&1.0".
            return packageInfo != null ? getPackageName(context) + "&" + packageInfo.versionName : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return PrivacyProxyCall.Proxy.getPackageInfo(packageManager, context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getPackageName(Context context) {
        // Each call repeats the package-info query, so getPackageNameAndVersion performs two
        // lookups.
        PackageInfo pi = getPackageInfo(context);
        return pi == null ? "" : pi.packageName;
    }
}
