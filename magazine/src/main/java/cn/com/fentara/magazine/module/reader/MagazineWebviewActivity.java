/*
 * Loads the "URL" extra in a WebView with JavaScript enabled and sets the title bar to each
 * finished page's title. The share button builds a ShareActivity intent from that title and the
 * current URL. It starts the intent at once when platform shareType + 1 is already authorized, and
 * otherwise only after sign-in succeeds.
 */
package cn.com.fentara.magazine.module.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

/**
 * The browser a magazine page opens its outside links in ("URL"); its share button passes the
 * page on to ShareActivity as that screen's "shareType".
 */
public class MagazineWebviewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView titleView;
    private String url;
    private int shareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        url = getIntent().getStringExtra("URL");
        // Defaults to 0 when absent, which becomes platform 1 in the auth calls.
        shareType = getIntent().getIntExtra("shareType", 0);
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.app_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // Runs on every finished load, so the title follows in-page navigation; the share
                // reads it back from titleView.
                titleView.setText(view.getTitle());
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_share) {
            final Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("shareType", shareType);
            // Takes the WebView's current URL rather than the opening one, so the shared text is
            // the page in view, joined to its title by one space.
            intent.putExtra("shareContent", titleView.getText() + " " + webView.getUrl());
            // ShareActivity posts as the platform's signed-in user (Sina 1, Tencent 2, QZone 3):
            // sign in first, as the reader's own share does
            if (MFSnsUtil.isAuthorized(this, shareType + 1)) {
                startActivity(intent);
            } else {
                // Only onSucceeded is overridden here, so the intent starts only after a
                // successful sign-in.
                MagazineApplication.sSsoLogin.SSOLogin(this, shareType + 1, new MFSnsAuthListener() {
                    @Override
                    public void onSucceeded(Context context, MFSnsUser user) {
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history before it closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
