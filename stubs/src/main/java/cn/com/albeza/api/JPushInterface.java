// Stand-in for the push SDK's entry (cn.com.albeza.api.JPushInterface): keeps which activity is in
// front, as the SDK tracks it.
package cn.com.albeza.api;

import android.app.Activity;

public class JPushInterface {
    private static String currentActivity;

    public static String getCurrentActivity() {
        return currentActivity;
    }

    public static void activityStarted(Activity activity) {
        currentActivity = activity.getClass().getName();
    }

    public static void activityStopped(Activity activity) {
        if (activity.getClass().getName().equals(currentActivity)) {
            currentActivity = null;
        }
    }
}
