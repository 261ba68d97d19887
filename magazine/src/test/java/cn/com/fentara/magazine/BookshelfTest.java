/*
 * Drives the magazine tab of MainActivity under Robolectric against the backend, covering a full
 * download-unzip-open cycle and a download that is paused and then resumed. Both tests get the
 * loaded shelf from Legacy.bookshelf. Robolectric only records the services an activity starts, so
 * the tap helper and Legacy.downloadAndOpen replay each queued start into a newly built
 * MagazineDownloadService. Download size and state are read from MagazineApplication.sMagazineMap
 * and TaskLogService, which the service updates off the main thread, so every check on them goes
 * through Legacy.await.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.magazine.backend.LegacyBackend;
import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.module.reader.newreader.ReaderActivity;
import cn.com.fentara.magazine.multidownloader.DownloadTask;
import cn.com.fentara.magazine.multidownloader.TaskLogService;
import cn.com.fentara.magazine.service.MagazineDownloadService;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The magazine tab: the bookshelf from the backend, download and unzip, open in the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {

    /**
     * Runs once before any test here touches the program classes; Legacy.backend starts the server
     * only once per JVM, so other test classes calling it too do not start a second one.
     */
    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void downloadsUnzipsAndOpensAMagazine() {
        // bookshelf returns only after the adapter holds two magazines and position 0 has a view
        // holder, so the tap inside downloadAndOpen has a row to click.
        MainActivity main = Legacy.bookshelf();
        Intent reader = Legacy.downloadAndOpen(main, 0);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader intent's "path" extra names the unzipped folder; finding two files in it
        // shows the zip was extracted, not just downloaded.
        assertTrue(new File(reader.getStringExtra("path"), "magazine.json").isFile());
        assertTrue(new File(reader.getStringExtra("path"), "index.html").isFile());
    }

    @Test
    public void aTapPausesTheDownloadTheShelfShowsItAndTheNextGoesOn() {
        LegacyBackend.server.paceZips(1000, () -> 0L); // a network that stalls after the zip's first 1000 bytes
        MainActivity main = Legacy.bookshelf();
        RecyclerView shelf = main.findViewById(R.id.rv_bookshelf);
        // The task is looked up by the zip URL before any tap, so the same object is watched while
        // its size and state change.
        DownloadTask task = MagazineApplication.sMagazineMap.get(System.getProperty("backend.url") + "/homemagmag/android/zip/201405.zip").getDownloadTask();
        tap(main, 1);
        // Waiting for exactly 1000 bytes makes sure the download is running and stalled before the
        // second tap.
        Legacy.await(() -> task.getFileDownSize() == 1000);
        // A second tap on the same row while it downloads is the pause the test name refers to.
        tap(main, 1);
        // Restoring the flow after the pause means the state awaited next comes from the tap, not
        // from a stall.
        LegacyBackend.server.paceZips(0, System::currentTimeMillis); // the network goes on
        Legacy.await(() -> TaskLogService.getInstance(main).getTaskState(task.getUrl()) == 4);
        ImageView operate = shelf.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.operateImg);
        // The row's operate icon must be the one created from magazine_operate_icon_continue,
        // which is what the shelf shows for a paused download.
        assertEquals(R.drawable.magazine_operate_icon_continue, shadowOf(operate.getDrawable()).getCreatedFromResId());
        // Tapping the row again resumes the paused task, runs it until it is unzipped and opens
        // the reader.
        assertEquals(ReaderActivity.class.getName(), Legacy.downloadAndOpen(main, 1).getComponent().getClassName());
    }

    /** Taps the magazine at position and runs the download service's starts it makes. */
    private static void tap(MainActivity main, int position) {
        ((RecyclerView) main.findViewById(R.id.rv_bookshelf)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Queued start intents are drained in order, each passed to startCommand with flags 0 and
        // start id 1; the loop ends when getNextStartedService returns null.
        for (Intent start; (start = shadowOf(main).getNextStartedService()) != null; ) {
            Robolectric.buildService(MagazineDownloadService.class, start).create().startCommand(0, 1);
        }
    }
}
