// Stand-in for the Mofang update service (com.imofan.android.basic.update.MFUpdateService): there
// is no update server here, so a check finds no newer version; the checks are kept.
package com.imofan.android.basic.update;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MFUpdateService {
    private static final List<String> checks = Collections.synchronizedList(new ArrayList<String>());

    /** the activities that asked for an update check */
    public static List<String> getChecks() {
        return checks;
    }

    public static void autoUpdate(Context context, int appNameRes, int iconRes) {
        autoUpdate(context, appNameRes, iconRes, false);
    }

    public static void autoUpdate(Context context, int appNameRes, int iconRes, boolean silent) {
        checks.add(context.getClass().getName());
    }
}
