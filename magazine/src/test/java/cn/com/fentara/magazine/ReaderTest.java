/*
 * Opens a shelf magazine in ReaderActivity and drives its ReaderMenu once it is toggled open. The
 * comments button must start DiscussActivity with a Discuss whose topic id comes from the backend.
 * The catalogue button must start CatalogueActivity carrying the magazine and its articles. The
 * menu is found by walking the decor view by type, and the comments click is retried until the
 * discussion screen is started.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.com.fentara.magazine.bean.Discuss;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.module.reader.CatalogueActivity;
import cn.com.fentara.magazine.module.reader.DiscussActivity;
import cn.com.fentara.magazine.module.reader.newreader.ReaderActivity;
import cn.com.fentara.magazine.module.reader.newreader.ReaderMenu;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reader: a downloaded magazine's pages, its menu's comments (topic from the backend) and catalogue. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void readsTheUnzippedMagazineAndOpensCommentsAndCatalogue() {
        Intent open = Legacy.downloadAndOpen(Legacy.bookshelf(), 1);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, open).setup().get();
        // The menu is found by its type through find, not by id.
        ReaderMenu menu = find(reader.getWindow().getDecorView(), ReaderMenu.class);
        menu.toggle();
        View comments = menu.findViewById(R.id.comment_rv);
        // The topic comes from the backend, so a single click may start nothing; each try clicks,
        // idles 500 ms and peeks at the next activity without taking it, and
        // getNextStartedActivity then takes it.
        Legacy.await(() -> {
            comments.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(reader).peekNextStartedActivity();
            return next != null && DiscussActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Discuss discuss = (Discuss) shadowOf(reader).getNextStartedActivity().getSerializableExtra("discuss");
        assertFalse(discuss.getTopicId().isEmpty());
        assertEquals("卷首语", discuss.getTitle());

        menu.findViewById(R.id.catalogue_rv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent catalogue = shadowOf(reader).getNextStartedActivity();
        assertEquals(CatalogueActivity.class.getName(), catalogue.getComponent().getClassName());
        // The magazine extra is the same object the catalogue needs, and at shelf index 1 it holds
        // two articles.
        assertEquals(2, ((Magazine) catalogue.getSerializableExtra("magazine")).getArticleList().size());
    }

    /**
     * Depth-first search with the view itself first and children in index order; it returns the
     * first match, or null when no view of the type exists.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
