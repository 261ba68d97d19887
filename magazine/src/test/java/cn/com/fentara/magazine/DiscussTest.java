package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.bean.Discuss;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.reader.DiscussActivity;
import cn.com.fentara.magazine.utils.AccountUtils;

import cn.com.pc.framwork.module.http.HttpManager;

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
    private static final String PAGE = "http://magazine.demomag.example/201406/a2";

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void sendsACommentToTheArticleTopicButNotAShortOne() throws Exception {
        Discuss discuss = new Discuss();
        discuss.setTopicId(new JSONObject(get(URLConfig.URL_DISCUSS_GETNUM)).getString("id"));
        discuss.setUrl(PAGE);
        discuss.setTitle("夏季软装");
        DiscussActivity screen = Robolectric.buildActivity(DiscussActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class).putExtra("discuss", discuss)).setup().get();
        boolean[] in = new boolean[1];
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
        Legacy.await(() -> ((EditText) screen.findViewById(R.id.discuss_met)).getText().length() == 0);
        JSONObject topic = new JSONObject(get(URLConfig.URL_DISCUSS_GETNUM));
        assertEquals("1", topic.getString("total"));
        assertTrue(get(URLConfig.URL_DISCUSS_GET + topic.getString("id")).contains("软装的配色很实用"));
    }

    /** What the backend answers for this page's topic (the reader menu's own request). */
    private static String get(String url) {
        String[] body = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put("url", PAGE);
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
