/*
 * Starts the program as the launcher would: it asserts that the application object is
 * MagazineApplication, lets LoadingActivity's splash run for three seconds of looper time, then
 * builds MainActivity from the intent the splash started. The main screen is then checked for five
 * tabs in three places: pager pages, fragments in the fragment manager and bottom bar children.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.module.loading.LoadingActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The magazine program starts: MagazineApplication, the splash, then MainActivity with its five tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineStartTest {

    /**
     * The backend must be up before the program classes read their URLs, so this runs once before
     * the test.
     */
    @BeforeClass
    public static void pointHostsAtThisMachine() {
        Legacy.backend();
    }

    @Test
    public void startsFromTheSplashToTheFiveTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MagazineApplication);
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // idleFor advances the main looper clock three seconds, running the delayed posts due
        // within it, by which time the splash must have started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from the splash's own intent carries any extras it set into MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs what setup posted, so the fragments are attached before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // The fragment manager must hold one fragment for each of the five tabs.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.bottom_layout)).getChildCount());
    }
}
