/*
 * Checks DiscussActivity, the reader's comment screen, against the backend in two cases: a
 * logged-in reader sending a comment, and the reply popup that appears when the page's JavaScript
 * bridge reports a floor. Both tests build the screen from an intent carrying a Discuss for the
 * same article PAGE. The get helper reads that page's topic through the program's HttpManager and
 * uses Legacy.await, which idles the main looper, to wait for the asynchronous answer. The second
 * test calls the bridge from a thread of its own, then idles the main looper so the work the
 * bridge posted back runs before the popup is inspected.
 */
package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.bean.Discuss;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.passport.LoginActivity;
import cn.com.fentara.magazine.module.reader.DiscussActivity;
import cn.com.fentara.magazine.utils.AccountUtils;

import cn.com.pc.framwork.module.http.HttpManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's comments: a logged-in reader sends one; one under five characters is not sent. */
@RunWith(RobolectricTestRunner.class)
public class DiscussTest {
    /**
     * The article URL that every request here sends as its "url" parameter, so the screen and the
     * helper refer to the same topic.
     */
    private static final String PAGE = "http://magazine.demomag.example/201406/a2";

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void sendsACommentToTheArticleTopicButNotAShortOne() throws Exception {
        Discuss discuss = new Discuss();
        // The topic id is taken from the backend's count answer, so the comment goes to the
        // existing topic of PAGE.
        discuss.setTopicId(new JSONObject(get(URLConfig.URL_DISCUSS_GETNUM)).getString("id"));
        discuss.setUrl(PAGE);
        discuss.setTitle("夏季软装");
        DiscussActivity screen = Robolectric.buildActivity(DiscussActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class).putExtra("discuss", discuss)).setup().get();
        // A one-element array lets the callback set a flag that the awaited lambda can read, since
        // locals captured by both must be effectively final.
        boolean[] in = new boolean[1];
        // The login happens after the screen is set up but before anything is sent, so both clicks
        // below are made as a logged-in reader.
        AccountUtils.login(screen, "13800000011", "abc12345", new AccountUtils.LoginResult() {
            @Override
            public void onSuccess(Account account) {
                in[0] = true;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
        Legacy.await(() -> in[0]);

        ((EditText) screen.findViewById(R.id.discuss_met)).setText("好好好好");
        screen.findViewById(R.id.discuss_bf).performClick();
        ((EditText) screen.findViewById(R.id.discuss_met)).setText("软装的配色很实用");
        screen.findViewById(R.id.discuss_bf).performClick();
        // The screen clears its input after a successful send, which signals that the second
        // comment's answer has arrived.
        Legacy.await(() -> ((EditText) screen.findViewById(R.id.discuss_met)).getText().length() == 0);
        JSONObject topic = new JSONObject(get(URLConfig.URL_DISCUSS_GETNUM));
        // A total of "1" proves the four-character comment was not sent; had it been sent, the
        // topic would hold two.
        assertEquals("1", topic.getString("total"));
        // The comment list fetched by topic id must contain the longer text.
        assertTrue(get(URLConfig.URL_DISCUSS_GET + topic.getString("id")).contains("软装的配色很实用"));
    }

    @Test
    public void aFloorThePageOffersFromItsBridgeThreadGetsAReplyButtonOverThePage() throws Exception {
        // Only the URL is set here; the page loads and registers its bridge without a topic id or
        // title.
        Discuss discuss = new Discuss();
        discuss.setUrl(PAGE);
        DiscussActivity screen = Robolectric.buildActivity(DiscussActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class).putExtra("discuss", discuss)).setup().get();
        WebView page = screen.findViewById(R.id.discuss_wv);
        // A touch at y 40 in the page's coordinates is recorded first; the popup's y is later
        // expected to be this 40 added to the page's top in the window.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 40, 0));
        // sendApp is the name under which the screen registered its JavaScript interface; the
        // method is then called by reflection because the bridge's class is not visible to the
        // test.
        Object bridge = shadowOf(page).getJavascriptInterface("sendApp");
        Method sendMessage = bridge.getClass().getMethod("sendMessage", String.class);
        // setAccessible lets invoke succeed even if the bridge's class itself is not public.
        sendMessage.setAccessible(true);
        Throwable[] failed = new Throwable[1];
        // The message arrives on a thread other than main, as WebView bridge calls do; an
        // exception there would not fail the test, so it is stored in failed and checked after
        // join.
        Thread bridgeThread = new Thread(() -> {
            try {
                sendMessage.invoke(bridge, "12");
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        assertNull(failed[0]);
        // Runs the work the bridge posted to the main looper; without this idle the popup would
        // not be showing yet.
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(reply.isShowing());
        int[] pageAt = new int[2];
        page.getLocationInWindow(pageAt);
        // The page must sit below the window's top; otherwise the y check below could not tell a
        // page-relative position from a window-relative one.
        assertTrue(pageAt[1] > 0);
        // Popup y equals the page's top in the window plus the touch y; for example, a page top of
        // 120 gives 160.
        assertEquals(pageAt[1] + 40, ((WindowManager.LayoutParams) reply.getContentView().getRootView().getLayoutParams()).y);
        // No reader is logged in during this test, so tapping the reply button starts
        // LoginActivity.
        reply.getContentView().performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the backend answers for this page's topic (the reader menu's own request). */
    private static String get(String url) {
        // Stays null until the callback fills it, which is the condition await polls; a failure
        // leaves it null, so await fails after its timeout.
        String[] body = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put("url", PAGE);
        // FORCE_NETWORK with GET and the PAGE parameter makes each call reach the backend, so the
        // answer includes comments sent earlier in the test.
        HttpManager.getInstance().asyncRequest(url, new HttpManager.RequestCallBack() {
            @Override
            public void onReceiveFailure(Exception e) {
            }

            @Override
            public void onReceiveResponse(HttpManager.PCResponse response) {
                body[0] = response.getResponse();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, params);
        Legacy.await(() -> body[0] != null);
        return body[0];
    }
}
