/*
 * Shows the comment thread of one article in a WebView and lets the user post a comment or a reply
 * to a chosen floor. onCreate reads the Discuss extra, wires the views, toasts and WebView, then
 * loads the thread URL built in getDiscuss; pull-to-refresh and a successful post reload that same
 * URL. A post goes from the send button to sendDiscuss (length check), then sendReply (POST with a
 * session cookie), then sendDiscussHandler on the main thread, which shows a toast, reloads and
 * resets the shared replyFloor. The page picks a reply floor through the sendApp JavaScript
 * bridge, and the draft is kept in a per-topic preference between onPause and onResume.
 */
package cn.com.fentara.magazine.module.reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.app.SoftInputUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Discuss;
import cn.com.fentara.magazine.bean.LoginResult;
import cn.com.fentara.magazine.bean.RegistResult;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.passport.LoginActivity;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.ui.dialog.SocialLoginDialog;
import cn.com.fentara.magazine.ui.material.ButtonFlat;
import cn.com.fentara.magazine.ui.material.MaterialEditText;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.Debug;
import cn.com.fentara.magazine.utils.JsonUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.PreferencesUtils;
import cn.com.fentara.magazine.utils.ToastUtil;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscussActivity extends AppCompatActivity {
    private static final String TAG = "DiscussActivity";
    /**
     * Passed as the reverse query value in getDiscuss; onCreate loads the thread with 0.
     */
    private static int SORT_TYPE_DESCENDING = 0;
    private static int SORT_TYPE_ASCENDING = 1;
    private String auto_login = "10000";
    /**
     * Default nickname, replaced in onCreate, checkLogin, applySocialUserInfo and sendReply
     * whenever a stored open user supplies one.
     */
    private String screen_name = "家居杂志Android版网友";
    /**
     * Created on the thread that constructs the activity, so handleMessage runs on the main
     * thread. The message content is ignored; any message opens the keyboard and focuses the
     * comment box, which through the focus listener also shows the comment toolbar.
     */
    private Handler wvHandler =
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                SoftInputUtils.openSoftInput(DiscussActivity.this);
                mDiscussMet.requestFocus();
            }
        };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuss_activity);

        // initViews must run first because every later init step and the listeners use the views
        // it looks up.
        initViews();
        initIntents();
        // Platform saved by setPreference under "CurrentPlatform"; 0 when nothing was saved.
        mCurrentPlatform = PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME, "CurrentPlatform", 0);
        try {
          // getOpenUser yields null when no user is stored for the platform, so the NPE is caught
          // and openId and screen_name keep their previous values.
          openId = MFSnsUtil.getOpenUser(this, mCurrentPlatform).getOpenId();
          screen_name = MFSnsUtil.getOpenUser(this, mCurrentPlatform).getNickname();
        } catch (NullPointerException e) {
          e.printStackTrace();
        }
        initPageToast();
        initActionBar();
        initMisc();
        initFloorWeb();

        // Set only after the other init steps, yet the focus listener from initViews reads it to
        // hide the keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Loads the thread with reverse=0 and stores the URL for later reloads.
        getDiscuss(SORT_TYPE_DESCENDING);
    }

    private void initViews() {
        mDiscussTl = (Toolbar) findViewById(R.id.discuss_tl);
        mDiscussSrl = (SwipeRefreshLayout) findViewById(R.id.discuss_srl);
        mDiscussWv = (WebView) findViewById(R.id.discuss_wv);
        mCommentTl = (Toolbar) findViewById(R.id.comment_tl);
        mDiscussMet = (MaterialEditText) findViewById(R.id.discuss_met);
        mDiscussBf = (ButtonFlat) findViewById(R.id.discuss_bf);

        // Focus on the edit box decides whether the comment toolbar is shown; losing focus also
        // hides the keyboard.
        mDiscussMet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCommentTl.setVisibility(View.VISIBLE);
                    MoFangUtil.onResume(DiscussActivity.this, "写评论页");
                } else {
                    mCommentTl.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(mDiscussMet.getWindowToken(), 0);
                }
            }
        });
        // Hides the comment toolbar and keyboard on touch and returns false so the WebView still
        // scrolls and clicks.
        mDiscussWv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCommentTl.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mDiscussWv.getWindowToken(), 0);
                return false;
            }
        });
    }

    private void initMisc() {
        mDiscussSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the URL stored by getDiscuss; if the topic id was empty that URL is
                // still null.
                mDiscussWv.loadUrl(url);
            }
        });
    }

    private void initIntents() {
        try {
            // The Discuss object carries the topic id, title and page URL used by getDiscuss,
            // onResume, onPause and sendReply.
            discuss = (Discuss) getIntent().getSerializableExtra("discuss");
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            Debug.i("没有获取到评论");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
      super.onResume();
      MoFangUtil.onResume(this, "评论页");
      // The draft key joins a fixed prefix and the topic id, so each article keeps its own draft;
      // topic id "42" gives key "CommentBakup42".
      String discussBackup = PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME, "CommentBakup" + discuss.getTopicId(), "");
      if (discussBackup != null && !"".equals(discussBackup)) {
        mDiscussMet.setText(discussBackup);
        // Puts the cursor after the restored text so typing continues at its end.
        mDiscussMet.setSelection(discussBackup.length());
      }
      Log.e(TAG, "onResume");
    }

    @Override
    protected void onPause() {
      super.onPause();
      Mofang.onPause(this);
      String comment = mDiscussMet.getText().toString();
      if (comment != null) {
        // Saved on every pause, so an empty box left after a successful send overwrites the
        // earlier draft with "".
        PreferencesUtils.setPreferences(this, PreferencesUtils.PREFERENCE_NAME, "CommentBakup" + discuss.getTopicId(), comment);
      }
    }

    private void sendDiscuss(int replyFloor) {
        // Texts shorter than five characters are refused: "abcd" (4) only changes the label, hint
        // and toast, while "abcde" goes on to sendReply.
        if (mDiscussMet.getText().toString().length() < 5) {
            mDiscussMet.setFloatingLabel(2);
            mDiscussMet.setHint("评论不能少于5个字!");
            Toast.makeText(this, "评论不能少于5个字!", Toast.LENGTH_SHORT).show();
        }
        else {
            sendReply(replyFloor);
        }
    }

    /**
     * Keyboard service set at the end of onCreate and used to hide the soft input.
     */
    InputMethodManager imm;

    private Discuss discuss;

    private WebView mDiscussWv;
    private SwipeRefreshLayout mDiscussSrl;
    private MaterialEditText mDiscussMet;
    private ButtonFlat mDiscussBf;

    private Toolbar mCommentTl;
    private Toolbar mDiscussTl;
    private SocialLoginDialog mSocialLoginDialog;

    private String openId;
    private String access_token;
    private int mCurrentPlatform;
    private LoginResult mLoginResult;
    private RegistResult mRegistResult;

    /**
     * Form fields for the check-login POST in checkLogin, cleared and refilled before each request
     * on the stored-user path.
     */
    private HashMap<String, String> rp;

    private Toast sendSuccessToast;
    private Toast sendFailToast;

    /**
     * Thread URL built in getDiscuss; refresh and a successful post reload it.
     */
    private String url;

    private String mScreenSina;

    /**
     * Y of the last touch on the WebView, used to place the reply popup.
     */
    private int y;

    /**
     * Floor to reply to; 0 means a plain comment. Set by the reply popup and reset to 0 after each
     * send result.
     */
    private int replyFloor;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwards the result to the shared SSO login object so a login started from this screen can
    // finish.
    if (MagazineApplication.sSsoLogin != null) {
      MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void checkLogin(final int platform) {
        try {
            // Reads the stored open user for the given platform; a missing user throws an NPE that
            // is caught, leaving the fields as they were.
            openId = MFSnsUtil.getOpenUser(this, platform).getOpenId();
            screen_name = MFSnsUtil.getOpenUser(this, platform).getNickname();
            // The access token is URL-encoded before it goes into the form on the stored-user
            // path.
            access_token = URLEncoder.encode(MFSnsUtil.getOpenUser(this, platform).getAccessToken());
            Log.i(TAG, "checkLogin: " + openId + screen_name);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Without a usable id and nickname the user must sign in through SSO first; otherwise the
        // stored values are sent to the check-login URL directly.
        if (openId == null || screen_name == null || openId.trim().equals("") || screen_name.trim().equals("")) {
            MagazineApplication.sSsoLogin.SSOLogin(DiscussActivity.this, platform, new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser mfSnsUser) {

                    openId = mfSnsUser.getOpenId();
                    screen_name = mfSnsUser.getNickname();

                    rp.put("open_account_id", openId);
                    rp.put("auto_login", auto_login);
                    rp.put("accessToken", mfSnsUser.getAccessToken());
                    rp.put("screen_name", screen_name);
                    Log.i(TAG, "checkLogin: " + openId + screen_name);
                    String appType = "";
                    // The type query value comes from mCurrentPlatform, not from the platform
                    // argument: 3 gives "qzone_house", 1 gives "sina_house_zz_ipad", anything else
                    // an empty string.
                    if (mCurrentPlatform == 3) {
                        appType = "qzone_house";
                    } else if (mCurrentPlatform == 1) {
                        appType = "sina_house_zz_ipad";
                    }
                    HttpManager.getInstance().asyncRequest(URLConfig.URL_CHECKLOGIN_DISCUSS + "?type=" + appType + "&req_enc=utf-8&resp_enc=utf-8",
                        new RequestCallBackHandler() {
                            @Override
                            public void onFailure(int i, Exception e) {
                                Toast.makeText(DiscussActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                                return null;
                            }

                            @Override
                            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                                Log.i(TAG, "checklogin: " + pcResponse.getResponse());
                                // The reply is classified by substring match on the raw text:
                                // "status":1 leads to regist, "status":0 to parsing the login
                                // result and sending the reply, anything else to an error toast.
                                if (pcResponse.getResponse().trim()
                                    .contains("\"status\":1")) {
                                    regist(platform);
                                }
                                else if (pcResponse.getResponse().trim()
                                    .contains("\"status\":0")) {
                                    mLoginResult = JsonUtil
                                        .getDiscussLoginResult(pcResponse.getResponse());
                                    Log.i(TAG, "checklogin: onResponse sendReply");
                                    sendReply(replyFloor);
                                }
                                else {
                                    Toast.makeText(DiscussActivity.this, "未知错误",
                                        Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, rp);
                }
            });
        } else {
            // Old entries are removed so the request carries only these four fields.
            rp.clear();
            rp.put("open_account_id", openId);
            rp.put("auto_login", auto_login);
            rp.put("accessToken", access_token);
            rp.put("screen_name", screen_name);
            String appType = "";
            if (mCurrentPlatform == 3) {
                appType = "qzone_house";
            } else if (mCurrentPlatform == 1) {
                appType = "sina_house_zz_ipad";
            }
            HttpManager.getInstance().asyncRequest(URLConfig.URL_CHECKLOGIN_DISCUSS + "?type=" + appType + "&req_enc=utf-8&resp_enc=utf-8",
                new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int i, Exception e) {
                        Toast.makeText(DiscussActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        Log.i(TAG, "checklogin: onResponse sendReply" + pcResponse.getResponse());
                        // Same status handling as the SSO branch: 1 registers, 0 stores the login
                        // result and posts the comment with the current replyFloor.
                        if (pcResponse.getResponse().trim().contains("\"status\":1")) {
                            regist(platform);
                        } else if (pcResponse.getResponse().trim().contains("\"status\":0")) {
                            mLoginResult = JsonUtil.getDiscussLoginResult(pcResponse.getResponse());
                            Log.i(TAG, "checklogin: onResponse sendReply mLoginResult  " + String.valueOf(mLoginResult));
                            sendReply(replyFloor);
                        } else {
                            Toast.makeText(DiscussActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, rp);
        }

    }

    /**
     * Registers the open user for comments, then posts the comment on success. A "status":-3 reply
     * starts checkLogin again for the same platform, so the two methods can call each other in
     * turn until another status ends it.
     */
    private void regist(final int platform) {
        String appType = "";
        if (mCurrentPlatform == 3) {
            appType = "qzone_house";
        } else if (mCurrentPlatform == 1) {
            appType = "sina_house_zz_ipad";
        }
        // The open user is read without a null check here, unlike in checkLogin.
        MFSnsUser user = MFSnsUtil.getOpenUser(DiscussActivity.this, platform);
        Map<String, String> params = new HashMap<String, String>();
        params.put("open_account_id", user.getOpenId());
        params.put("screen_name", user.getNickname());
        params.put("accessToken", user.getAccessToken());
        params.put("auto_login", auto_login);
        HttpManager.getInstance().asyncRequest(URLConfig.URL_REGIST_DISCUSS + "?json=1&type=" + appType + "&req_enc=utf-8&resp_enc=utf-8",
            new RequestCallBackHandler() {
                @Override
                public void onFailure(int i, Exception e) {
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    return null;
                }

                @Override
                public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                    // "status":0 stores the registration result and sends the comment with the
                    // current replyFloor.
                    if (pcResponse.getResponse().trim().contains("\"status\":0")) {
                        mRegistResult =
                            JsonUtil.getDiscussRegistResult(pcResponse.getResponse());
                        sendReply(replyFloor);
                    } else if (pcResponse.getResponse().trim()
                        .contains("\"status\":-3")) {
                        checkLogin(platform);
                    } else {
                        Toast.makeText(DiscussActivity.this, "未知错误",
                            Toast.LENGTH_SHORT).show();
                    }
                }
            }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, rp);
    }

    /**
     * 发送评论
     */
    private void sendReply(int replyFloor){

        Map<String, String> params = new HashMap<String, String>();

        // Refreshes the nickname from the stored open user when one exists.
        MFSnsUser openUser = MFSnsUtil.getOpenUser(this, mCurrentPlatform);
        if (openUser != null) {
            screen_name = openUser.getNickname();
        }

        // This turns the input as HTML into plain text before sending. For example, "a&amp;b"
        // becomes "a&b" and "<b>hi</b>" becomes "hi".
        String commentsContentStr = Html.fromHtml(mDiscussMet.getText().toString()).toString();
        String username = AccountUtils.getUserName(this);
        String sessionId = AccountUtils.getSessionId(this);
        // discuss must be non-null here; its topic id, page URL and title go into the form.
        String title = discuss.getTitle();

        params.put("id", discuss.getTopicId());
        params.put("url", discuss.getUrl());
        params.put("username", username);
        // Fixed form values: the comment is sent as non-anonymous with client "2".
        params.put("anonymous", "0");
        params.put("title", title);
        params.put("content", commentsContentStr);
        params.put("client", "2");
      // Only replies carry replyFloor2; the parameter shadows the field and is whatever the caller
      // passed, e.g. 7 adds replyFloor2=7.
      if (replyFloor != 0) {
        params.put("replyFloor2", "" + replyFloor);
      }

      HashMap<String,String> header = new HashMap<>();
      // The session id travels as a cookie named by URLConfig.COMMON_SESSION_ID, e.g.
      // "<name>=abc123".
      header.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + sessionId);

        HttpManager.getInstance().asyncRequest(URLConfig.URL_DISCUSS_SEND, new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                Toast.makeText(DiscussActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    Log.i("slz", "replyResult:"
                            + new String(pcResponse.getResponse().getBytes(),"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Defaults to 1 so a reply that fails to parse counts as a failure; only 0 means
                // success in sendDiscussHandler.
                int result = 1;
                try {
                    result = JsonUtil.getSendDiscussResult(pcResponse.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The result becomes msg.what and is handled on the main thread by
                // sendDiscussHandler.
                sendDiscussHandler.sendEmptyMessage(result);
            }
        },HttpManager.RequestType.FORCE_NETWORK,HttpManager.RequestMode.POST,"",header,params);

        // Runs as soon as the request is queued, not when the reply arrives.
        imm.hideSoftInputFromWindow(mDiscussWv.getWindowToken(), 0);

    }

    /**
     * Created on the main thread, so the toasts, text and WebView are changed there. msg.what
     * carries the result code from sendReply.
     */
    private Handler sendDiscussHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                sendSuccessToast.show();
                // Clearing the box means the next onPause stores an empty draft for this topic.
                mDiscussMet.setText("");
                mDiscussWv.loadUrl(url);
                //增加金币
                PersonalBiz.addUserCoins(DiscussActivity.this, "期刊文章评论", "comment", new PersonalBiz.CallBack() {
                  @Override
                  public void onSuccess(int code, JSONObject jsonObject) {
                    ToastUtil.showScoreTip(DiscussActivity.this, "期刊文章评论! +2");
                  }

                  @Override
                  public void onFailure(String errorMsg) {
                  }
                });
                Mofang.onEvent(DiscussActivity.this, "comment", "写评论");
            }
            else {
                sendFailToast.show();
            }
            // Runs on both success and failure, so the next send is a plain comment unless a floor
            // is picked again.
            replyFloor = 0; //楼层恢复
        }
    };

    private void getDiscuss(int sortType) {
        try {
            // An empty topic id hides the WebView and leaves url unset. If discuss itself is null,
            // the NPE lands in the catch below and also hides it.
            if (TextUtils.isEmpty(discuss.getTopicId())) {
                mDiscussWv.setVisibility(View.INVISIBLE);
            }
            else {
                // With topic id "42" and sortType 0 the URL is URL_DISCUSS_GET +
                // "42?reverse=0&url=" + the article URL, appended as it is.
                url = URLConfig.URL_DISCUSS_GET + discuss.getTopicId() + "?reverse="
                    + sortType + "&url=" + discuss.getUrl();
                mDiscussWv.loadUrl(url);
                mDiscussWv.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            mDiscussWv.setVisibility(View.INVISIBLE);
        }
    }

    private void initFloorWeb() {
        WebSettings mWebSettings = mDiscussWv.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Needed for onCreateWindow to be called when the page opens a new window.
        mWebSettings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= 21) {
            mDiscussWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //允许http图片等被动内容和https内容混合加载
        }

        mDiscussWv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At full progress the refresh spinner stops and the comment box is enabled.
                if (newProgress == 100) {
                    if (mDiscussSrl.isRefreshing()) {
                        mDiscussSrl.setRefreshing(false);
                    }
                    mDiscussMet.setEnabled(true);
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                Message resultMsg) {
                // The new window gets a WebView that is never added to the layout; it runs scripts
                // and shares this chrome client, and is handed back through the transport message.
                WebView newWebView = new WebView(DiscussActivity.this);
                WebSettings webSettings = newWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                newWebView.setWebChromeClient(this);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                // Sending the message completes the window creation; returning true tells the
                // WebView a window was made.
                resultMsg.sendToTarget();
                return true;
            }
        });
        mDiscussWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mDiscussSrl.setRefreshing(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mDiscussSrl.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner follows page loads: on at start, off when the load finishes or
                // fails.
                mDiscussSrl.setRefreshing(true);
            }
        });
        // Exposes showReplyBtn to page scripts under the name "sendApp", so the page calls
        // sendApp.sendMessage(floor).
        mDiscussWv.addJavascriptInterface(showReplyBtn, "sendApp");
        // A view keeps one touch listener, so this replaces the one set in initViews. It stores
        // the touch Y for the reply popup and returns false so the WebView still handles the
        // touch.
        mDiscussWv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                y = (int) event.getY();
                return false;
            }
        });
        mDiscussBf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends with the floor picked from the popup, or 0 for a plain comment.
                sendDiscuss(replyFloor);
            }
        });
    }

    private Object showReplyBtn = new Object() {
        @JavascriptInterface
        public void sendMessage(final String meg) {
            final int floor;
            try {
                // The page passes the floor as text; "12" gives floor 12, and non-numeric text
                // returns without showing anything.
                floor = Integer.valueOf(meg);
            } catch (NumberFormatException e) {
                return;
            }
            // The page calls this on the WebView's bridge thread; views are made on the main one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call inflates a new button and popup; nothing keeps the earlier ones.
                    View btnView = DiscussActivity.this.getLayoutInflater().inflate(R.layout.discuss_reply_view, null);
                    btnView.setBackgroundResource(R.drawable.discuss_reply_btn);
                    final PopupWindow pop = new PopupWindow(btnView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setFocusable(true); // 使其聚焦  
                    pop.setOutsideTouchable(true); // 设置允许在外点击消失 
                    pop.setBackgroundDrawable(new BitmapDrawable());// 设置背景后点击“返回Back”也能使其消失

                    // The popup is shifted 180 px to the right. Its top is at the Y of the last
                    // touch on the WebView, which is recorded by the touch listener in
                    // initFloorWeb.
                    pop.showAsDropDown(mDiscussWv,180,y - mDiscussWv.getHeight());//横向偏移180, 纵向偏移y个像素

                    btnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            // The floor is stored before the login check, so after signing in
                            // through LoginActivity it still applies to the next send.
                            replyFloor = floor;
                            if (AccountUtils.isLogin(DiscussActivity.this)) {
                                // Opens the keyboard and focuses the comment box through wvHandler
                                // on the main thread.
                                wvHandler.sendEmptyMessage(0);
                            } else {
                                startActivity(new Intent(DiscussActivity.this, LoginActivity.class));
                            }
                        }
                    });
                }
            });

        }
    };

    private void setSsoInfo() {
        // Builds a dialog with one click listener for platform 1 and one for platform 3. An
        // already authorized platform is used at once without saving it; otherwise SSO login runs
        // and, on success, setPreference saves the platform and closes the dialog.
        mSocialLoginDialog = new SocialLoginDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MFSnsUtil.isAuthorized(DiscussActivity.this, 1)) {
                    mCurrentPlatform = 1;
                    applySocialUserInfo();
                    mSocialLoginDialog.cancel();
                } else {
                    MagazineApplication.sSsoLogin.SSOLogin(DiscussActivity.this,
                            1, new MFSnsAuthListener() {
                                @Override
                                public void onSucceeded(Context context, MFSnsUser mfSnsUser) {
                                    setPreference(1);
                                    applySocialUserInfo();
                                }
                            });
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MFSnsUtil.isAuthorized(DiscussActivity.this, 3)) {
                    mCurrentPlatform = 3;
                    applySocialUserInfo();
                    mSocialLoginDialog.cancel();
                } else {
                    MagazineApplication.sSsoLogin.SSOLogin(DiscussActivity.this,
                            3, new MFSnsAuthListener() {
                                @Override
                                public void onSucceeded(Context context, MFSnsUser mfSnsUser) {
                                    setPreference(3);
                                    applySocialUserInfo();
                                }
                            });
                }
            }
        });
        mSocialLoginDialog.show();
    }

    /**
     * Reloads openId and nickname for mCurrentPlatform; no stored user leads to a caught NPE and
     * leaves both values unchanged.
     */
    private void applySocialUserInfo() {
        try {
            openId = MFSnsUtil.getOpenUser(this, mCurrentPlatform).getOpenId();
            screen_name = MFSnsUtil.getOpenUser(this, mCurrentPlatform).getNickname();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog and saves the platform under "CurrentPlatform", which onCreate reads back
     * next time.
     */
    private void setPreference(int platform) {
        mSocialLoginDialog.cancel();
        mCurrentPlatform = platform;
        PreferencesUtils.setPreferences(this, PreferencesUtils.PREFERENCE_NAME, "CurrentPlatform", mCurrentPlatform);
    }

    /**
     * Both toasts are built once here and reused by sendDiscussHandler for each send result.
     */
    private void initPageToast() {
        initSendSuccessToast();
        initSendFailToast();
    }

    /**
     * Custom toast from a layout with an icon and text, shown at the top of the screen 100 px
     * down.
     */
    private void initSendSuccessToast () {
        LinearLayout mLinearLayout =  (LinearLayout) LayoutInflater.from(this).inflate(R.layout.toast_send_layout, null);
        ImageView mImageView = (ImageView)mLinearLayout.findViewById(R.id.toast_img);
        mImageView.setImageResource(R.drawable.toast_send_success);
        TextView mTextView = (TextView)mLinearLayout.findViewById(R.id.toast_text);
        mTextView.setText("发表成功");
        sendSuccessToast = new Toast(getApplicationContext());
        sendSuccessToast.setGravity(Gravity.TOP, 0, 100);
        sendSuccessToast.setDuration(Toast.LENGTH_SHORT);
        sendSuccessToast.setView(mLinearLayout);
    }

    private void initSendFailToast () {
        LinearLayout mLinearLayout =  (LinearLayout) LayoutInflater.from(this).inflate(R.layout.toast_send_layout, null);
        ImageView mImageView = (ImageView)mLinearLayout.findViewById(R.id.toast_img);
        mImageView.setImageResource(R.drawable.toast_send_fail);
        TextView mTextView = (TextView)mLinearLayout.findViewById(R.id.toast_text);
        mTextView.setText("发表失败");
        sendFailToast = new Toast(getApplicationContext());
        sendFailToast.setGravity(Gravity.TOP, 0, 100);
        sendFailToast.setDuration(Toast.LENGTH_SHORT);
        sendFailToast.setView(mLinearLayout);
    }

    private void initActionBar() {
        mDiscussTl.setTitle("评论");
        setSupportActionBar(mDiscussTl);
        // Home-as-up makes the toolbar create its navigation button, which is then fetched and
        // given a close icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final ImageButton navButton = getActionBarNavButton(mDiscussTl);
        navButton.setImageResource(R.drawable.actionbar_close_icon);
        // The navigation button closes the screen directly instead of going through
        // onOptionsItemSelected.
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.discuss_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.action_write_comment:
                // Logged-in users get the keyboard and focus on the comment box; others are sent
                // to LoginActivity.
                if (AccountUtils.isLogin(this)) {
                    SoftInputUtils.openSoftInput(this);
                    mDiscussMet.requestFocus();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads the toolbar's private "mNavButtonView" field by reflection; returns null when the
     * field is missing or cannot be read.
     */
    private ImageButton getActionBarNavButton(Toolbar toolBar) {
        ImageButton navButton = null;
        try {
            Field field = toolBar.getClass().getDeclaredField("mNavButtonView");
            field.setAccessible(true);
            navButton = (ImageButton) field.get(toolBar);
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignored) {
        }
        return navButton;
    }
}
