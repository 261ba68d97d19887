// Stand-in for the Mofang analytics SDK (com.imofan.android.basic.Mofang): keeps every page view,
// event and push report it is given, in order, and gives each install one device id.
package com.imofan.android.basic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Mofang {
    /**
     * Every report only lands in this process-wide list, which grows for as long as the process
     * lives and is never sent anywhere; the Mofang analytics SDK sends its reports to its service
     * instead.
     */
    private static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    /** what the program reported, one line each ("event read 2016.05" ...) */
    public static List<String> getRecords() {
        return records;
    }

    private static void keep(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(line.length() == 0 ? "" : " ").append(part);
        }
        records.add(line.toString());
    }

    public static void init(Context context) {
        keep("init", getDevId(context));
    }

    public static String getDevId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mofang", Context.MODE_PRIVATE);
        String id = prefs.getString("devId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("devId", id).apply();
        }
        return id;
    }

    public static void onEvent(Context context, String event, String label) {
        keep("event", event, label);
    }

    public static void onExtEvent(Context context, int eventId, String type, String url, int value,
                                  String extra, String target, String params) {
        keep("extEvent", eventId, type, url, value, extra, target, params);
    }

    public static void onResume(Activity activity, String pageName) {
        keep("resume", pageName);
    }

    public static void onPause(Activity activity) {
        keep("pause", activity.getClass().getSimpleName());
    }

    public static void onNotificationReceive(Context context, String msgId) {
        keep("notificationReceive", msgId);
    }

    public static void onNotificationClick(Activity activity, String msgId) {
        keep("notificationClick", msgId);
    }
}
