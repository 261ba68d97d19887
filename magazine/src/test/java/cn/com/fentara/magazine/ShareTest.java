package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.fentara.magazine.module.reader.MagazineWebviewActivity;

import com.imofan.android.develop.sns.MFSnsSSOLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a page the reader opened in its browser: the weibo compose screen (ShareActivity) posts as
 * the signed-in platform user, so the share asks for sign-in first; here sign-in is unavailable.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void theBrowsersShareSignsInBeforeTheComposeScreen() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MagazineWebviewActivity.class)
                .putExtra("URL", System.getProperty("backend.url") + "/v3/cms/articles/5002").putExtra("shareType", 0);
        MagazineWebviewActivity web = Robolectric.buildActivity(MagazineWebviewActivity.class, open).setup().get();
        web.findViewById(R.id.btn_share).performClick();
        assertEquals(MFSnsSSOLogin.UNAVAILABLE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
