// Stand-in for the push SDK's content view (cn.com.albeza.content.ContentView): a card with a title,
// picture, summary, button and footer over a web area, with a close button.
package cn.com.albeza.content;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Map;

public class ContentView extends LinearLayout {
    private final TextView titleView;
    private final ImageView imageView;
    private final TextView summaryView;
    private final Button button;
    private final TextView footerView;
    private final Button closeButton;
    private final WebView webView;
    private PageInfo page;

    public ContentView(Context context, ContentInfo content) {
        super(context);
        setOrientation(VERTICAL);
        closeButton = new Button(context);
        closeButton.setText("×");
        titleView = new TextView(context);
        imageView = new ImageView(context);
        summaryView = new TextView(context);
        button = new Button(context);
        footerView = new TextView(context);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        for (View view : new View[]{closeButton, titleView, imageView, summaryView, button, footerView}) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        button.setVisibility(GONE);
        setTitle(content.title);
    }

    /** loads url in the web area; withScript turns JavaScript on, fill gives it the whole card */
    public void loadUrl(String url, boolean withScript, boolean fill) {
        webView.getSettings().setJavaScriptEnabled(withScript);
        if (fill) {
            for (View view : new View[]{titleView, imageView, summaryView, button, footerView}) {
                view.setVisibility(GONE);
            }
        }
        webView.loadUrl(url);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** the page the button opens */
    public void bindPage(PageInfo page) {
        this.page = page;
    }

    /** shows the page's own web content under the card, when it has a url */
    public void applyPage(PageInfo page) {
        if (page.url != null) {
            webView.loadUrl(page.localPath != null ? page.localPath : page.url);
        }
    }

    public void setSummary(String summary) {
        summaryView.setText(summary);
    }

    public void setImage(String imageUrl) {
        if (imageUrl != null) {
            Glide.with(getContext()).load(imageUrl).into(imageView);
        }
    }

    public void setButtonText(String text) {
        button.setText(text);
        button.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setFooter(String footer) {
        footerView.setText(footer);
    }

    public void setExtras(Map<String, String> extras) {
        if (extras != null && !extras.isEmpty()) {
            footerView.append("\n" + extras);
        }
    }

    public PageInfo getPage() {
        return page;
    }

    public void setOnContentClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setOnCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void release() {
        webView.destroy();
    }
}
