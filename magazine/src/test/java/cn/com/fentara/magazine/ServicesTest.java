/*
 * Covers two services against the backend. ApkDownloadService is started either from
 * DownLoadActivity's button or by hand, with a connected Wi-Fi network faked first. Because the
 * download finishes off the main thread, the tests poll TaskLogService or wait for a toast before
 * checking results. Push cases call an instance of the listener class MFPNService reports, passing
 * it MFMessage objects built here. They then check what NotificationManager holds: the text and
 * tap intent, which of several messages is shown, and how the OS version rule is read.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.module.bookshelf.DownLoadActivity;
import cn.com.fentara.magazine.module.loading.LoadingActivity;
import cn.com.fentara.magazine.multidownloader.TaskLogService;
import cn.com.fentara.magazine.service.AlarmPushService;
import cn.com.fentara.magazine.service.ApkDownloadService;

import com.imofan.android.basic.notification.MFMessage;
import com.imofan.android.basic.notification.MFPNService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The app download a magazine page offers, and the Mofang push shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void anOfferedAppIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reports an active, connected Wi-Fi network, so any connectivity check on the download
        // path sees a connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String url = System.getProperty("backend.url") + "/app/download/kitchen.apk";
        // appUrl, appPackage and appSize are the extras the reader's download: link produced in
        // ReaderLinksTest, so the activity opens as a page would open it.
        Intent offer = new Intent(app, DownLoadActivity.class).putExtra("appUrl", url).putExtra("appName", "kitchen.apk")
                .putExtra("appPackage", "com.example.kitchen").putExtra("appSize", "2M");
        DownLoadActivity ask = Robolectric.buildActivity(DownLoadActivity.class, offer).setup().get();
        ask.findViewById(R.id.downloadBtn).performClick();
        // The button only starts the service; the recorded intent is then used to build and run
        // the service by hand with start id 1.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ApkDownloadService.class, start).create().get().onStartCommand(start, 0, 1);
        // the download ends before the main thread hears of its steps: each update still tells its own step
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 10 ms until getTaskState(url) returns 5, for at most ten seconds; a timeout
        // does not fail here, so the install checks below fail instead.
        while (TaskLogService.getInstance(app).getTaskState(url) != 5 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The main-thread messages the download posted all run now; the two checks that follow
        // show the installer is started exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNull("handed to the installer once", shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must match, byte for byte, what the backend serves at the same URL, read
        // here separately.
        byte[] apk;
        try (InputStream in = new URL(url).openStream()) {
            apk = in.readAllBytes();
        }
        assertArrayEquals(apk, Files.readAllBytes(new File(Env.downloadApkPath + "kitchen.apk").toPath()));

        // offered again once downloaded: handed to the installer at once
        Robolectric.buildService(ApkDownloadService.class, start).create().startCommand(0, 2);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aMofangPushIsShownAndOpensTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every push case starts the push service before calling the listener.
        new AlarmPushService(app).startPushService();
        MFMessage message = new MFMessage();
        message.setMsgId(41);
        // The message content is JSON whose content field becomes the notification text;
        // appVersion >=1 with an empty osVersion still lets it show, as the assertions prove.
        message.setMsgContent("{\"type\":\"1\",\"content\":\"六月刊已上架\",\"url\":\"\"}");
        message.setTimeStamp(System.currentTimeMillis());
        message.setAppVersion(">=1");
        message.setOsVersion("");
        message.setLanguage("all");
        // The listener is built through its no-argument constructor and given the list as a
        // delivery would give it.
        MFPNService.getListenerClass().getDeclaredConstructor().newInstance().onNotificationReceived(app, Collections.singletonList(message));

        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("六月刊已上架", shadowOf(shown).getContentText().toString());
        // The tap intent saved in the PendingIntent opens LoadingActivity and carries the message
        // id 41 as the string extra notification.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("41", tap.getStringExtra("notification"));
    }

    @Test
    public void aFailedAppDownloadIsToldAndTheNewestPushForThisPhoneIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The backend serves no file at /app/gone.apk, so the download fails; the failure shows
        // only as a toast, which is awaited because it arrives later.
        Intent start = new Intent(app, ApkDownloadService.class).putExtra("url", System.getProperty("backend.url") + "/app/gone.apk")
                .putExtra("fileName", "gone.apk");
        Robolectric.buildService(ApkDownloadService.class, start).create().startCommand(0, 1);
        Legacy.await(() -> "APK下载失败,请重新下载!".equals(ShadowToast.getTextOfLatestToast()));

        new AlarmPushService(app).startPushService();
        MFMessage older = push(1, "旧消息", 100L, "");
        MFMessage newer = push(2, "新消息", 200L, "");
        // Of older at time 100 and newer at time 200, only newer is shown.
        MFPNService.getListenerClass().getDeclaredConstructor().newInstance().onNotificationReceived(app, Arrays.asList(older, newer));
        MFMessage elsewhere = push(3, "高版本系统的消息", 300L, ">100");
        // The second batch repeats newer and adds elsewhere, whose >100 OS rule this phone fails,
        // so one notification remains and newer is not shown twice.
        MFPNService.getListenerClass().getDeclaredConstructor().newInstance().onNotificationReceived(app, Arrays.asList(newer, elsewhere));
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新消息", shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void aPushForAThreePartOsVersionIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AlarmPushService(app).startPushService();
        // Only the OS rule differs from the earlier messages; a three-part version, unlike >100
        // above, must be compared part by part.
        MFMessage message = push(4, "七月刊已上架", 400L, ">=4.4.2");
        MFPNService.getListenerClass().getDeclaredConstructor().newInstance().onNotificationReceived(app, Collections.singletonList(message));
        // this phone's Android 15 is at least 4.4.2
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("七月刊已上架", shadowOf(shown.get(0)).getContentText().toString());
    }

    /**
     * Builds a message whose JSON has type "1", the given text and an empty url, with an empty app
     * version rule and language all; only the id, time and OS rule vary between messages.
     */
    private static MFMessage push(int id, String content, long time, String osVersion) {
        MFMessage message = new MFMessage();
        message.setMsgId(id);
        message.setMsgContent("{\"type\":\"1\",\"content\":\"" + content + "\",\"url\":\"\"}");
        message.setTimeStamp(time);
        message.setAppVersion("");
        message.setOsVersion(osVersion);
        message.setLanguage("all");
        return message;
    }
}
