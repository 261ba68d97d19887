package cn.com.fentara.magazine.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service handed to the Getui PushManager: each message the push channel brings (its
 * body in the "payload" extra) is shown as a notification through MagazinePushService.
 */
public class MagazineService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String payload = intent != null ? intent.getStringExtra("payload") : null;
        if (payload != null) {
            MagazinePushService.onNotificationReceive(this, null, payload);
        }
        return START_STICKY;
    }
}
