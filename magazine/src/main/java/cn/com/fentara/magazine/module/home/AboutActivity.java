/*
 * Shows the about page from URLConfig.URL_ABOUT_US in a WebView under a toolbar with an up arrow,
 * and turns link taps and later page loads into MFUpdateService update checks. The WebViewClient's
 * two page callbacks share the isFinished flag: onPageFinished sets it and onPageStarted reads it.
 * onResume and onPause send paired analytics calls, and the up arrow finishes the activity.
 */
package cn.com.fentara.magazine.module.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.reader.BaseActivity;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.update.MFUpdateService;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    private Toolbar toolbar;
    private WebView webView;
    /**
     * Starts false and is only ever set to true, so once any page has finished, every later load
     * start also triggers an update check.
     */
    private boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("关于我们");
        setSupportActionBar(toolbar);
        // These calls need setSupportActionBar to have run first, so that the support action bar
        // is this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every link tap runs the update check and returns true, so taps never navigate inside the
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("dev", url);
                MFUpdateService.autoUpdate(AboutActivity.this, R.string.app_name, R.drawable.ic_launcher_100);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The first page's onPageStarted runs before onPageFinished sets the flag. The
                // check therefore runs only for loads after the first page has finished.
                if (isFinished) {
                    MFUpdateService.autoUpdate(AboutActivity.this, R.string.app_name, R.drawable.ic_launcher_100);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                isFinished = true;
            }
        });
        webView.loadUrl(URLConfig.URL_ABOUT_US);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with MoFangUtil.onResume in onResume.
        Mofang.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MoFangUtil.onResume(this, "关于我们页面");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate, and here it just finishes the
        // activity. Every other menu item goes to the superclass.
        if (id == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
