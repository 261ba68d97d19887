/*
 * Tests the checks a bookshelf tap passes before a download request goes to the service, and tests
 * how DownloadManager pauses and resumes. Storage state and the active network are faked through
 * Robolectric shadows. Started services are read from the activity's shadow, and downloads() keeps
 * only the type 1 requests. The pause test uses a local ServerSocket as the server. It answers the
 * first connection halfway and then stalls, and it answers the next with a 206, so the resumed
 * Range header and the final bytes can both be checked.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.multidownloader.DownloadManager;
import cn.com.fentara.magazine.multidownloader.DownloadTask;
import cn.com.fentara.magazine.multidownloader.TaskLogService;
import cn.com.fentara.magazine.service.MagazineDownloadService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The checks a tap on a magazine passes before its download starts, and how a download stops and goes on. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfRulesTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void noCardStopsTheDownloadAndMobileDataAsksFirst() {
        MainActivity main = Legacy.bookshelf();
        View first = ((RecyclerView) main.findViewById(R.id.rv_bookshelf)).findViewHolderForAdapterPosition(0).itemView;
        // An unmounted card must stop the tap with a toast before any service request is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        first.performClick();
        assertEquals("请将SD卡插入手机!", ShadowToast.getTextOfLatestToast());
        // downloads() also drains the started services, so later counts see only the requests made
        // after this point.
        assertEquals(0, downloads(main).size());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A connected mobile network makes the tap ask the user first instead of starting the
        // download.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        first.performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Legacy.find(ask, TextView.class, "您现在处于非wifi状态下，确认要下载吗?"));
        assertEquals(0, downloads(main).size());
        // Only the 是 answer sends the request, and it names the first magazine, 201406.
        Legacy.find(ask, Button.class, "是").performClick();
        List<Intent> started = downloads(main);
        assertEquals(1, started.size());
        assertEquals("201406", started.get(0).getStringExtra("id"));
    }

    @Test
    public void aDownloadRunningWhenTheProcessEndedGoesOnWhenTheShelfOpens() throws Exception {
        byte[] zip = Legacy.halfDownloaded("201405", 3);
        MainActivity main = Legacy.bookshelf();
        // Opening the shelf must itself start a type 0 service for the half-downloaded magazine.
        // The test runs that service by hand because Robolectric records started services without
        // running them.
        Intent resume = shadowOf(main).getNextStartedService();
        assertEquals(0, resume.getIntExtra("type", -1));
        Robolectric.buildService(MagazineDownloadService.class, resume).create().startCommand(0, 1);
        Legacy.await(() -> MagazineApplication.sMagazineMap.get(url("201405")).getCurrentOperateState() == 2);
        assertArrayEquals(zip, Files.readAllBytes(new File(Env.zipFilePath + "201405.zip").toPath()));
    }

    @Test
    public void aPauseKeepsTheBytesSoFarAndGoingOnAsksForTheRest() throws Exception {
        // A fixed seed gives the same 2000 bytes on every run.
        byte[] zip = new byte[2000];
        new java.util.Random(7).nextBytes(zip);
        CountDownLatch stalled = new CountDownLatch(1);
        String[] range = new String[1];
        try (ServerSocket server = new ServerSocket(0)) {
            // the first answer stops halfway until released; the second answers the range asked
            Thread answers = new Thread(() -> {
                try {
                    try (Socket first = server.accept()) {
                        request(first);
                        // Content-Length announces all 2000 bytes, but only the first 1000 follow.
                        first.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 2000\r\n\r\n").getBytes());
                        first.getOutputStream().write(zip, 0, 1000);
                        first.getOutputStream().flush();
                        // The connection stays open here until the test has asked for the pause,
                        // so the first transfer cannot end on its own.
                        stalled.await();
                    }
                    try (Socket second = server.accept()) {
                        range[0] = request(second);
                        // The 206 answer carries only the last 1000 bytes, so the file is whole
                        // only if they are appended after the kept half.
                        second.getOutputStream().write(("HTTP/1.1 206 Partial Content\r\nContent-Length: 1000\r\n\r\n").getBytes());
                        second.getOutputStream().write(zip, 1000, 1000);
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            answers.start();
            Context app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/zip/p1.zip";
            File file = new File(Env.zipFilePath + "p1.zip");
            DownloadManager manager = DownloadManager.getDownloadManager(app, "magazine", null);
            DownloadTask task = manager.buildDownloadTask("p1", url, file);
            manager.doTask(task);
            // State 3 with 1000 bytes received marks the point where the first answer has stalled.
            Legacy.await(() -> task.getTaskState() == 3 && task.getFileDownSize() == 1000);
            // A second doTask on the running task is the pause, and the logged state 4 awaited
            // below confirms it.
            manager.doTask(task);
            stalled.countDown();
            Legacy.await(() -> TaskLogService.getInstance(app).getTaskState(url) == 4);
            // The paused file keeps exactly the 1000 bytes received so far.
            assertEquals(1000, file.length());
            manager.doTask(task);
            // A third doTask resumes the task, and state 5 is awaited as the end of the download.
            Legacy.await(() -> task.getTaskState() == 5);
            answers.join(5000);
            // The resumed request must ask from byte 1000 onward, which is the size of the kept
            // file.
            assertEquals("bytes=1000-", range[0]);
            assertArrayEquals(zip, Files.readAllBytes(file.toPath()));
        }
    }

    /** Reads a request's head; returns its Range header, or null. */
    private static String request(Socket socket) throws java.io.IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        String range = null;
        // Header lines are read up to the blank line that ends the request head.
        for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
            // The match ignores case, and substring(6) drops the six characters of "range:", so
            // "Range: bytes=1000-" gives "bytes=1000-".
            if (line.toLowerCase().startsWith("range:")) range = line.substring(6).trim();
        }
        return range;
    }

    private static String url(String id) {
        return System.getProperty("backend.url") + "/homemagmag/android/zip/" + id + ".zip";
    }

    /** The download service's task requests (type 1) started since the last look. */
    private static List<Intent> downloads(MainActivity main) {
        List<Intent> tasks = new ArrayList<>();
        for (Intent i; (i = shadowOf(main).getNextStartedService()) != null; ) if (i.getIntExtra("type", 0) == 1) tasks.add(i);
        return tasks;
    }
}
