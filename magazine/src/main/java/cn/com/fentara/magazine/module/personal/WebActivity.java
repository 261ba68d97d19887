/*
 * Reads url, title, pageName and type from the intent. When type is 1 it wraps url in an img tag
 * on a zero-margin HTML page; otherwise it loads url directly. Back first walks the WebView's
 * history, and a given pageName is reported on resume.
 */
package cn.com.fentara.magazine.module.personal;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.module.reader.BaseActivity;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.imofan.android.basic.Mofang;

/**
 * A plain page: "url" under the title "title", counted as "pageName". Type 1 is a picture (a
 * guide image), shown fitted to the screen width.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String url = getIntent().getStringExtra("url");
        pageName = getIntent().getStringExtra("pageName");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.app_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        // Type defaults to 0, so a missing extra loads url as a page; with type 1, the 100% width
        // sizes the image to the page.
        if (getIntent().getIntExtra("type", 0) == 1) {
            webView.loadDataWithBaseURL(null, "<html><body style=\"margin:0\"><img style=\"width:100%\" src=\""
                    + url + "\"/></body></html>", "text/html", "utf-8", null);
        } else if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited inside the WebView before it closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageName != null) {
            MoFangUtil.onResume(this, pageName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
