/*
 * Hosts the main screen: three fragments reachable both through a bottom FragmentTabHost and a
 * swipeable ViewPager that keep each other in step, plus a toolbar-driven side drawer with a
 * four-entry menu and a recommendation web view. onCreate fills the view fields, then sets up the
 * drawer and pager, then the tabs, and after that starts update checks, push registration and a
 * coin-reward call. A drawer click only records its position, and the action runs once the drawer
 * has finished closing. The cleanup entry deletes downloaded magazines through MagazineHelper,
 * which reports back through delDoneHandler. Back press asks for confirmation before stopping the
 * download service and ending the process.
 */
package cn.com.fentara.magazine.module.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.misc.MagazineHelper;
import cn.com.fentara.magazine.module.bookshelf.DownLoadActivity;
import cn.com.fentara.magazine.module.bookshelf.fragments.MainFragment;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.module.personal.PersonalFragment;
import cn.com.fentara.magazine.module.reader.BaseActivity;
import cn.com.fentara.magazine.push.MagazineService;
import cn.com.fentara.magazine.service.MagazineDownloadService;
import cn.com.fentara.magazine.ui.NavigationDrawerItem;
import cn.com.fentara.magazine.ui.dialog.ChoiceDialog;
import cn.com.fentara.magazine.ui.dialog.ChoiceListenner;
import cn.com.fentara.magazine.ui.dialog.SocialLoginDialog;
import cn.com.fentara.magazine.ui.dialog.SweetAlertDialog;
import cn.com.fentara.magazine.ui.navigtaion.NavigationDrawerView;
import cn.com.fentara.magazine.utils.ApkUtil;
import cn.com.fentara.magazine.utils.PreferencesUtils;
import cn.com.fentara.magazine.utils.ToastUtil;

