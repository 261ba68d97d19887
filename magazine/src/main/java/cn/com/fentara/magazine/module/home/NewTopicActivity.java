/*
 * Shows one topic's mobile web page in a WebView, together with a native comment bar, native
 * sharing and a native like/unlike call. The page talks back through links that start with the
 * pcaction prefix. handlerProtocol splits each such link to open a tag list, start a reply, toggle
 * support, show the share dialog or open a big image. After each page load, injected JavaScript
 * hands the page HTML to InJavaScriptLocalObj, which pulls out imageUrl. mHandler then loads that
 * image into an offscreen share layout, and prepareImg renders the layout to a file whose path is
 * stored in AppUtils.sharePicPath for the Sina and QQ shares. replyToId is set by a reply link,
 * cleared when the comment box loses focus and read by sendComment.
 */
package cn.com.fentara.magazine.module.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;
import cn.com.pc.framwork.utils.app.SoftInputUtils;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.pc.framwork.utils.network.MetadataUtils;
import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.EmojiInputFilter;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.passport.LoginActivity;
import cn.com.fentara.magazine.reactnative.ReactNativeCommonActivity;
import cn.com.fentara.magazine.ui.dialog.ShareDialog;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.AppUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.ShareUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareUtil;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新话题
 */
public class NewTopicActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Scheme prefix that marks a page link as a native command instead of a page to load.
     */
    private static final String PC_ACTION = "pcaction";
    /**
     * The four type names below are compared with the third "/"-separated segment of a pcaction
     * link.
     */
    private static final String TAG = "tag";
    private static final String REPLY = "reply";
    private static final String SUPPORT = "support";
    private static final String SHARE = "share";
    private static final String SHOW_BIG_IMAGE = "showbigimage";

    private EditText mEditText;
    private WebView mWebView;
    /**
     * Holds the comment box and send button, and is hidden together with the WebView when a load
     * finishes offline.
     */
    private View commentLayout;//显示评论的view
    private View exceptionView;//点击重试的view
    private TextView tvSendComment;//发表
    private String url;//h5链接
    private String topicId;
    /**
     * Id of the comment being answered, taken from the sixth segment of a reply link; it stays
     * null for a top-level comment.
     */
    private String replyToId;//回复的评论id
    private ShareDialog dialog;
    /**
     * Offscreen share layout that is never attached to the window; prepareImg measures, lays out
     * and draws it by hand.
     */
    private View view;
    private ImageView ivShareImg;
    /**
     * Image address read from the page metadata by showSource on the JavaScript bridge thread,
     * then read by the share callbacks and mHandler.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_topic);
        // getData must run first because initWebView loads the url it builds.
        getData();
        findViewById();
        setListener();
        initWebView();
    }

    private void getData() {
        topicId = getIntent().getStringExtra("topicId");
        // Fixed query of picRule=0 and deviceType=android plus the topic id taken from the
        // launching Intent.
        url = URLConfig.SSF_NEW_TOPIC + "?picRule=" + 0 + "&deviceType=android&&topicId=" + topicId;
        Log.e("NewTopicActivity", "url=" + url);
    }

    private void findViewById() {
        mWebView = (WebView) findViewById(R.id.topic_webview);
        commentLayout = findViewById(R.id.comment_layout);
        exceptionView = findViewById(R.id.network_exception_view);
        mEditText = (EditText) findViewById(R.id.et_write_comment);
        mEditText.setFilters(new InputFilter[]{new EmojiInputFilter()});
        tvSendComment = (TextView) findViewById(R.id.tv_send_comment);
        dialog = new ShareDialog(this);


        view = LayoutInflater.from(this).inflate(R.layout.ssf_share_layout, null);
        ivShareImg = (ImageView) view.findViewById(R.id.iv_share_cover);
        ViewGroup.LayoutParams lp = ivShareImg.getLayoutParams();
        // Makes the share cover square and 30 px narrower than the screen, so a 1080 px screen
        // gives a 1050 x 1050 image.
        lp.height = Env.screenWidth - 30;
        lp.width = Env.screenWidth - 30;
        ivShareImg.setLayoutParams(lp);
    }

    private void setListener() {
        findViewById(R.id.app_back).setOnClickListener(this);
        exceptionView.setOnClickListener(this);
        tvSendComment.setOnClickListener(this);
        mEditText.setOnFocusChangeListener(this);
        mEditText.setOnClickListener(this);

        dialog.setOnItemClickListener(new ShareDialog.OnItemClickListener() {
            @Override
            public void shareToWeChat() {
                // The WeChat and QZone shares link to the download page and use the remote
                // imageUrl, while the Sina and QQ shares use the locally rendered picture file.
                ShareUtils.share(NewTopicActivity.this,
                        MFSnsShare.SHARE_WECHAT_FRIEND, setShareData(APK_DOWNLOAD, imageUrl));
            }

            @Override
            public void shareToWeChatFriends() {
                ShareUtils.share(NewTopicActivity.this,
                        MFSnsShare.SHARE_WECHAT, setShareData(APK_DOWNLOAD, imageUrl));
            }

            @Override
            public void shareToSina() {
                // Sina also gets the rendered picture attached as a File, which only exists after
                // prepareImg has run for the current page.
                MFSnsShareContent shareData = setShareData("", AppUtils.sharePicPath);
                shareData.setShareImgFile(new File(AppUtils.sharePicPath));
                ShareUtils.share(NewTopicActivity.this,
                        MFSnsShare.SHARE_SINA, shareData);
            }

            @Override
            public void shareToQQ() {
                ShareUtils.share(NewTopicActivity.this,
                        MFSnsShare.SHARE_TENCENT, setShareData("", AppUtils.sharePicPath));
            }

            @Override
            public void shareToQQzone() {
                ShareUtils.share(NewTopicActivity.this,
                        MFSnsShare.SHARE_TENCENT_ZONE, setShareData(APK_DOWNLOAD, imageUrl));
            }
        });

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            private float x1, y1;
            private float x2, y2;

            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    y2 = event.getY();
                }
                if (Math.abs(x1 - x2) < 10 && Math.abs(y1 - y2) < 10) {
                    SoftInputUtils.closedSoftInput(NewTopicActivity.this);
                }
                // Returning false leaves the event to the WebView, so scrolling and page clicks
                // still work.
                return false;
            }
        });
    }

    /**
     * Link used for the WeChat friend, WeChat moments and QZone shares.
     */
    private static final String APK_DOWNLOAD = "http://www1.magazine.example/app/20130924/download/";

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes InJavaScriptLocalObj to page scripts as window.local_obj, which the script
        // injected in onPageFinished calls.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 on, WebView blocks http content inside https pages by default, and this
            // allows it.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("NewTopicActivity", "shouldOverrideUrlLoading url=" + url);
                // A pcaction link is always consumed by returning true, but it is only acted on
                // when the current page has the same host as the topic url.
                if (url.startsWith(PC_ACTION)) {
                    if (isTopicPage(view.getUrl())) {
                        handlerProtocol(url);
                    }
                } else {
                    // Any other link is loaded in this same WebView instead of being handed to an
                    // outside browser.
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("NewTopicActivity", "onPageStarted " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Network state is checked after every load, so an offline load swaps the page and
                // comment bar for the tap-to-retry view.
                boolean isNetworkOk = NetworkUtils.isNetworkAvailable(NewTopicActivity.this);
                mWebView.setVisibility(isNetworkOk ? View.VISIBLE : View.GONE);
                commentLayout.setVisibility(isNetworkOk ? View.VISIBLE : View.GONE);
                exceptionView.setVisibility(isNetworkOk ? View.GONE : View.VISIBLE);
                // Sends the whole document HTML to showSource, which starts the imageUrl → image
                // load → prepareImg chain for the share picture.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                        + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                Log.e("NewTopicActivity", "onPageFinished " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("NewTopicActivity", "onReceivedError");
                Toast.makeText(NewTopicActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
            }
        });

        // Logged-in users get their session id as a Cookie header plus a Referer on the first
        // load, so the page can show their own state.
        if (AccountUtils.isLogin(NewTopicActivity.this)) {
            Map<String, String> map = new HashMap<>();
            map.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + AccountUtils.getSessionId(NewTopicActivity.this));
            map.put("Referer", "http://www.magazine.example/");
            mWebView.loadUrl(url, map);
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 当前页面是否与话题页同一主机
     */
    private boolean isTopicPage(String pageUrl) {
        // A null page url counts as not the topic page, so pcaction links are ignored while no
        // page is loaded.
        if (pageUrl == null) {
            return false;
        }
        // Hosts are compared without regard to case, and a topic url with no host never matches.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * @param protocol :pcaction://type/params..
     */
    private void handlerProtocol(String protocol) {
        String[] split = protocol.split("/");
        String type = split[2];
        switch (type) {
            case TAG://tag/id/tagName
                String id = split[3];
                String tagName = null;
                try {
                    // The tag name comes percent-encoded in the link and is decoded as UTF-8
                    // before use.
                    tagName = URLDecoder.decode(split[4], "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(NewTopicActivity.this, ReactNativeCommonActivity.class);
                intent.putExtra("viewName", "suiShouFaTagList");
                // Builds JSON by hand with the id left unquoted, so it must be numeric, and the
                // name quoted with a leading "#", for example {"tagId":12,"tagName":"#abc"}.
                intent.putExtra("data", "{\"tagId\":" + id + ",\"tagName\":" + JSONObject.quote("#" + tagName) + "}");
                startActivity(intent);
                break;
            case REPLY://pcaction://reply/.../floor/replyToId
                if (AccountUtils.isLogin(NewTopicActivity.this)) {
                    String floorPosition = split[4];
                    replyToId = split[5];
                    mEditText.setHint("回复" + floorPosition + "楼");
                    mEditText.requestFocus();
                    SoftInputUtils.openSoftInput(NewTopicActivity.this);
                } else {
                    //跳转到我的登录界面
                    startActivity(new Intent(NewTopicActivity.this, LoginActivity.class));
                }
                break;
            case SUPPORT://pcaction://support/fid/tid/0
                if (AccountUtils.isLogin(NewTopicActivity.this)) {
                    String fId = split[3];
                    String tId = split[4];
                    String isSupport = split[5];
                    // A last segment of "1" asks for praise and any other value asks for cancel.
                    supportOrNot(fId, tId, "1".equals(isSupport) ? "praise" : "cancel");
                } else {
                    startActivity(new Intent(NewTopicActivity.this, LoginActivity.class));
                }

                break;
            case SHARE://pcaction://share
                dialog.show();
                break;
            case SHOW_BIG_IMAGE:
                Intent startIntent = new Intent(NewTopicActivity.this, BigImageActivity.class);
                startIntent.putExtra("imageUrl", imageUrl);
                startActivity(startIntent);
                // Passing 0, 0 turns off the enter and exit animations, so the big image appears
                // at once.
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * 支持/取消支持
     *
     * @param fId    :帖子的fid
     * @param tId    :帖子的tid
     * @param action :praise/cancel
     */
    private void supportOrNot(String fId, String tId, final String action) {
        Log.e("NewTopicActivity", "supportOrNot fid=" + fId + ",tid=" + tId + ",action=" + action);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + AccountUtils.getSessionId(NewTopicActivity.this));
        headMap.put("Referer", "http://www.magazine.example/");
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("deviceId", Mofang.getDevId(NewTopicActivity.this));
        bodyMap.put("fid", fId);
        bodyMap.put("tid", tId);
        // The session id goes both in the Cookie header and in the form body.
        bodyMap.put(URLConfig.COMMON_SESSION_ID, AccountUtils.getSessionId(NewTopicActivity.this));
        bodyMap.put("action", action);
        HttpManager.getInstance().asyncRequest(URLConfig.SSF_SUPPORT, new HttpCallBack() {
            @Override
            public void onResponse(Object tag, HttpManager.PCResponse response) {
                super.onResponse(tag, response);
                Log.e("NewTopicActivity", "onResponse : " + response.getResponse());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponse());
                    int status = jsonObject.optInt("status");
                    String desc = jsonObject.optString("desc");
                    // The page is updated from the action echoed back by the server, not from the
                    // one that was sent.
                    String action = jsonObject.optString("action");
                    if (status == 0) {//操作成功
                        // Calls the page's supportOpe with 1 after a praise and 0 after a cancel,
                        // so the page redraws the like state.
                        mWebView.loadUrl("javascript:supportOpe(" + String.valueOf("praise".equals(action) ? 1 : 0) + ")");
                    }
                    // The server's desc is shown whatever the status, so failures also reach the
                    // user.
                    ToastUtils.showShort(NewTopicActivity.this, desc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int status, Exception e) {
                super.onFailure(status, e);
                // Network failures are only logged, so the page like state stays as it was.
                Log.e("NewTopicActivity", "onFailure : " + e.getMessage());
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headMap, bodyMap);
    }

    private MFSnsShareContent setShareData(String shareUrl, String shareImage) {
        Log.e("NewTopic", "ShareData image =" + AppUtils.sharePicPath);
        MFSnsShareContent content = new MFSnsShareContent();
        content.setUrl(shareUrl);//需要分享的链接
        content.setWapUrl(shareUrl);//需要分享的链接(wap)
        content.setHideContent("#HomeDeco家居杂志#");//隐藏内容
        content.setTitle("#HomeDeco家居杂志#");//分享标题
        content.setContent("#HomeDeco家居杂志#");//分享的内容
        // shareImage may be a remote url or a local file path, depending on the caller.
        content.setImage(shareImage);//分享图
        // Registers the page imageUrl with the SDK on every call, whatever shareImage is.
        MFSnsShareUtil.setImage(this, imageUrl);
        content.setQqWeiboHideContent("#HomeDeco家居杂志#");//腾讯微博的隐藏内容
        return content;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                this.finish();
                break;
            case R.id.et_write_comment://写评论
                // Tapping the comment box while logged out closes the keyboard and opens login,
                // and a logged-in tap does nothing more here.
                if (!AccountUtils.isLogin(NewTopicActivity.this)) {
                    SoftInputUtils.closedSoftInput(NewTopicActivity.this);
                    //跳转登录界面
                    startActivity(new Intent(NewTopicActivity.this, LoginActivity.class));
                }

                break;
            case R.id.tv_send_comment://发送评论
                // Passes the current replyToId, so the comment is a reply only while a reply
                // link's target is still set.
                sendComment(replyToId);
                break;
            case R.id.network_exception_view://无网络状态的重试view
                // Retry reloads the topic without the cookie and Referer headers used on the first
                // load.
                mWebView.loadUrl(url);
                break;
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e("NewTopic", "onFocusChange hasFocus=" + hasFocus);
        if (hasFocus) {
            // Gaining focus shows the send button only for logged-in users, and others are sent to
            // login.
            if (AccountUtils.isLogin(NewTopicActivity.this)) {
                tvSendComment.setVisibility(View.VISIBLE);
            } else {//跳转到我的登录界面
                startActivity(new Intent(NewTopicActivity.this, LoginActivity.class));
            }
        } else {
            //清空回复的评论id
            replyToId = null;
            // Keeps the send button visible while unsent text remains, so the draft can still be
            // sent.
            tvSendComment.setVisibility(mEditText.length() <= 0 ? View.GONE : View.VISIBLE);
            mEditText.setHint("写评论");
        }
    }

    /**
     * @param replyToId 回复的评论id，为null时发表新评论
     */
    private void sendComment(String replyToId) {
        String content = mEditText.getText().toString();
        // Empty text is rejected before the network check, and whitespace-only text is not
        // rejected here.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(NewTopicActivity.this, "评论内容不能为空!", Toast.LENGTH_SHORT);
        } else if (!NetworkUtils.isNetworkAvailable(NewTopicActivity.this)) {
            ToastUtils.show(NewTopicActivity.this, "无网络，无法发送", Toast.LENGTH_SHORT);
            // With no network the draft is thrown away and the keyboard closed.
            mEditText.setText("");
            SoftInputUtils.closedSoftInput(NewTopicActivity.this);
        } else {
            Map<String, String> header = new HashMap<>();
            header.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + AccountUtils.getSessionId(NewTopicActivity.this));
            Map<String, String> body = new HashMap<>();
            body.put("message", content);
            body.put("agent", "2");
            body.put("topicId", topicId);
            // replyToId is left out of the body for a top-level comment, not sent as an empty
            // value.
            if (replyToId != null) {
                body.put("replyToId", replyToId);
            }
            HttpManager.getInstance().asyncRequest(URLConfig.SSF_COMMENT, new HttpCallBack() {
                @Override
                public void onResponse(Object tag, HttpManager.PCResponse response) {
                    super.onResponse(tag, response);
                    Log.e("NewTopic", "sendComment onResponse:" + response.getResponse());
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponse());
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            ToastUtils.showShort(NewTopicActivity.this, "评论成功");
                            mEditText.setText("");
                            SoftInputUtils.closedSoftInput(NewTopicActivity.this);
                            // Reloads the topic after a successful post, so the new comment shows.
                            mWebView.loadUrl(url);
                        } else {
                            ToastUtils.showShort(NewTopicActivity.this, "提交评论失败,请稍后重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not JSON gets the same message as a non-zero status.
                        ToastUtils.showShort(NewTopicActivity.this, "提交评论失败,请稍后重试");
                    }
                }

                @Override
                public void onFailure(int status, Exception e) {
                    super.onFailure(status, e);
                    // Transport failures are only logged, and the user sees no message.
                    Log.e("NewTopic", "sendComment onFailure:" + e.getMessage());
                }
            }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, body);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes the keyboard on every return, such as coming back from login or a share app.
        SoftInputUtils.closedSoftInput(NewTopicActivity.this);
        //魔方
        MoFangUtil.onResume(this, "看图终端页");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the app-wide single sign-on login object when one is set.
        if (MagazineApplication.sSsoLogin != null) {
            MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes returning share intents to the SDK, which reports the outcome to the ShareUtils
        // listener.
        MFSnsUtil.doResultIntent(this, intent, ShareUtils.getListener());
    }


    /**
     * 准备分享的图片
     */
    private void prepareImg() {
        // Posting to mHandler runs the drawing on the main thread after the image callback has
        // returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                view.layout(0, 0, Env.screenWidth, Env.screenHeight);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(Env.screenWidth, View.MeasureSpec.EXACTLY);
                // Width is fixed at the screen width, and the height may grow up to 10000 px to
                // fit the content.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                // The bitmap is screen-sized, so content taller than the screen is cut off; the
                // white fill keeps the saved picture from having transparent areas.
                Bitmap bmp = Bitmap.createBitmap(Env.screenWidth, Env.screenHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                canvas.drawColor(Color.WHITE);
                // Layout is reset to exactly the screen size before drawing, so the view fills the
                // bitmap.
                view.layout(0, 0, Env.screenWidth, Env.screenHeight);
                view.draw(canvas);
                File file = new File(Env.screenPicPath);
                if (!file.exists()) {
                    // Creates the picture folder if it is missing, so savePic has a folder to
                    // write into.
                    file.mkdirs();
                }
                // Each page load writes a new randomly named file and points the shared path at
                // it.
                AppUtils.sharePicPath = Env.screenPicPath + File.separator + AppUtils.getRandomFileName();
                AppUtils.savePic(bmp, AppUtils.sharePicPath);
                // The pixels are freed right after saving, since only the file is used later.
                bmp.recycle();
            }
        });
    }

    private final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            MetadataUtils.Metadata metadata = MetadataUtils.praseHtml(html);
            // A page without imageUrl metadata gives an empty string, not null.
            imageUrl = metadata.getString("imageUrl", "");
            Log.e("NewTopic", "showSource imageUrl = " + imageUrl);
            mHandler.sendEmptyMessage(HANDLE_MESSAGE_APPRAISE);
        }
    }

    /**
     * What value sent by showSource; handleMessage does not check what, so every message starts
     * the image load.
     */
    private static final int HANDLE_MESSAGE_APPRAISE = 0;

    /**
     * Created during field setup while the activity is built on the main thread, so its messages
     * run on the main looper.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.e("NewTopic", "handleMessage");
            // Loads the page image into the offscreen cover view.
            ImageLoaderUtil.display(imageUrl, ivShareImg, new ImageLoadingListener() {
                @Override
                public void onSuccess() {
                    prepareImg();
                    Log.e("NewTopic", "ImageLoaderUtil onSuccess");
                }

                @Override
                public void onError() {
                    // The share picture is rendered even when the image fails, so a file still
                    // exists for the Sina and QQ shares.
                    prepareImg();
                    Log.e("NewTopic", "ImageLoaderUtil onError");
                }
            });
        }
    };
}
