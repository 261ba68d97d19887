package cn.com.fentara.magazine.module.reader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.fentara.magazine.R;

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
        shareType = getIntent().getIntExtra("shareType", 0);
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.app_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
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
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("shareType", shareType);
            intent.putExtra("shareContent", titleView.getText() + " " + webView.getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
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
