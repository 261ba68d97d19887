/*
 * Displays a web page named by the launching intent in a WebView, with a title bar, back, forward
 * and refresh buttons and a share dialog. onCreate runs in a set order: intentData reads the
 * extras, findViewById binds views and hides the share button and bottom menu when
 * justIncludeBackBtn is set, setListener attaches handlers, setShareData builds share content only
 * when those controls are shown, and initWebView configures and loads the page. The WebViewClient
 * callbacks keep the title and arrow buttons in step with the WebView's history. Back presses,
 * relaunch intents and activity results get their own handling at the end.
 */
package cn.com.fentara.magazine.module.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.module.reader.BaseActivity;
import cn.com.fentara.magazine.ui.dialog.ShareDialog;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.ShareUtils;

import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareUtil;
import com.imofan.android.develop.sns.MFSnsUtil;

public class AdSpecialActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private String url;
    private String title;
    private TextView tvWebTitle;
    private ImageView ivWebBack;
    private ImageView ivWebForward;
    private ImageView ivWebRefresh;
    private ImageView ivShare;
    private View bottomMenu;

    /**
     * Stays null when justIncludeBackBtn is true; the share button is hidden then, and it is the
     * only way shown here to open the dialog that uses this content.
     */
    private MFSnsShareContent mMFSnsShareContent;  //分享内容
    private String imageUrl;   //分享时的图片
    /**
     * When true, back opens MainActivity instead of returning to the previous screen.
     */
    private boolean isAds = false;
    private ShareDialog dialog;
    private boolean justIncludeBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_special);
        intentData();
        findViewById();
        setListener();
        setShareData();
        initWebView();
    }

    private void intentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        imageUrl = intent.getStringExtra("imageUrl");
        isAds = intent.getBooleanExtra("isAds", false);
        justIncludeBackBtn = intent.getBooleanExtra("justIncludeBackBtn", false);
    }

    /**
     * A private no-argument method, separate from Activity.findViewById(int); it must run after
     * intentData because the visibility below reads justIncludeBackBtn.
     */
    private void findViewById() {
        mWebView = (WebView) findViewById(R.id.webview);
        tvWebTitle = (TextView) findViewById(R.id.web_title);
        ivWebBack = (ImageView) findViewById(R.id.web_back);
        ivWebForward = (ImageView) findViewById(R.id.web_forward);
        ivWebRefresh = (ImageView) findViewById(R.id.web_refresh);
        ivShare = (ImageView) findViewById(R.id.btn_share);
        bottomMenu = findViewById(R.id.bottom_menu);
        dialog = new ShareDialog(this);

        ivShare.setVisibility(justIncludeBackBtn ? View.GONE : View.VISIBLE);
        bottomMenu.setVisibility(justIncludeBackBtn ? View.GONE : View.VISIBLE);

    }

    private void setListener() {
        findViewById(R.id.app_back).setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivWebBack.setOnClickListener(this);
        ivWebForward.setOnClickListener(this);
        ivWebRefresh.setOnClickListener(this);
        dialog.setOnItemClickListener(new ShareDialog.OnItemClickListener() {
            @Override
            public void shareToSina() {
                ShareUtils.share(AdSpecialActivity.this, MFSnsShare.SHARE_SINA, mMFSnsShareContent);
            }

            @Override
            public void shareToQQ() {
                ShareUtils.share(AdSpecialActivity.this, MFSnsShare.SHARE_TENCENT, mMFSnsShareContent);
            }

            @Override
            public void shareToQQzone() {
                ShareUtils.share(AdSpecialActivity.this, MFSnsShare.SHARE_TENCENT_ZONE, mMFSnsShareContent);
            }

            @Override
            public void shareToWeChat() {
                ShareUtils.share(AdSpecialActivity.this, MFSnsShare.SHARE_WECHAT_FRIEND, mMFSnsShareContent);
            }

            @Override
            public void shareToWeChatFriends() {
                ShareUtils.share(AdSpecialActivity.this, MFSnsShare.SHARE_WECHAT, mMFSnsShareContent);
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
        // goes to the network only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("AdSpecialActivity", "shouldOverrideUrlLoading " + url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                tvWebTitle.setText(view.getTitle());
                ivWebBack.setEnabled(view.canGoBack());
                ivWebForward.setEnabled(view.canGoForward());
                // Shows the WebView again after an earlier onReceivedError hid it, so a refresh or
                // a new navigation can recover the page.
                mWebView.setVisibility(View.VISIBLE);
                Log.e("AdSpecialActivity", "onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tvWebTitle.setText(view.getTitle());
                ivWebBack.setEnabled(view.canGoBack());
                ivWebForward.setEnabled(view.canGoForward());
                Log.e("AdSpecialActivity", "onPageFinished");

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("AdSpecialActivity", "onReceivedError");
                mWebView.setVisibility(View.GONE);
                Toast.makeText(AdSpecialActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
            }
        });

        mWebView.loadUrl(url);
        // The arrows start disabled because the history is empty until the first page callback
        // updates them.
        ivWebBack.setEnabled(false);
        ivWebForward.setEnabled(false);
    }

    private void setShareData() {
        // Share content always describes the starting url and title from the intent, not pages
        // reached later by navigation.
        if (!justIncludeBackBtn) {
            mMFSnsShareContent = new MFSnsShareContent();
            mMFSnsShareContent.setUrl(url);
            mMFSnsShareContent.setWapUrl(url);
            mMFSnsShareContent.setHideContent("#DemoMag家居杂志#" + url);
            mMFSnsShareContent.setTitle(title);
            mMFSnsShareContent.setContent(title);
            mMFSnsShareContent.setImage(imageUrl);
            MFSnsShareUtil.setImage(this, imageUrl);
            mMFSnsShareContent.setQqWeiboHideContent("#DemoMag家居杂志#" + url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                onBackPressed();
                break;
            case R.id.btn_share:
                dialog.show();

                break;
            case R.id.web_back:
                mWebView.goBack();
                break;
            case R.id.web_forward:
                mWebView.goForward();

                break;
            case R.id.web_refresh:
                // Refresh loads the starting url again, so after navigating away it returns to the
                // first page rather than reloading the current one.
                mWebView.loadUrl(url);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing every view from the decor view detaches the WebView before destroy() is called
        // on it below.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Neither branch steps back through WebView history; for ads, back goes to MainActivity
        // and finishes this screen instead of returning to the caller.
        if (isAds) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that relaunches this activity is passed to MFSnsUtil.doResultIntent with the
        // listener from ShareUtils, the same class that sends the shares.
        MFSnsUtil.doResultIntent(this, intent, ShareUtils.getListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MoFangUtil.onResume(this, "资讯-专题终端页");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the login handler only when MagazineApplication has one set; otherwise
        // only the default handling in super runs.
        if (MagazineApplication.sSsoLogin != null) {
            MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
