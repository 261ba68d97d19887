package cn.com.fentara.magazine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.module.home.AboutActivity;
import cn.com.fentara.magazine.module.home.FeedbackActivity;
import cn.com.fentara.magazine.module.personal.SettingsActivity;
import cn.com.fentara.magazine.utils.AccountUtils;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings from the Me tab: about, feedback, clearing magazines and the cache, binding SNS, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    private static void tap(Dialog dialog, String text) {
        Legacy.withText(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) if (action.equals(sent.get(i).getAction())) return sent.get(i);
        return null;
    }

    @Test
    public void logsOutAndTheMeTabAsksForALoginAgain() {
        Legacy.login("13800000011", "abc12345");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(getMainLooper()).idle();
        TextView name = main.get().findViewById(R.id.tv_username);
        assertEquals("张伟", name.getText().toString());

        main.get().findViewById(R.id.tv_settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.pause();
        settings.findViewById(R.id.btn_logout).performClick();
        tap(ShadowDialog.getLatestDialog(), "注销");
        assertFalse(AccountUtils.isLogin(settings));
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        assertEquals("EVENT_LOGOUT", lastBroadcast("cn.com.fentara.magazine.ACTION_LOGIN").getStringExtra("event"));

        main.resume();
        assertEquals(main.get().getString(R.string.immediately_login), name.getText().toString());
    }

    @Test
    public void opensAboutSendsFeedbackAndClearsMagazinesAndTheCache() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());

        settings.findViewById(R.id.tv_about_us).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(URLConfig.URL_ABOUT_US, shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());

        settings.findViewById(R.id.rl_feedback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.feedbackInputEt)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.btn_submit).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) feedback.findViewById(R.id.listView)).getAdapter().getCount());

        // each bind row names its platform; binding needs the sign-in service, which is not available: the label stays
        settings.findViewById(R.id.tv_bind_qq).performClick();
        assertEquals("绑定", ((TextView) settings.findViewById(R.id.tv_bind_qq)).getText().toString());
        assertEquals(settings.findViewById(R.id.tv_bind_qq).getParent(), Legacy.withText(settings.getWindow().getDecorView(), "QQ").getParent());
        assertEquals(settings.findViewById(R.id.tv_bind_sina).getParent(), Legacy.withText(settings.getWindow().getDecorView(), "新浪微博").getParent());

        settings.findViewById(R.id.tv_clear_magazine).performClick();
        tap(ShadowDialog.getLatestDialog(), "清理全部");
        tap(ShadowDialog.getLatestDialog(), "确定");
        Legacy.await(() -> lastBroadcast("cn.com.fentara.magazine.magazinereceiver") != null);
        assertEquals("refreshMagazine", lastBroadcast("cn.com.fentara.magazine.magazinereceiver").getStringExtra("action"));

        settings.findViewById(R.id.tv_clear_cache).performClick();
        Legacy.await(() -> "清理完成!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
