// Stand-in for the push SDK's launcher (cn.com.albeza.api.ApiLauncher): notifications for its
// contents, their ids, resource look-up, opening the app, and the contents it was given (kept).
package cn.com.albeza.api;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.com.albeza.AppResources;
import cn.com.albeza.content.ContentInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiLauncher {
    private static final Map<String, ContentInfo> contents = new ConcurrentHashMap<String, ContentInfo>();

    public static ContentInfo getContent(String id) {
        return contents.get(id);
    }

    public static void saveContent(Activity activity, ContentInfo content) {
        contents.put(content.id, content);
    }

    /** the notification id of a content: one for its download progress (kind 1), one for the rest */
    public static int getNotifyId(String id, int kind) {
        return (id == null ? 0 : id.hashCode() & 0x3fffffff) * 2 + kind;
    }

    public static Notification buildNotification(Context context, int notifyId, Intent intent, ContentInfo content,
                                                 boolean continuous, boolean requestInstall) {
        if (intent == null) {
            return null;
        }
        PendingIntent pending = requestInstall
                ? PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(context).setSmallIcon(AppResources.icon)
                .setContentTitle(content.title).setContentText(content.resultMessage)
                .setContentIntent(pending).setAutoCancel(!continuous).setOngoing(continuous).build();
    }

    /** the ids of the named resources of one type ("layout", "id") in the app, those that exist */
    public static HashMap<String, Integer> getResourceIds(String type, String[] names) {
        HashMap<String, Integer> ids = new HashMap<String, Integer>();
        Context context = AppResources.context;
        if (context != null) {
            for (String name : names) {
                int id = context.getResources().getIdentifier(name, type, context.getPackageName());
                if (id != 0) {
                    ids.put(name, id);
                }
            }
        }
        return ids;
    }

    /** opens the app in place of a content that cannot be shown */
    public static void launchDefault(Activity activity, String appId, int flags) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            activity.startActivity(intent.addFlags(flags));
        }
    }
}
