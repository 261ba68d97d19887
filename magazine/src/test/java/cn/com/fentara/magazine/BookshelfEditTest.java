/*
 * Drives MainActivity's bookshelf under Robolectric against the backend that Legacy.backend starts
 * once. One test downloads and opens a magazine, long-presses it into edit mode and confirms the
 * delete dialog. It then checks that the magazine's files, states, database status and bookmark
 * are all cleared. The other test starts from a half-downloaded zip and checks that finishing the
 * download keeps the bytes already on disk.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.config.Config;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.service.MagazineDbService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The magazine tab's edit mode (long press, delete through MagazineHelper) and a paused download going on. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfEditTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void longPressEditsAndDeletesTheChosenMagazine() {
        MainActivity main = Legacy.bookshelf();
        // The bookmark is set first so that the last assertion can show the delete removed it.
        Config.getInstence(main).setBookmarkByMagazineId("201406");
        File dir = new File(Legacy.downloadAndOpen(main, 0).getStringExtra("path"));
        RecyclerView shelf = main.findViewById(R.id.rv_bookshelf);
        assertTrue(shelf.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bookshelf_edit_bar).getVisibility());

        main.findViewById(R.id.iv_clear_magazine).performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Legacy.find(ask, TextView.class, "确定删除1本杂志?") != null);
        Legacy.find(ask, Button.class, "确定").performClick();
        Magazine magazine = magazine("201406");
        // The test polls here because the delete does not finish inside the click.
        Legacy.await(() -> !dir.exists() && magazine.isDel());
        // Advancing the main looper by two seconds lets queued main-thread work run before the
        // states are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, magazine.getCurrentOperateState());
        assertEquals(0, magazine.getDownloadTask().getTaskState());
        assertEquals(0, MagazineDbService.getInstence(main).getMagazineStatus(magazine.getUrl()));
        assertFalse(new File(Env.zipFilePath + "201406.zip").exists());
        assertEquals("", Config.getInstence(main).getBookmarkByMagazineId());
    }

    @Test
    public void aPausedDownloadGoesOnFromTheBytesItHas() throws Exception {
        // halfDownloaded leaves part of 201405's zip with task state 4, and the shelf must read
        // that state back, as the next assertion checks.
        byte[] zip = Legacy.halfDownloaded("201405", 4);
        File file = new File(Env.zipFilePath + "201405.zip");
        MainActivity main = Legacy.bookshelf();
        assertEquals(4, magazine("201405").getDownloadTask().getTaskState());
        Intent reader = Legacy.downloadAndOpen(main, 1);
        // The finished file must equal the returned bytes exactly, which shows the download went
        // on from the bytes on disk.
        assertArrayEquals(zip, Files.readAllBytes(file.toPath()));
        assertTrue(new File(reader.getStringExtra("path"), "magazine.json").isFile());
    }

    private static Magazine magazine(String id) {
        for (Magazine m : MagazineApplication.sMagazineMap.values()) if (m.getId().equals(id)) return m;
        throw new AssertionError(id);
    }
}