import com.igexin.sdk.PushManager;
import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.update.MFUpdateService;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NavigationActivityNew extends BaseActivity {
	/**
	 * Bundle key under which onSaveInstanceState stores currentSelectedPosition.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	private Toolbar mToolbar;
	private DrawerLayout mDrawerLayout;
	private LinearLayout mLinearDrawer;
	private ListView mLeftDrawerListView;
	private NavigationDrawerView mNavigationDrawerListViewWrapper;
	private List<NavigationDrawerItem> navigationItems;
	private ActionBarDrawerToggle mDrawerToggle;
	private int currentSelectedPosition = 0;
	private WebView mRecommendWebView;
	private ViewPager mViewPager;
	private FragmentTabHost tabHost;
	private MagazinePagerAdapter mMagazinePagerAdapter;
	/**
	 * Set in onActivityResult when resultCode is 200 and consumed by onWindowFocusChanged, which
	 * then jumps back to the first tab once.
	 */
	private boolean isBackFromReader;
	private SocialLoginDialog mSocialLoginDialog;
	/**
	 * Progress dialog of the current cleanup; each confirm branch in cleanMagazine assigns it
	 * before starting deletion, so delDoneHandler updates the dialog of the latest run.
	 */
	private SweetAlertDialog mSweetAlert;
	/**
	 * 99 means no drawer item has been clicked yet, and onDrawerClosed skips dispatch while it
	 * holds this value. It is not reset after use, so isPositionClicked is what stops a later
	 * plain close from repeating the old action.
	 */
	private int mClickedPosition = 99;
	// 判断position是否是手动点击
	private boolean isPositionClicked = false;
	/**
	 * Parallel to mFragmentTags and mFragments: index i is the icon, tag and fragment of tab i.
	 * initTabHost reads all three using this array's length as the bound, so they must stay the
	 * same length.
	 */
	private int[] mImages = { R.drawable.icon_home, R.drawable.icon_bookshelf,
			R.drawable.icon_personal };

	/**
	 * The tags double as tab ids; getPosition maps them back to indices, and onTabChanged hides
	 * the toolbar for the third one.
	 */
	private String[] mFragmentTags = { "首页", "书架", "我的" };
	/**
	 * Initial instances only; MagazinePagerAdapter.instantiateItem overwrites each slot with the
	 * fragment the pager actually attaches. Other methods cast slot 1 to MainFragment and forward
	 * results to slot 2, so this order must match the tabs.
	 */
	private Fragment[] mFragments = { new HomeFragment(), new MainFragment(),
			new PersonalFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_activity_new);
		// Must run first, since initViews and initTabHost dereference the fields it fills;
		// initViews also creates mDrawerToggle, which onPostCreate needs.
		findViewById();
		initViews();
		initTabHost();
		MFUpdateService.autoUpdate(this, R.string.app_name,
				R.drawable.ic_launcher_100);
		PushManager.getInstance().initialize(this.getApplicationContext(),
				MagazineService.class);
		PushManager.getInstance().bindAlias(this.getApplicationContext(),
				Mofang.getDevId(this.getApplicationContext()));
		// Reports an app-open event; on success a score tip toast is shown, and on failure only a
		// log line is written.
		PersonalBiz.addUserCoins(this, "打开家居杂志", "open",
				new PersonalBiz.CallBack() {

					@Override
					public void onSuccess(int code, JSONObject jsonObject) {
						ToastUtil.showScoreTip(NavigationActivityNew.this,
								"打开家居杂志! +1");
					}

					@Override
					public void onFailure(String errorMsg) {
						Log.e("NavigationActivityNew", "addUserCoins onFailure "
								+ errorMsg);
					}
				});
	}

	/**
	 * Receives the completion message from MagazineHelper deletion. It is created in a field
	 * initializer, so it binds to the thread constructing the activity, and handleMessage runs on
	 * the UI thread where it can touch dialogs.
	 */
	private Handler delDoneHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Turns the progress dialog into its finished state with a green message, instead of
			// opening a new dialog.
			mSweetAlert.changeAlertType(2);
			mSweetAlert.setTitleText(null);
			mSweetAlert.setContentText("清理完成!");
			mSweetAlert.setContentTextColor(Color.parseColor("#4EAD50"));
			// After 1000 ms the dialog closes and the bookshelf fragment in slot 1 reloads, so
			// deleted issues disappear from it.
			this.postDelayed(new Runnable() {
				@Override
				public void run() {
					mSweetAlert.cancel();
					((MainFragment) mFragments[1]).refresh();
				}
			}, 1000);

		}

	};

	/**
	 * No-argument overload: the calls inside resolve to Activity.findViewById(int), not back to
	 * this method, because the argument lists differ.
	 */
	private void findViewById() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		mLinearDrawer = (LinearLayout) findViewById(R.id.linearDrawer);
		mLeftDrawerListView = (ListView) findViewById(R.id.leftDrawerListView);
		mNavigationDrawerListViewWrapper = (NavigationDrawerView) findViewById(R.id.navigationDrawerListViewWrapper);
		mRecommendWebView = (WebView) findViewById(R.id.recommend_webView);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	private void initTabHost() {
		// setup must precede addTab. The tab host builds its own fragment instances from the
		// classes in mFragments into tabcontent, separate from the ones the ViewPager shows.
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		tabHost.getTabWidget().setDividerDrawable(null);
		for (int i = 0; i < mImages.length; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(mFragmentTags[i])
					.setIndicator(getImageView(i));
			tabHost.addTab(tabSpec, mFragments[i].getClass(), null);
			// Child i exists because addTab was just called for index i.
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.color.white);
		}

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Tab change and page selection call each other. The exchange stops because the
				// pager and the tab host both ignore a request for the position they already show.
				if (mViewPager != null) {
					mViewPager.setCurrentItem(getPosition(tabId));
				}
				((MainFragment)mFragments[1]).closeActionMode();
				mDrawerLayout.closeDrawers();
				// Compares with the third tag, so the toolbar is hidden only while the third tab
				// is showing.
				mToolbar.setVisibility(tabId.equals("我的") ? View.GONE
						: View.VISIBLE);
			}
		});
	}

	/**
	 * Linear search over mFragmentTags; for example the second tag gives 1, and an unknown id
	 * falls back to 0 instead of failing.
	 */
	private int getPosition(String tabId) {
		for (int i = 0; i < mFragmentTags.length; i++) {
			if (tabId.equals(mFragmentTags[i])) {
				return i;
			}
		}
		return 0;

	}

	private View getImageView(int index) {
		// Inflated with no parent, so the tab widget supplies the layout params when it adds the
		// view as an indicator.
		View view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
		imageView.setImageResource(mImages[index]);
		return view;
	}

	private void initViews() {
		// A click only records the position and closes the drawer; the action itself runs from
		// onDrawerClosed, after the closing animation.
		mLeftDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mClickedPosition = position;
				isPositionClicked = true;
				if (mDrawerLayout.isDrawerOpen(mLinearDrawer)) {
					mDrawerLayout.closeDrawer(mLinearDrawer);
				}

			}
		});

		mToolbar.setTitle("DecorMag");
		// The toolbar must become the support action bar before initNavigationMenus, which calls
		// getSupportActionBar() and expects this toolbar's bar.
		setSupportActionBar(mToolbar);
		initNavigationMenus();
		mMagazinePagerAdapter = new MagazinePagerAdapter(
				getSupportFragmentManager());
		// The pager reads mFragments by index through the adapter, so page i and tab i refer to
		// the same slot.
		mViewPager.setAdapter(mMagazinePagerAdapter);
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						if (tabHost != null) {
							// Swiping keeps the bottom tab in step, and this in turn fires
							// onTabChanged.
							tabHost.setCurrentTab(position);
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	private void initNavigationMenus() {
		navigationItems = new ArrayList<NavigationDrawerItem>();
		// List order matters: onNavigationDrawerItemSelected switches on the position, with 0
		// share, 1 clean, 2 about and 3 feedback.
		navigationItems.add(new NavigationDrawerItem("分享帐号", "",
				R.drawable.nav_icon_share, true));
		navigationItems.add(new NavigationDrawerItem("清理杂志", "",
				R.drawable.nav_icon_clear, true));
		navigationItems.add(new NavigationDrawerItem("关于我们", "",
				R.drawable.nav_icon_about, true));
		navigationItems.add(new NavigationDrawerItem("意见反馈", "",
				R.drawable.nav_icom_message, true));
		mNavigationDrawerListViewWrapper.replaceWith(navigationItems);

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				mToolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Redraws the options menu, then runs a pending click; see mClickedPosition for
				// why an old value is not run twice.
				supportInvalidateOptionsMenu();
				// 当前Item被点击
				if (mClickedPosition != 99) {
					onNavigationDrawerItemSelected(mClickedPosition);
				}
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Hides the soft keyboard so it does not stay over the opened drawer.
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						mDrawerLayout.getWindowToken(), 0);
				supportInvalidateOptionsMenu();
			}
		};

		// Registering the toggle as the drawer listener makes the open and close hooks above fire
		// and keeps the toolbar icon in step with the drawer.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Shows the home button, which opens and closes the drawer through onOptionsItemSelected
		// and mDrawerToggle.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setShowHideAnimationEnabled(true);

		initLeftWebView();
	}

	private void initLeftWebView() {
		loadUrl();
		mRecommendWebView
				.setBackgroundColor(getResources().getColor(
						R.color.grey_background));
		mRecommendWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					// The decoded URL must hold at least four quoted values after "=" signs: app
					// url, package, name and size, in that order. For x="u"&y="p"&z="n"&w="s",
					// splitting on = gives x, "u"&y, "p"&z, "n"&w and "s"; splitting piece 1 on
					// the quote mark gives nothing before the first quote, then u, then &y, so
					// index 1 is u.
					String s = URLDecoder.decode(url, "utf-8");
					String appUrl = s.split("=")[1].split("\"")[1];
					String packageName = s.split("=")[2].split("\"")[1];
					String appName = s.split("=")[3].split("\"")[1];
					String appSize = s.split("=")[4].split("\"")[1];
					// An installed package is launched directly; otherwise DownLoadActivity
					// receives the four values as extras.
					if (ApkUtil.isExistApp(NavigationActivityNew.this,
							packageName)) {
						ApkUtil.startApp(NavigationActivityNew.this,
								packageName);
					} else {
						Intent intent = new Intent(NavigationActivityNew.this,
								DownLoadActivity.class);
						intent.putExtra("appUrl", appUrl);
						intent.putExtra("appName", appName);
						intent.putExtra("appPackage", packageName);
						intent.putExtra("appSize", appSize);

						startActivity(intent);
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					Toast.makeText(NavigationActivityNew.this, "抱歉,链接错误,请到'意见反馈'栏目提交问题,谢谢!",
							Toast.LENGTH_LONG).show();
				}
				return true;
			}
		});
	}

	public void loadUrl() {
		// Any state other than 0 loads the recommendation page and shows the web view; with 0 the
		// view is hidden and nothing is loaded.
		int networkState = NetworkUtils.getNetworkState(this);
		if (networkState != 0) {
			String url = "https://www.decormag.example/app/recommend/000007596/#noheadblack";
			mRecommendWebView.loadUrl(url);
			mRecommendWebView.setVisibility(View.VISIBLE);
		} else {
			mRecommendWebView.setVisibility(View.GONE);
		}
	}

	public void gotoBookShelf(int position) {
		// Switching the tab also moves the pager through onTabChanged; the position is then handed
		// to the bookshelf fragment in slot 1.
		tabHost.setCurrentTab(1);
		((MainFragment) mFragments[1]).doTaskFromHome(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Needs mDrawerToggle from initViews, and runs after state restoration so the icon matches
		// whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button press to open or close the drawer; other items fall
		// through to the superclass.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("lcn", "Activity onActivityResult resultCode=" + resultCode
				+ ",requestCode=" + requestCode);
		// Hands results to the shared login object when one exists, so login flows started from
		// the share dialog can complete.
		if (MagazineApplication.sSsoLogin != null) {
			MagazineApplication.sSsoLogin.onActivityResult(requestCode,
					resultCode, data);
		}
		// Result code 200 marks a return that should bring the user to the first tab; the switch
		// itself waits until the window regains focus.
		if (resultCode == 200) {
			isBackFromReader = true;
		}
		
		// Every result is also forwarded to the fragment in slot 2, whatever the request code.
		mFragments[2].onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs at most once per 200 result, since the flag is cleared right after the switch.
		if (tabHost != null && isBackFromReader == true) {
			tabHost.setCurrentTab(0);
			isBackFromReader = false;
		}
	}

	private void onNavigationDrawerItemSelected(int position) {
		// Ignores closes that were not preceded by a click, so the retained mClickedPosition
		// cannot trigger twice.
		if (isPositionClicked == true) {
			switch (position) {
			// Share
			case 0:
				// The dialog gets one listener per platform, 1 and 3. Each acts as a toggle: if
				// already authorized it logs out and refreshes, otherwise it starts a login
				// through MagazineApplication.sSsoLogin.
				mSocialLoginDialog = new SocialLoginDialog(
						NavigationActivityNew.this, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (MFSnsUtil.isAuthorized(
										NavigationActivityNew.this,
										1)) {
									MFSnsUtil.loginOut(
											NavigationActivityNew.this,
											1);
									// 延迟300毫秒后刷新数据
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											mSocialLoginDialog.setData();
										}
									}, 300);
									return;
								}
								MagazineApplication.sSsoLogin
										.SSOLogin(
												NavigationActivityNew.this,
												1,
												new MFSnsAuthListener() {
													@Override
													public void onSucceeded(
															Context context,
															MFSnsUser user) {
														Log.d("lcn",
																"sSsoLogin onSucceeded");
														// Records platform 1 under CurrentPlatform before
														// refreshing the dialog.
														PreferencesUtils
																.setPreferences(
																		NavigationActivityNew.this,
																		PreferencesUtils.PREFERENCE_NAME,
																		"CurrentPlatform",
																		1);
														mSocialLoginDialog
																.setData();
													}
												});
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Same toggle as the first listener, for platform 3.
								if (MFSnsUtil.isAuthorized(
										NavigationActivityNew.this,
										3)) {
									MFSnsUtil.loginOut(
											NavigationActivityNew.this,
											3);
									// 延迟300毫秒后刷新数据
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											mSocialLoginDialog.setData();
										}
									}, 300);
									return;
								}
								MagazineApplication.sSsoLogin
										.SSOLogin(
												NavigationActivityNew.this,
												3,
												new MFSnsAuthListener() {
													@Override
													public void onSucceeded(
															Context context,
															MFSnsUser user) {
														PreferencesUtils
																.setPreferences(
																		NavigationActivityNew.this,
																		PreferencesUtils.PREFERENCE_NAME,
																		"CurrentPlatform",
																		3);
														mSocialLoginDialog
																.setData();
													}
												});
							}
						});
				mSocialLoginDialog.show();
				break;
			// Clean
			case 1:
				cleanMagazine();
				break;
			// About Us
			case 2:
				startActivity(new Intent(this, AboutActivity.class));
				break;
			// Software Feedback
			case 3:
				startActivity(new Intent(this, FeedbackActivity.class));
				break;
			default:
				break;
			}
			// Cleared after any position, including unknown ones, so a later close without a click
			// does nothing.
			isPositionClicked = false;
		}

	}

	private void cleanMagazine() {
		// The option index picks how much to keep: 0 keeps the latest issue, 1 the latest three,
		// and 2 deletes everything, each behind its own confirmation dialog.
		ChoiceDialog c = new ChoiceDialog(this, new String[] { "保留最近下载一期",
				"保留最近下载三期", "清理全部" }, new ChoiceListenner() {

			@Override
			public void OnClick(View v, int i, DialogInterface choiceDialog) {
				// The choice dialog closes before the confirmation dialog opens.
				choiceDialog.cancel();
				switch (i) {
				case 0:
					new SweetAlertDialog(NavigationActivityNew.this,
							3)
							.setTitleText("温馨提示")
							.setTitleTextColor(
									getResources().getColor(
											R.color.warning_stroke_color))
							.setContentText("确定只保留最近下载的一期杂志吗?")
							.setCancelText("取消")
							.setCancelClickListener(null)
							.showCancelButton(true)
							.setConfirmText("确定")
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {

										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {
											sweetAlertDialog.cancel();
											// A new progress dialog replaces mSweetAlert before
											// deletion starts, because delDoneHandler updates
											// whichever dialog the field holds when the message
											// arrives.
											mSweetAlert = new SweetAlertDialog(
													NavigationActivityNew.this,
													5);
											ImageView imageView = new ImageView(
													NavigationActivityNew.this);
											imageView
													.setBackgroundResource(R.drawable.magazine_delete);
											// The background of magazine_delete is cast to
											// AnimationDrawable, so that resource must be an
											// animation drawable or this cast throws.
											AnimationDrawable anima1 = (AnimationDrawable) imageView
													.getBackground();
											anima1.start();
											mSweetAlert
													.setCustomImage(anima1);
											mSweetAlert
													.setTitleText("删除中,请稍候...");
											mSweetAlert.setContentText("");
											mSweetAlert.show();
											// The deletion reports completion by sending a message
											// to delDoneHandler.
											MagazineHelper
													.delMagazineExceptLatelyOne(
															NavigationActivityNew.this,
															delDoneHandler);
										}
									}).show();
					break;
				case 1:
					new SweetAlertDialog(NavigationActivityNew.this,
							3)
							.setTitleText("温馨提示")
							.setTitleTextColor(
									getResources().getColor(
											R.color.warning_stroke_color))
							.setContentText("确定只保留最近下载的三期杂志吗?")
							.setCancelText("取消")
							.setCancelClickListener(null)
							.showCancelButton(true)
							.setConfirmText("确定")
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {

										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {
											sweetAlertDialog.cancel();
											mSweetAlert = new SweetAlertDialog(
													NavigationActivityNew.this,
													5);
											ImageView imageView = new ImageView(
													NavigationActivityNew.this);
											imageView
													.setBackgroundResource(R.drawable.magazine_delete);
											AnimationDrawable anima1 = (AnimationDrawable) imageView
													.getBackground();
											anima1.start();
											mSweetAlert
													.setCustomImage(anima1);
											mSweetAlert
													.setTitleText("删除中,请稍候...");
											mSweetAlert.show();
											MagazineHelper
													.delMagazineExceptLatelyThree(
															NavigationActivityNew.this,
															delDoneHandler);
										}
									}).show();
					break;
				case 2:
					new SweetAlertDialog(NavigationActivityNew.this,
							3)
							.setTitleText("温馨提示")
							.setTitleTextColor(
									getResources().getColor(
											R.color.warning_stroke_color))
							.setContentText("确定删除全部杂志吗?")
							.setCancelText("取消")
							.setCancelClickListener(null)
							.showCancelButton(true)
							.setConfirmText("确定")
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {

										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {
											sweetAlertDialog.cancel();
											mSweetAlert = new SweetAlertDialog(
													NavigationActivityNew.this,
													5);
											ImageView imageView = new ImageView(
													NavigationActivityNew.this);
											imageView
													.setBackgroundResource(R.drawable.magazine_delete);
											AnimationDrawable anima1 = (AnimationDrawable) imageView
													.getBackground();
											anima1.start();
											mSweetAlert
													.setCustomImage(anima1);
											mSweetAlert
													.setTitleText("删除中,请稍候...");
											mSweetAlert.setContentText("");
											mSweetAlert.show();
											MagazineHelper.delAllMagazine(
													NavigationActivityNew.this,
													delDoneHandler);
										}
									}).show();
					break;
				default:
					break;
				}
			}
		});
		c.setRippleSpeed(30);
		c.show();
	}

	/**
	 * Pager adapter over the shared mFragments array, indexed the same way as the tabs.
	 */
	private class MagazinePagerAdapter extends FragmentPagerAdapter {

		public MagazinePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Called only when the FragmentManager holds no fragment for this page yet, so it
			// hands out the array's instance.
			return mFragments[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment already in the FragmentManager when one exists, for
			// example after recreation. Storing it back keeps mFragments pointing at the instances
			// on screen, which the casts elsewhere rely on.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			mFragments[position] = fragment;
			return fragment;
		}

		@Override
		public int getCount() {
			return mFragments.length;
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity here; it only shows a confirmation dialog.
		final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
				NavigationActivityNew.this, 3);
		sweetAlertDialog.setTitleText("温馨提示");
		sweetAlertDialog.setTitleTextColor(getResources().getColor(
				R.color.warning_stroke_color));
		sweetAlertDialog.setContentText("确定退出杂志吗?");
		sweetAlertDialog.setCancelText("取消");
		sweetAlertDialog.setConfirmText("确定");
		sweetAlertDialog.showCancelButton(true);
		sweetAlertDialog
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						// On confirm the download service is stopped, the home screen is started
						// as a new task, and the process is killed, which ends every component of
						// the app, not just this activity.
						Intent intent = new Intent(NavigationActivityNew.this,
								MagazineDownloadService.class);
						stopService(intent);
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(startMain);
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		sweetAlertDialog.show();
	}

}
