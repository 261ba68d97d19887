/*
 * Runs the app's home screen: a toolbar, a left drawer holding five fixed menu entries above a
 * recommendation web view, and a content frame that shows the shelf, about or feedback fragment. A
 * click in the drawer only records the position and closes the drawer. The real action runs in the
 * toggle's onDrawerClosed, which calls onNavigationDrawerItemSelected and then selectItem. Entries
 * 1 and 2 open dialogs (social account binding and magazine cleanup) instead of swapping
 * fragments, so the highlighted entry stays where it was. Cleanup is handed to MagazineHelper with
 * delDoneHandler, whose message turns the shared mSweetAlert progress dialog into a done notice
 * and refreshes the shelf.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.misc.MagazineHelper;
import cn.com.fentara.magazine.module.bookshelf.fragments.AboutFragment;
import cn.com.fentara.magazine.module.bookshelf.fragments.FeedbackFragment;
import cn.com.fentara.magazine.module.bookshelf.fragments.Fragments;
import cn.com.fentara.magazine.module.bookshelf.fragments.MainFragment;
import cn.com.fentara.magazine.module.reader.BaseActivity;
import cn.com.fentara.magazine.service.MagazineDownloadService;
import cn.com.fentara.magazine.ui.NavigationDrawerItem;
import cn.com.fentara.magazine.ui.dialog.ChoiceDialog;
import cn.com.fentara.magazine.ui.dialog.ChoiceListenner;
import cn.com.fentara.magazine.ui.dialog.SocialLoginDialog;
import cn.com.fentara.magazine.ui.dialog.SweetAlertDialog;
import cn.com.fentara.magazine.ui.navigtaion.NavigationDrawerView;
import cn.com.fentara.magazine.utils.ApkUtil;
import cn.com.fentara.magazine.utils.PreferencesUtils;

import com.imofan.android.basic.update.MFUpdateService;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据加载
 */
