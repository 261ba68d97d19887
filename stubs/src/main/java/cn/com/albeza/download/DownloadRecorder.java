// Stand-in for the push SDK's install record (cn.com.albeza.download.DownloadRecorder): which
// package and channel each downloaded app was, kept in the preferences.
package cn.com.albeza.download;

import android.content.Context;

public class DownloadRecorder {
    public static void record(Context context, String id, String packageName, String channel) {
        context.getSharedPreferences("albeza_downloads", Context.MODE_PRIVATE).edit()
                .putString(id, packageName + "|" + channel).apply();
    }
}
