// Stand-in for the push SDK's full-screen preview (cn.com.albeza.ui.PreviewView): a web page over the
// whole screen with a close button.
package cn.com.albeza.ui;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.com.albeza.content.ContentInfo;

public class PreviewView extends FrameLayout {
    private final WebView webView;
    private final Button closeButton;

    public PreviewView(Context context, ContentInfo content) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeButton = new Button(context);
        closeButton.setText("×");
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void load(String url) {
        webView.loadUrl(url);
    }

    public void setOnCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void release() {
        webView.destroy();
    }
}
