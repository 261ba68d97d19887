/*
 * Shows a fixed web page in a WebView and turns its navigation into update checks. Tapping a link
 * never loads it and starts MFUpdateService.autoUpdate instead. Once the first load has finished,
 * every later page start also starts a check. isFinished is the only state the client callbacks
 * share and starts false, so the first load itself never checks. onPause and onResume report this
 * page to Mofang.
 */
package cn.com.fentara.magazine.module.bookshelf.fragments;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.fentara.magazine.R;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.update.MFUpdateService;

public class AboutFragment extends Fragment {
	private WebView webView;
	private boolean isFinished = false;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.about_layout, null);
		webView = (WebView) view.findViewById(R.id.webView);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            Log.i("slz",url);
	            MFUpdateService.autoUpdate(getActivity(), R.string.app_name,
						R.drawable.ic_launcher_100);
	            // Returning true tells the WebView the app has handled the URL, so the link is not
	            // followed.
	            return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// navigation after the first page load triggers an update check
				if(isFinished){
					MFUpdateService.autoUpdate(getActivity(), R.string.app_name,
							R.drawable.ic_launcher_100);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Set only here and never reset, so after the first finished load every later
				// onPageStarted checks for updates.
				isFinished = true;
			}
		});
		webView.loadUrl("https://www.vendor-home.example/2013/0805/zt285952.html");
		return view;
	}
	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
		Mofang.onResume(getActivity(), "关于我们页面");
	}
}
