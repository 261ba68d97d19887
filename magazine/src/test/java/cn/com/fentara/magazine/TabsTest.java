/*
 * Switches MainActivity to its third and fourth tabs by clicking children 2 and 3 of the bottom
 * bar. On each page it checks that the first TextView reads pchouse_magazine_rn with that tab's
 * viewName. It then calls the PCUtils native module's goTo as a page's script would.
 * designer_alltag/ opens MoreTagsActivity, and its first tag cell opens ReactNativeCommonActivity
 * with the tag as JSON; tryoutRule opens WebActivity at the rule URL. Both steps use the React
 * context and instance manager held in static fields of MagazineApplication.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.module.discover.MoreTagsActivity;
import cn.com.fentara.magazine.module.personal.WebActivity;
import cn.com.fentara.magazine.reactnative.PCUtils;
import cn.com.fentara.magazine.reactnative.ReactNativeCommonActivity;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discover and try-out tabs: React Native roots of their views, and the screens their pages ask for. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void discoverAndTryOutShowTheirViewsAndOpenTagsAndRules() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        ((ViewGroup) main.findViewById(R.id.bottom_layout)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("pchouse_magazine_rn\nviewName=lookDesign", rootText(main, 2));
        // Showing the tab leaves the shared React instance manager in the RESUMED state.
        assertEquals(LifecycleState.RESUMED, MagazineApplication.mReactInstanceManager.getLifecycleState());

        // the discover page asks for all designer tags; a tag opens its list
        PCUtils utils = MagazineApplication.sReactContext.getNativeModule(PCUtils.class);
        // This route takes no arguments, so the map is empty; the activity is started from the
        // application, so its intent is read from the application's shadow.
        utils.goTo("designer_alltag/", Arguments.createMap());
        Intent tags = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MoreTagsActivity more = Robolectric.buildActivity(MoreTagsActivity.class, tags).setup().get();
        ExpandableListView groups = more.findViewById(R.id.ExpandableListView);
        // The tag groups come from the backend; the wait ends once exactly one group is present.
        Legacy.await(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        // The child view of group 0 is built straight from the adapter with no layout pass, and
        // the grid inside it is found by type.
        View grid = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        GridView cells = Legacy.find(grid, GridView.class, null);
        // Cell 0's view, made by the grid's adapter, opens that tag's list; its data extra is the
        // tag's id and name as JSON.
        cells.getAdapter().getView(0, null, cells).performClick();
        Intent list = shadowOf(more).getNextStartedActivity();
        assertEquals(ReactNativeCommonActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("tagSiftList", list.getStringExtra("viewName"));
        assertEquals("{\"tagId\":31,\"tagName\":\"#小户型\"}", list.getStringExtra("data"));

        ((ViewGroup) main.findViewById(R.id.bottom_layout)).getChildAt(3).performClick();
        // The 200 ms idle lets any delayed work from the tab switch run before the root text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("pchouse_magazine_rn\nviewName=tryoutTab", rootText(main, 3));
        WritableMap rule = Arguments.createMap();
        rule.putString("tryoutId", "5004");
        // The tryout id goes in the map, and only the URL prefix TRYOUT_RULE_DETAIL is checked.
        utils.goTo("tryoutRule", rule);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(URLConfig.TRYOUT_RULE_DETAIL));
    }

    /**
     * Takes the fragment at the tab's index, which relies on the fragment manager listing
     * fragments in tab order, and returns the text of the first TextView in its view.
     */
    private static String rootText(MainActivity main, int tab) {
        View page = main.getSupportFragmentManager().getFragments().get(tab).getView();
        return Legacy.find(page, TextView.class, null).getText().toString();
    }
}
