// Stand-in for the push SDK's network check (cn.com.albeza.download.NetworkChecker): whether a
// download may run on the current network.
package cn.com.albeza.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    /** networkType 1 needs wifi, 0 any network; networkMode 1 never runs unasked */
    public static boolean matches(int networkType, int networkMode, Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || networkMode == 1) {
            return false;
        }
        return networkType != 1 || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
