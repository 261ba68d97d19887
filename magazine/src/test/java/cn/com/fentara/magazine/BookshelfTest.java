package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.module.reader.newreader.ReaderActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The magazine tab: the bookshelf from the backend, download and unzip, open in the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void downloadsUnzipsAndOpensAMagazine() {
        MainActivity main = Legacy.bookshelf();
        Intent reader = Legacy.downloadAndOpen(main, 0);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(new File(reader.getStringExtra("path"), "magazine.json").isFile());
        assertTrue(new File(reader.getStringExtra("path"), "index.html").isFile());
    }
}
