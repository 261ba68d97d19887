/*
 * Returns the first signing certificate of the calling app as bytes, or null when a different
 * package is requested or the lookup fails.
 */
package com.mobile.auth.n;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.fentara.magazine.common.privacy.PrivacyProxyCall;

public class SignatureUtils {
    public SignatureUtils() {
    }

    public static byte[] getSignature(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // The first check ignores case, but the later equals is exact, so "A.b" against package
        // "a.b" passes here and still returns null.
        if (context.getPackageName().equalsIgnoreCase(packageName)) {
            try {
                // 64 = PackageManager.GET_SIGNATURES
                PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(pm, context.getPackageName(), 64);
                return packageInfo.packageName.equals(packageName) ? packageInfo.signatures[0].toByteArray() : null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
