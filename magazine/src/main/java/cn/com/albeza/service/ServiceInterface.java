package cn.com.albeza.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.albeza.content.ContentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The push SDK's service calls: starting a download in AlbezaDownload, and the reports of what the
 * user did with a content (there is no push server here, so the reports are kept, in order).
 */
public class ServiceInterface {
    private static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    public static List<String> getReports() {
        return reports;
    }

    public static void startTask(Context context, ContentInfo task) {
        context.startService(new Intent(context, AlbezaDownload.class).putExtra(AlbezaDownload.strings[0], task));
    }

    public static void notifyEvent(String appId, int event, Context context) {
        reports.add("event " + appId + " " + event);
    }

    public static void sendStatus(String id, int status, Context context) {
        reports.add("status " + id + " " + status);
    }

    public static void trackActivity(Context context, String tag, String activityName) {
        reports.add("activity " + activityName);
        Log.d(tag, activityName);
    }
}