public class NavigationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    // 跟踪当前选中的左侧菜单
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    // 滑出结束菜单按钮
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Built in initNavigationMenus. Its indices 0 to 4 are the cases used by selectItem,
     * onDrawerClosed and onNavigationDrawerItemSelected, so reordering or adding entries means
     * updating all three.
     */
    private List<NavigationDrawerItem> navigationItems;
    /**
     * Index of the highlighted drawer entry. It is saved in onSaveInstanceState and read back in
     * onCreate before initViews, so the selectItem call at the end of initNavigationMenus
     * highlights the restored entry.
     */
    private int currentSelectedPosition = 0;
    /**
     * While it still holds 99, onDrawerClosed does nothing, for example when the drawer is opened
     * and closed from the toolbar before any click. After a click it keeps the last index;
     * isPositionClicked, not a reset of this field, stops the action from repeating on later
     * closes.
     */
    private int mClickedPosition = 99; //没有点击预定义为99
    Toolbar mToolbar;
    DrawerLayout mDrawerLayout;
    ListView mLeftDrawerListView;
    LinearLayout mLinearDrawer;
    NavigationDrawerView mNavigationDrawerListViewWrapper;
    WebView mRecommendWebView;
    /**
     * Set in onItemClick and cleared at the end of onNavigationDrawerItemSelected, so each click
     * triggers its fragment switch or dialog at most once.
     */
    private boolean isPositionClicked = false;
    /**
     * Kept as a field so the login and logout callbacks, including the delayed runnables, can call
     * setData on the dialog that is currently shown.
     */
    private SocialLoginDialog mSocialLoginDialog;
    /**
     * Progress dialog created in the cleanup confirm handlers. delDoneHandler reads it, so it must
     * be assigned before the MagazineHelper call that will later send the message.
     */
    private SweetAlertDialog mSweetAlert;
    /**
     * Created while the activity is built on the main thread, so handleMessage runs on the UI
     * thread even if the helper posts from a worker. The message contents are ignored: any message
     * switches the progress dialog to its completed look.
     */
    private Handler delDoneHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mSweetAlert.changeAlertType(2);
            mSweetAlert.setTitleText(null);
            mSweetAlert.setContentText("清理完成!");
            mSweetAlert.setContentTextColor(Color.parseColor("#4EAD50"));
            // Posting on this same handler keeps the completion text on screen for 1000 ms before
            // the dialog is dismissed and the shelf is refreshed.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSweetAlert.cancel();
                    // Only the first fragment in the manager is checked. If About or Feedback is
                    // showing when cleanup finishes, no refresh happens here.
                    androidx.fragment.app.Fragment f = getSupportFragmentManager().getFragments().get(0);
                    if (f instanceof MainFragment) {
                        ((MainFragment) f).refresh(); //刷新书架
                    }
                }
            }, 1000);

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_activity);



        // The bundle is null only on first creation. On recreation the fragment manager restores
        // the frame's fragment itself, so adding again would stack a second one; only the
        // highlighted position is restored instead.
        if (savedInstanceState == null) {
            // on first time display show the main fragment.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentFrame, androidx.fragment.app.Fragment.instantiate(this, Fragments.SHELF.getFragment()))
                    .commit();
        } else {
            currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }

        // Must run after setContentView, because it looks up views, and after
        // currentSelectedPosition is restored, because initNavigationMenus ends with
        // selectItem(currentSelectedPosition).
        initViews();

    }


    /**
     * Binds the views, starts the update check, and installs the toolbar as the action bar before
     * initNavigationMenus. That method calls getSupportActionBar, which returns null until
     * setSupportActionBar has run.
     */
    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mLeftDrawerListView = (ListView) findViewById(R.id.leftDrawerListView);
        mLinearDrawer = (LinearLayout) findViewById(R.id.linearDrawer);
        mNavigationDrawerListViewWrapper = (NavigationDrawerView) findViewById(R.id.navigationDrawerListViewWrapper);
        mRecommendWebView = (WebView) findViewById(R.id.recommend_webView);

        //检查版本升级
        MFUpdateService.autoUpdate(this, R.string.app_name, R.drawable.ic_launcher_100);
        setSupportActionBar(mToolbar);
        initNavigationMenus();
        mLeftDrawerListView.setOnItemClickListener(this);
       //5.0以上web加载图片问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the default WebView setting blocks insecure resources on a secure page.
            // Compatibility mode lets the recommendation page load such images.
            mRecommendWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Does not act directly. It stores the position and closes the drawer, and the matching
     * fragment switch or dialog runs later in onDrawerClosed, after the close animation.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mClickedPosition = position;
        isPositionClicked = true;
        if (mDrawerLayout.isDrawerOpen(mLinearDrawer)) {
            mDrawerLayout.closeDrawer(mLinearDrawer);
        }
    }

    /**
     * 初始化菜单
     */
    private void initNavigationMenus() {
        // List order defines the positions: 0 shelf, 1 share account, 2 clean magazines, 3 about,
        // 4 feedback.
        navigationItems = new ArrayList<>();
        navigationItems.add(new NavigationDrawerItem("杂志书架", "", R.drawable.nav_bookshelf, true));
        navigationItems.add(new NavigationDrawerItem("分享帐号", "", R.drawable.nav_icon_share, true));
        navigationItems.add(new NavigationDrawerItem("清理杂志", "", R.drawable.nav_icon_clear, true));
        navigationItems.add(new NavigationDrawerItem("关于我们", "", R.drawable.nav_icon_about, true));
        navigationItems.add(new NavigationDrawerItem("意见反馈", "", R.drawable.nav_icom_message, true));
        mNavigationDrawerListViewWrapper.replaceWith(navigationItems);
        //增加滑入滑出
        mDrawerToggle = new ActionBarDrawerToggle(NavigationActivity.this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                supportInvalidateOptionsMenu();
                if (mClickedPosition != 99) {
                    //关闭导航菜单的时候切换界面
                    onNavigationDrawerItemSelected(mClickedPosition);
                    // onNavigationDrawerItemSelected runs first because it consumes
                    // isPositionClicked. Entries 1 and 2 only open dialogs, so the highlight stays
                    // on the current entry. For example, with shelf 0 current, clicking 2 opens
                    // the cleanup dialog and calls selectItem(0); clicking 3 shows About and calls
                    // selectItem(3), which sets the title.
                    selectItem(mClickedPosition == 1 || mClickedPosition == 2 ? currentSelectedPosition : mClickedPosition);
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides any open soft keyboard, such as one opened in the feedback form, so it
                // does not cover the drawer.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        mDrawerLayout.getWindowToken(), 0);
                supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setShowHideAnimationEnabled(true);
        // Sets up the recommendation web view shown inside the drawer.
        initLeftWebView();
        // Needs navigationItems filled and the list view bound. It re-checks the saved entry and
        // sets its title.
        selectItem(currentSelectedPosition);
    }

    /**
     * 初始化获取WebView信息
     */
    private void initLeftWebView() {
        // The page is requested here, and the custom client below is attached right after, so link
        // clicks inside the page go through shouldOverrideUrlLoading.
        loadUrl();
        mRecommendWebView.setBackgroundColor(getResources().getColor(R.color.grey_background));
        mRecommendWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // 链接中依次带有下载地址、包名、应用名和大小
                    String apkStr = URLDecoder.decode(url, "utf-8");
                    String mUrl = apkStr.split("=")[1].split("\"")[1];
                    String packagename = apkStr.split("=")[2].split("\"")[1];
                    String appName = apkStr.split("=")[3].split("\"")[1];
                    String appSize = apkStr.split("=")[4].split("\"")[1];
                    // If the package is already installed it is launched; otherwise
                    // DownLoadActivity receives the four parsed values as extras.
                    if (ApkUtil.isExistApp(NavigationActivity.this, packagename)) {
                        ApkUtil.startApp(NavigationActivity.this, packagename);
                    } else {
                        Intent mIntent = new Intent(NavigationActivity.this, DownLoadActivity.class);
                        mIntent.putExtra("appUrl", mUrl);
                        mIntent.putExtra("appName", appName);
                        mIntent.putExtra("appPackage", packagename);
                        mIntent.putExtra("appSize", appSize);
                        NavigationActivity.this.startActivity(mIntent);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    Toast.makeText(NavigationActivity.this, "抱歉,链接错误,请到'意见反馈'栏目提交问题,谢谢!", Toast.LENGTH_LONG).show();
                }
                // Always returns true, so the web view never follows a link itself; every link
                // goes through the parsing above.
                return true;
            }
        });
    }

    /**
     * 判断网络在加载Url
     */
    public void loadUrl() {
        //判断网络
        if (NetworkUtils.getNetworkState(this) != 0) {
            // Any nonzero network state loads the recommendation page and shows the view. A zero
            // state hides it, leaving the drawer with only the menu list.
            mRecommendWebView.loadUrl("https://www.magazine-app.example/app/recommend/000007596/#noheadblack");
            mRecommendWebView.setVisibility(View.VISIBLE);
        } else {
            mRecommendWebView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the same drawer entry is highlighted after recreation.
        outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);

    }

    /**
     * The toggle's icon state is synced only after restore so it matches whether the restored
     * drawer is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can adjust its icon to the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at the home button and opens or closes the drawer;
        // other items fall through to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        // sSsoLogin is held statically by the application. Results from the social login screens
        // started in the share dialog are passed to it, and when it is null the result is dropped.
        if (MagazineApplication.sSsoLogin != null) {
            MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, result);
        }
    }

    /**
     * selects an item and notifies the callbacks.
     *
     * @param position the position from the selected drawer item.
     */
    private void selectItem(int position) {
        // Position must be 0 to 4, or navigationItems.get throws. The old entry is unselected
        // through currentSelectedPosition before the field is overwritten. When both are the same
        // index, the false then true sequence leaves it selected.
        if (mLeftDrawerListView != null) {
            mLeftDrawerListView.setItemChecked(position, true);
            navigationItems.get(currentSelectedPosition).setSelected(false);
            navigationItems.get(position).setSelected(true);
            currentSelectedPosition = position;

            // Only the entries that swap fragments set a title. Positions 1 and 2 reach here only
            // in the first call from initNavigationMenus, because onDrawerClosed replaces them
            // with the current position.
            switch (position) {
                case 0:
                    getSupportActionBar().setTitle("HomeMag");
                    break;
                case 3:
                    getSupportActionBar().setTitle("关于我们");
                    break;
                case 4:
                    getSupportActionBar().setTitle("意见反馈");
                    break;
                default:
                    break;
            }
        }

        // Also called on the drawer-closed path, where the drawer is already closed.
        if (mLinearDrawer != null) {
            mDrawerLayout.closeDrawer(mLinearDrawer);
        }
    }

    /**
     * 跳转切换主界面
     *
     * @param position
     */
    private void onNavigationDrawerItemSelected(int position) {
        // Acts only after a real list click; closes from the toolbar or a swipe leave
        // isPositionClicked false and skip the switch.
        if (isPositionClicked) {
            switch (position) {
                case 0: // 返回到杂志界面
                    // The type check stops a shelf click from replacing the shelf with a fresh
                    // copy when it is already showing. The same pattern is used for About and
                    // Feedback below.
                    if (!(getSupportFragmentManager().getFragments().get(0) instanceof MainFragment)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, Fragment.instantiate(NavigationActivity.this, Fragments.SHELF.getFragment())).commit();
                    }

                    break;
                case 1: //分享
                    // The dialog takes two click listeners that run the same toggle for platform
                    // ids 1 and 3. When already authorized it logs out and refreshes the dialog
                    // 300 ms later; otherwise it starts SSO login and refreshes on success.
                    mSocialLoginDialog = new SocialLoginDialog(this,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (MFSnsUtil.isAuthorized(NavigationActivity.this, 1)) {
                                        MFSnsUtil.loginOut(NavigationActivity.this, 1);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mSocialLoginDialog.setData();
                                            }
                                        }, 300);
                                    } else {
                                        MagazineApplication.sSsoLogin.SSOLogin(NavigationActivity.this,
                                                1, new MFSnsAuthListener() {
                                                    @Override
                                                    public void onSucceeded(Context context, MFSnsUser mfSnsUser) {
                                                        // Stores the id of the platform that logged in last
                                                        // under "CurrentPlatform"; the second listener
                                                        // stores 3.
                                                        PreferencesUtils.setPreferences(NavigationActivity.this, PreferencesUtils.PREFERENCE_NAME, "CurrentPlatform", 1);
                                                        mSocialLoginDialog.setData();
                                                    }
                                                });
                                    }
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MFSnsUtil.isAuthorized(NavigationActivity.this, 3)) {
                                MFSnsUtil.loginOut(NavigationActivity.this, 3);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSocialLoginDialog.setData();
                                    }
                                }, 300);
                            } else {
                                MagazineApplication.sSsoLogin.SSOLogin(NavigationActivity.this,
                                        3, new MFSnsAuthListener() {
                                            @Override
                                            public void onSucceeded(Context context, MFSnsUser mfSnsUser) {
                                                PreferencesUtils.setPreferences(NavigationActivity.this, PreferencesUtils.PREFERENCE_NAME, "CurrentPlatform", 3);
                                                mSocialLoginDialog.setData();
                                            }
                                        });
                            }
                        }
                    }
            );

                    mSocialLoginDialog.show();


                    break;
                case 2: //清理杂志
                    // Opens the retention choice dialog. The highlight stays on the current entry
                    // because onDrawerClosed calls selectItem with currentSelectedPosition for
                    // this case.
                    cleanMagazine();
                    break;
                case 3: //关于我们
                    if (!(getSupportFragmentManager().getFragments().get(0) instanceof AboutFragment)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, androidx.fragment.app.Fragment.instantiate(NavigationActivity.this, Fragments.ABOUT.getFragment())).commit();
                    }
                    break;
                case 4: //留言反馈
                    if (!(getSupportFragmentManager().getFragments().get(0) instanceof FeedbackFragment)) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, androidx.fragment.app.Fragment.instantiate(NavigationActivity.this, Fragments.FEEDBACK.getFragment())).commit();
                    }
                    break;
                default:
                    break;
            }
            // Cleared only after the switch, so every branch, including the default, consumes the
            // click.
            isPositionClicked = false;
        }
    }

    /**
     * 清理杂志
     */
    private void cleanMagazine() {
        // Option indices 0, 1 and 2 map to the switch cases below. Each one opens a confirmation
        // dialog. Its confirm button shows an animated progress dialog in mSweetAlert and then
        // starts the matching MagazineHelper delete with delDoneHandler.
        ChoiceDialog c = new ChoiceDialog(NavigationActivity.this, new String[]{"保留最近下载一期", "保留最近下载三期", "清理全部"}, new ChoiceListenner() {
            @Override
            public void OnClick(View view, int which, DialogInterface whichDialog) {
                // The choice dialog is dismissed before the confirmation dialog opens, so the two
                // are never shown together.
                whichDialog.cancel();
                switch (which) {
                    case 0:
                        // Cancel has no listener, so it just closes the dialog without deleting
                        // anything.
                        new SweetAlertDialog(NavigationActivity.this, 3)
                                .setTitleText("温馨提示")
                                .setTitleTextColor(getResources().getColor(R.color.warning_stroke_color))
                                .setContentText("确定只保留最近下载的一期杂志吗?")
                                .setCancelText("取消")
                                .setCancelClickListener(null)
                                .showCancelButton(true)
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.cancel();   //取消提示框
                                        // A new progress dialog replaces the field each time, and
                                        // delDoneHandler updates whichever dialog was assigned
                                        // last.
                                        mSweetAlert = new SweetAlertDialog(NavigationActivity.this, 5);
                                        ImageView imageView = new ImageView(NavigationActivity.this);
                                        imageView.setBackgroundResource(R.drawable.magazine_delete);
                                        // The cast requires magazine_delete to be an animation
                                        // drawable; any other drawable type would throw
                                        // ClassCastException here.
                                        AnimationDrawable anima1 = (AnimationDrawable) imageView.getBackground();
                                        anima1.start();
                                        mSweetAlert.setCustomImage(anima1);
                                        mSweetAlert.setTitleText("删除中,请稍候...");
                                        mSweetAlert.setContentText("");
                                        mSweetAlert.show();   //提示删除动画

                                        // Keeps only the most recently downloaded issue.
                                        // Completion comes back as a message to delDoneHandler.
                                        MagazineHelper.delMagazineExceptLatelyOne(NavigationActivity.this, delDoneHandler);
                                    }
                                })
                                .show();


                        break;
                    case 1:
                        new SweetAlertDialog(NavigationActivity.this, 3)
                                .setTitleText("温馨提示")
                                .setTitleTextColor(getResources().getColor(R.color.warning_stroke_color))
                                .setContentText("确定只保留最近下载的三期杂志吗?")
                                .setCancelText("取消")
                                .setCancelClickListener(null)
                                .showCancelButton(true)
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.cancel();   //取消提示框
                                        mSweetAlert = new SweetAlertDialog(NavigationActivity.this, 5);
                                        ImageView imageView = new ImageView(NavigationActivity.this);
                                        imageView.setBackgroundResource(R.drawable.magazine_delete);
                                        AnimationDrawable anima1 = (AnimationDrawable) imageView.getBackground();
                                        anima1.start();
                                        mSweetAlert.setCustomImage(anima1);
                                        mSweetAlert.setTitleText("删除中,请稍候...");
                                        mSweetAlert.show();   //提示删除动画

                                        // Same flow as the branch above, but keeps the three most
                                        // recent issues.
                                        MagazineHelper.delMagazineExceptLatelyThree(NavigationActivity.this, delDoneHandler);
                                    }
                                })
                                .show();
                        break;
                    case 2:
                        new SweetAlertDialog(NavigationActivity.this, 3)
                                .setTitleText("温馨提示")
                                .setTitleTextColor(getResources().getColor(R.color.warning_stroke_color))
                                .setContentText("确定删除全部杂志吗?")
                                .setCancelText("取消")
                                .setCancelClickListener(null)
                                .showCancelButton(true)
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.cancel();   //取消提示框
                                        mSweetAlert = new SweetAlertDialog(NavigationActivity.this, 5);
                                        ImageView imageView = new ImageView(NavigationActivity.this);
                                        imageView.setBackgroundResource(R.drawable.magazine_delete);
                                        AnimationDrawable anima1 = (AnimationDrawable) imageView.getBackground();
                                        anima1.start();
                                        mSweetAlert.setCustomImage(anima1);
                                        mSweetAlert.setTitleText("删除中,请稍候...");
                                        mSweetAlert.setContentText("");
                                        mSweetAlert.show();   //提示删除动画

                                        // Removes every downloaded magazine, then reports through
                                        // delDoneHandler like the other two options.
                                        MagazineHelper.delAllMagazine(NavigationActivity.this, delDoneHandler);
                                    }
                                })
                                .show();
                        break;
                    default:
                        break;

                }
            }
        });
        c.setRippleSpeed(30f);
        c.show();
    }

    /**
     * Replaces the default back behaviour with an exit confirmation. Cancel leaves the activity
     * running, since the default handling is never called.
     */
    @Override
    public void onBackPressed() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(NavigationActivity.this, 3);
        sweetAlertDialog.setTitleText("温馨提示");
        sweetAlertDialog.setTitleTextColor(getResources().getColor(R.color.warning_stroke_color));
        sweetAlertDialog.setContentText("确定退出杂志吗?");
        sweetAlertDialog.setCancelText("取消");
        sweetAlertDialog.setConfirmText("确定");
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Intent intent = new Intent(NavigationActivity.this,
                        MagazineDownloadService.class);
                // The download service is stopped explicitly first. The user is then sent to the
                // home screen, and the process is ended, which also ends any other component in
                // it.
                stopService(intent);
                Intent mIntent = new Intent(Intent.ACTION_MAIN);
                mIntent.addCategory(Intent.CATEGORY_HOME);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        sweetAlertDialog.show();
    }
}
