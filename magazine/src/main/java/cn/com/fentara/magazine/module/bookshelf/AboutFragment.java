/*
 * Shows a fixed web page in a WebView. Its back button opens the sliding menu and returns the
 * shared content container to the shelf. It does this by hiding the about and feedback fragments
 * and showing the main one, each found by the tags BaseActivity registers.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.fentara.magazine.R;

public class AboutFragment extends Fragment{
	
	private ImageView backBtn;
	private WebView webView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.about_layout, null);
		backBtn = (ImageView) view.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(onClickListener);
		webView = (WebView) view.findViewById(R.id.webView);
		webView.loadUrl("http://www.magazine.example/2013/0805/zt285952.html");
		return view;
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.backBtn:
					// Relies on BaseActivity having added all three fragments under its tags; the
					// static slidingMenu is set in BaseActivity.onCreate.
					BaseActivity.slidingMenu.showMenu();
					FragmentManager fm = getActivity().getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					Fragment aboutFrag = fm.findFragmentByTag(BaseActivity.ABOUT_FRAG_TAG);
					Fragment feedbackFrag = fm.findFragmentByTag(BaseActivity.FEEDBACK_FRAG_TAG);
					Fragment mainFrag = fm.findFragmentByTag(BaseActivity.MAIN_FRAG_TAG);
					ft.hide(aboutFrag);
					ft.hide(feedbackFrag);
					ft.show(mainFrag);
					ft.commit();
					break;
			}
		}
	};


}
