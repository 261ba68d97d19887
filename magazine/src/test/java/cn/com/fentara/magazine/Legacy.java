package cn.com.fentara.magazine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.magazine.backend.LegacyBackend;
import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.ui.widget.CaptchaDialog;
import cn.com.fentara.magazine.utils.AccountUtils;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.service.MagazineDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** Shared setup of the magazine program's tests: the backend stand-in, and waiting for its answers. */
final class Legacy {
    private static boolean started;

    private Legacy() {
    }

    /** Starts the backend once for this test JVM's program classes (before URLConfig loads). */
    static void backend() {
        if (!started) {
            LegacyBackend.start(0);
            started = true;
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads), or fails after 10 s. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The main screen on its magazine tab, on wifi with a card in, once the bookshelf has loaded. */
    static MainActivity bookshelf() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView shelf = main.findViewById(R.id.rv_bookshelf);
        await(() -> shelf.getAdapter().getItemCount() == 2 && shelf.findViewHolderForAdapterPosition(0) != null);
        return main;
    }

    /** Taps a magazine, runs the download service it starts until it is unzipped, taps it again: the reader's intent. */
    static Intent downloadAndOpen(MainActivity main, int position) {
        RecyclerView shelf = main.findViewById(R.id.rv_bookshelf);
        shelf.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent task;
        while ((task = shadowOf(main).getNextStartedService()) != null && task.getIntExtra("type", 0) != 1) {
            Robolectric.buildService(MagazineDownloadService.class, task).create().startCommand(0, 1);
        }
        Robolectric.buildService(MagazineDownloadService.class, task).create().startCommand(0, 2);
        String url = task.getStringExtra("taskUrl");
        await(() -> MagazineApplication.sMagazineMap.get(url).getCurrentOperateState() == 2);
        shelf.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Logs the account in through the passport as the login screen does (AccountUtils.login) and returns it. */
    static Account login(String phone, String password) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] result = new Object[1];
        AccountUtils.login(host, phone, password, new AccountUtils.LoginResult() {
            @Override
            public void onSuccess(Account account) {
                result[0] = account;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                result[0] = errorMessage;
            }
        });
        await(() -> result[0] != null);
        if (!(result[0] instanceof Account)) throw new AssertionError("login failed: " + result[0]);
        return (Account) result[0];
    }

    /** On the shown point captcha, touches the cells of the digits it asks for, in order. */
    static void passPointCaptcha() {
        await(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ((CaptchaDialog) ShadowDialog.getLatestDialog()).getCookie() != null);
        android.widget.ImageView grid = ShadowDialog.getLatestDialog().findViewById(R.id.captchaBig);
        await(() -> grid.getDrawable() != null);
        String answer = LegacyBackend.server.captchaCode();
        for (int i = 6; i < answer.length(); i++) {
            int cell = answer.indexOf(answer.charAt(i));
            android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                    (cell % 3 * 2 + 1) * grid.getWidth() / 6f, (cell / 3 * 2 + 1) * grid.getHeight() / 4f, 0);
            grid.dispatchTouchEvent(down);
        }
    }

    /** The first view under root of the type that, when text is given, shows that text. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || (root instanceof TextView
                && text.equals(((TextView) root).getText().toString())))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root whose text is text (a list row, a dialog's choice...), or null. */
    static View withText(View root, String text) {
        return find(root, View.class, text);
    }

    /** Waits for the next activity the screen starts (after an answer from the backend) and returns its intent. */
    static Intent awaitStarted(Activity screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** What the backend answers to a GET of url, through the program's HTTP client. */
    static String get(String url) {
        String[] body = new String[1];
        HttpManager.getInstance().asyncRequest(url, new HttpManager.RequestCallBack() {
            @Override
            public void onReceiveFailure(Exception e) {
                body[0] = e.toString();
            }

            @Override
            public void onReceiveResponse(HttpManager.PCResponse response) {
                body[0] = response.getResponse();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);
        await(() -> body[0] != null);
        return body[0];
    }

    /**
     * What an unfinished download of magazine id leaves, logged at state (4 paused, 3 running when
     * the process ended): the first half of its zip on disk. Returns the whole zip as the backend serves it.
     */
    static byte[] halfDownloaded(String id, int state) throws java.io.IOException {
        String url = System.getProperty("backend.url") + "/homemagmag/android/zip/" + id + ".zip";
        byte[] zip;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            zip = in.readAllBytes();
        }
        android.content.Context app = RuntimeEnvironment.getApplication();
        java.io.File file = new java.io.File(cn.com.fentara.magazine.config.Env.zipFilePath + id + ".zip");
        java.nio.file.Files.write(file.toPath(), java.util.Arrays.copyOf(zip, zip.length / 2));
        cn.com.fentara.magazine.multidownloader.DownloadTask task = cn.com.fentara.magazine.multidownloader.DownloadManager
                .getDownloadManager(app, "magazine", null).buildDownloadTask(id, url, file);
        task.setTaskState(state);
        task.setFileDownSize(zip.length / 2);
        cn.com.fentara.magazine.multidownloader.TaskLogService.getInstance(app).updateTaskState(task);
        return zip;
    }
}
