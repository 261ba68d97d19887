/*
 * Builds the main screen against the legacy backend and waits for its list to fill. It then checks
 * the first row's title, that the first row starts the article screen and each later row starts
 * some screen, and that the evaluate entry starts the React Native screen with the view name
 * "evaluate". Positions in the list are the wrapped adapter's rows plus two header rows.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.module.home.ArticleActivity;
import cn.com.fentara.magazine.reactnative.ReactNativeCommonActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab: home pages from the backend, rows by type, shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void showsTheHomePageAndOpensARow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.PullToRefreshListView);
        // The count includes the two header rows, so more than two means at least one page row has
        // arrived.
        Legacy.await(() -> list.getAdapter().getCount() > 2);
        // header rows, then the five rows of page 1
        assertEquals("小户型的收纳之道", titleAt(list, 0));

        list.performItemClick(null, 2, 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        // every row of the page opens its screen
        for (int row = 1; row < ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount(); row++) {
            // Row 0 was checked above, so the loop starts at row 1. Each check takes the started
            // intent off the queue, so it sees only this row's start.
            list.performItemClick(null, row + 2, 0);
            assertNotNull("row " + row, shadowOf(main).getNextStartedActivity());
        }

        main.findViewById(R.id.ll_evaluate).performClick();
        Intent rn = shadowOf(main).getNextStartedActivity();
        assertEquals(ReactNativeCommonActivity.class.getName(), rn.getComponent().getClassName());
        assertEquals("evaluate", rn.getStringExtra("viewName"));
    }

    private static String titleAt(ListView list, int row) {
        // A null convertView makes the adapter build a fresh row view; the plus two skips the
        // header rows.
        Object item = list.getAdapter().getView(row + 2, null, list).findViewById(R.id.iv_title);
        return ((android.widget.TextView) item).getText().toString();
    }
}
