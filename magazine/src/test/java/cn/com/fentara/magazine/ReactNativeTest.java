/*
 * Exercises the React Native layer under Robolectric: setting up the common activity with a view
 * name must leave a React context in the application, whose native modules are then called
 * directly. One call checks that the fetch module's async GET returns the backend's welfare list,
 * and the other checks that the utils module's navigation starts the article screen.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.home.ArticleActivity;
import cn.com.fentara.magazine.reactnative.PCFetch;
import cn.com.fentara.magazine.reactnative.PCUtils;
import cn.com.fentara.magazine.reactnative.ReactNativeCommonActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The React Native views: a root started by the common activity, its bridge modules fetching from the backend and opening screens. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeTest {

    /**
     * Runs once for the class, before the activity and fetch call that reach the backend.
     */
    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void bridgeModulesFetchAndOpenScreens() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReactNativeCommonActivity.class).putExtra("viewName", "recommend");
        // The native module lookups below rely on this setup having stored the React context in
        // MagazineApplication.sReactContext.
        Robolectric.buildActivity(ReactNativeCommonActivity.class, start).setup();
        // A one-element array lets the callback lambda store the response, since captured locals
        // must be effectively final.
        String[] body = new String[1];
        MagazineApplication.sReactContext.getNativeModule(PCFetch.class)
                .asyncGet(URLConfig.VIP_WELFARE_LIST, null, args -> body[0] = (String) args[0], null);
        // The callback may run after asyncGet returns, so the test waits until it has written the
        // body.
        Legacy.await(() -> body[0] != null);
        assertTrue(body[0].contains("会员专享折扣"));

        WritableMap article = Arguments.createMap();
        article.putInt("id", 5001);
        article.putString("title", "小户型的收纳之道");
        article.putString("articleUrl", URLConfig.URL_ARTICLE + "5001");
        article.putString("imageUrl", "");
        MagazineApplication.sReactContext.getNativeModule(PCUtils.class).goTo("infor_article", article);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        // The id goes in as the int 5001 but is read back as the string "5001", so goTo must pass
        // it on as a string extra.
        assertEquals("5001", next.getStringExtra("id"));
    }
}
