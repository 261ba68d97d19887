/*
 * Hosts the bookshelf screen, where one container holds the main, about and feedback fragments,
 * switched by hide and show, behind a left sliding menu. On a fresh start the three fragments are
 * created and added under fixed tags. After a restore they are found again by tag, which
 * AboutFragment also relies on. Opening the menu always resets the content to the main fragment,
 * and resume and pause report the visible page and start push services.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.service.AlarmPushService;
import cn.com.fentara.magazine.slidingmenu.lib.SlidingMenu;
import cn.com.fentara.magazine.slidingmenu.lib.app.SlidingFragmentActivity;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.notification.MFPNService;
import com.imofan.android.basic.update.MFUpdateService;

public class BaseActivity extends SlidingFragmentActivity{
	
	/**
	 * Static so that AboutFragment can open the menu; it is reassigned on each onCreate.
	 */
	public static SlidingMenu slidingMenu;
	public Fragment menuFrag, mainFrag, aboutFrag, feedbackFrag;

    public static FragmentTransaction ft;
	
	public final static String MENU_FRAG_TAG = "menuFragTag";
	public final static String MAIN_FRAG_TAG = "mainFragTag";
	public final static String ABOUT_FRAG_TAG = "aboutFragTag";
	public final static String FEEDBACK_FRAG_TAG = "feedbackTag";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(MagazineApplication.sSsoLogin != null){
			MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Committed only on a fresh start; after a restore this transaction is left uncommitted.
        ft = getSupportFragmentManager().beginTransaction();
		setContentView(R.layout.main_layout);
		setBehindContentView(R.layout.menu_layout);

        // Restored fragments are looked up rather than re-added, so the container does not get a
        // second copy of each.
        if (savedInstanceState != null) {
            FragmentManager restoredFm = getSupportFragmentManager();
            mainFrag = restoredFm.findFragmentByTag(MAIN_FRAG_TAG);
            aboutFrag = restoredFm.findFragmentByTag(ABOUT_FRAG_TAG);
            feedbackFrag = restoredFm.findFragmentByTag(FEEDBACK_FRAG_TAG);
        } else {
        mainFrag = new MainFragment();
        aboutFrag = new AboutFragment();
        feedbackFrag = new FeedbackFragment();
        // All three are added to R.id.mainLayout; which one is visible is then switched only with
        // hide and show.
        ft.add(R.id.mainLayout, aboutFrag, ABOUT_FRAG_TAG);
        ft.add(R.id.mainLayout, feedbackFrag, FEEDBACK_FRAG_TAG);
        ft.add(R.id.mainLayout, mainFrag, MAIN_FRAG_TAG);
        ft.commit();
        }
		
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.LEFT);
		// Sizes scale with screen width: on a 1080-pixel-wide display the shadow is 27 px, and the
		// content keeps 216 px visible when the menu is open.
		slidingMenu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth() / 40);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
		slidingMenu.setBehindOffset(getWindowManager().getDefaultDisplay().getWidth() / 5);
		slidingMenu.setFadeEnabled(false);
		slidingMenu.setFadeDegree(0.4f);
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
                // Any opening of the menu returns the content to the shelf, whichever page was
                // showing.
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(aboutFrag);
                ft.hide(feedbackFrag);
                ft.show(mainFrag);
                ft.commit();
			}
		});
		MFUpdateService.autoUpdate(BaseActivity.this, R.string.app_name, R.drawable.ic_launcher, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name comes from the first non-hidden fragment, checked in main, about, feedback
		// order.
		Mofang.onResume(BaseActivity.this, getShowingFragmentName());
		MFPNService.setPushStatus(this, true);
		new AlarmPushService(this).startPushService();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(BaseActivity.this);
	}
	
	/**
	 * Returns a fixed label for main, about or feedback, checked in that order, and null when all
	 * three are hidden.
	 */
	private String getShowingFragmentName(){
		String fragmentName = null;
		if(!mainFrag.isHidden()){
			fragmentName = "书架页面";
		} else if(!aboutFrag.isHidden()){
			fragmentName = "关于我们页面";
		} else if(!feedbackFrag.isHidden()){
			fragmentName = "意见反馈页面";
		}
		return fragmentName;
	}
}
