package cn.com.fentara.magazine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
import cn.com.fentara.magazine.service.MagazineDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The checks a tap on a magazine that is not downloaded passes before its download starts. */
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        first.performClick();
        assertEquals("请将SD卡插入手机!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads(main).size());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        first.performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Legacy.find(ask, TextView.class, "您现在处于非wifi状态下，确认要下载吗?"));
        assertEquals(0, downloads(main).size());
        Legacy.find(ask, Button.class, "是").performClick();
        List<Intent> started = downloads(main);
        assertEquals(1, started.size());
        assertEquals("201406", started.get(0).getStringExtra("id"));
    }

    @Test
    public void aDownloadRunningWhenTheProcessEndedGoesOnWhenTheShelfOpens() throws Exception {
        byte[] zip = Legacy.halfDownloaded("201405", 3);
        MainActivity main = Legacy.bookshelf();
        Intent resume = shadowOf(main).getNextStartedService();
        assertEquals(0, resume.getIntExtra("type", -1));
        Robolectric.buildService(MagazineDownloadService.class, resume).create().startCommand(0, 1);
        Legacy.await(() -> MagazineApplication.sMagazineMap.get(url("201405")).getCurrentOperateState() == 2);
        assertArrayEquals(zip, Files.readAllBytes(new File(Env.zipFilePath + "201405.zip").toPath()));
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
