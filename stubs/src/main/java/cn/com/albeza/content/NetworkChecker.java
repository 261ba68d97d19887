// Stand-in for the push SDK's url check (cn.com.albeza.content.NetworkChecker).
package cn.com.albeza.content;

import android.webkit.URLUtil;

public class NetworkChecker {
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
