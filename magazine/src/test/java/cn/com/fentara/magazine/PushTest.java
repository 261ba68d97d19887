/*
 * Checks under Robolectric that starting the push service with a JSON payload extra posts a
 * notification showing the payload's content, and that tapping it leads to the loading activity.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import cn.com.fentara.magazine.module.loading.LoadingActivity;
import cn.com.fentara.magazine.push.MagazineService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: a message the push service receives is shown as a notification that opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aPushedMessageOpensTheSplash() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MagazineService.class)
                .putExtra("payload", "{\"push_id\":\"31\",\"type\":\"1\",\"content\":\"新一期杂志已上架\"}");
        // Start id 1 with flags 0 delivers the intent to onStartCommand; the lines below read the
        // notification right after, so it must be posted within this call.
        Robolectric.buildService(MagazineService.class, push).create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With no notification posted the list is empty and get(0) throws instead of failing an
        // assertion.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新一期杂志已上架", shadowOf(shown).getContentText().toString());
        // The saved intent is the one the PendingIntent was built from, so its target can be
        // checked without firing it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), tap.getComponent().getClassName());
    }
}
