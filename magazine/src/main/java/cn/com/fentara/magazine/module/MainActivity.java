/*
 * Main screen: a five-page pager of the home, bookshelf, discover, tryout and personal fragments,
 * tied to a bottom tab bar, with a top area that switches between a logo bar, a title bar and the
 * bookshelf edit bar. onCreate binds the views before building the pager, then starts update
 * checks, push registration and a coin reward. Page changes, showEditBar and edit-bar clicks share
 * isEditBarShow to decide which top bar is visible. Edit-bar clicks go to the fragment at index 1
 * and activity results to the one at index 4. Back asks for confirmation and then ends the
 * process.
 */
package cn.com.fentara.magazine.module;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.misc.MagazineHelper;
import cn.com.fentara.magazine.module.bookshelf.BookShelfFragment;
import cn.com.fentara.magazine.module.discover.DiscoverFragment;
import cn.com.fentara.magazine.module.home.HomeFragment;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.module.personal.PersonalFragment;
import cn.com.fentara.magazine.module.reader.BaseActivity;
import cn.com.fentara.magazine.module.tryout.TryOutFragment;
import cn.com.fentara.magazine.push.MagazineService;
import cn.com.fentara.magazine.service.MagazineDownloadService;
import cn.com.fentara.magazine.ui.NoScrollViewPager;
import cn.com.fentara.magazine.ui.dialog.SweetAlertDialog;
import cn.com.fentara.magazine.ui.widget.BottomLayout;
import cn.com.fentara.magazine.utils.ToastUtil;

import com.igexin.sdk.PushManager;
import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.update.MFUpdateService;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private BottomLayout bottomLayout;

    private ImageView mNavigationBar;
    private LinearLayout tabTitleLayout;
    private TextView tabName;

    private NoScrollViewPager mViewPager;
    private MagazinePagerAdapter mMagazinePagerAdapter;
    private int mImages[] = new int[]{
            R.drawable.icon_home,
            R.drawable.icon_bookshelf,
            R.drawable.icon_discover,
            R.drawable.icon_tryout,
            R.drawable.icon_personal};
    /**
     * Top-bar titles indexed by page position. Entries 0 and 4 are never shown, because page 0
     * uses the logo bar and page 4 has no top bar.
     */
    private String mFragmentTags[] = new String[]{"资讯", "杂志", "发现", "试用", "我的"};
    /**
     * Created with the activity and replaced by the instances the pager attaches, and onClick and
     * onActivityResult index them directly at 1 and 4.
     */
    private Fragment mFragments[] = new Fragment[]{
            new HomeFragment(),
            new BookShelfFragment(),
            new DiscoverFragment(),
            new TryOutFragment(),
            new PersonalFragment()
    };

    private TextView downloadedMagazineNumTv;//已下载数量
    private TextView downloadingMagazineNumTv;//正在下载数量
    private TextView downloadedMagazineSizeTv;//下载完成文件夹大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy undoes this by removing index 0.
        MagazineApplication.activityList.add(0, this);
        setContentView(R.layout.activity_main);

        // Views must be bound first, because initViews uses mViewPager and its page listener uses
        // the top bars and bottomLayout.
        findViewById();
        initViews();

        // 升级
        MFUpdateService.autoUpdate(this, R.string.app_name, R.drawable.ic_launcher_100);
        // 推送
        PushManager.getInstance().initialize(getApplicationContext(), MagazineService.class);
        // Registers the device id from Mofang as the push alias.
        PushManager.getInstance().bindAlias(getApplicationContext(), Mofang.getDevId(getApplicationContext()));

        // Awards a coin for opening the app. Success shows a +1 toast; failure is only logged.
        PersonalBiz.addUserCoins(this, "打开家居杂志", "open", new PersonalBiz.CallBack() {

            @Override
            public void onSuccess(int code, JSONObject jsonObject) {
                ToastUtil.showScoreTip(MainActivity.this, "打开家居杂志! +1");
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("NavigationActivityNew", "addUserCoins onFailure " + errorMsg);
            }
        });

    }

    private void initViews() {
        mMagazinePagerAdapter = new MagazinePagerAdapter(getSupportFragmentManager());

        // A limit of 5 with five pages keeps every fragment attached, so the mFragments entries
        // stay live for onClick and onActivityResult.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(mMagazinePagerAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bottomLayout.setCurrentTab(position);
                editNavigationBar.setVisibility(View.GONE);
                tabTitleLayout.setVisibility(View.GONE);
                mNavigationBar.setVisibility(View.GONE);
                if (position == 0) {
                    mNavigationBar.setVisibility(View.VISIBLE);
                } else if (position == 1) {//书架
                    tabName.setText(mFragmentTags[position]);

                    if (isEditBarShow) {
                        editNavigationBar.setVisibility(View.VISIBLE);
                    } else {
                        tabTitleLayout.setVisibility(View.VISIBLE);
                    }
                } else if (position != 4) {
                    tabTitleLayout.setVisibility(View.VISIBLE);
                    tabName.setText(mFragmentTags[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void findViewById() {
        bottomLayout = (BottomLayout) findViewById(R.id.bottom_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        mNavigationBar = (ImageView) findViewById(R.id.iv_navbar);
        tabTitleLayout = (LinearLayout) findViewById(R.id.ll_tab_title);
        tabName = (TextView) findViewById(R.id.tv_tab_name);

        editNavigationBar = findViewById(R.id.bookshelf_edit_bar);

        downloadedMagazineNumTv = (TextView) findViewById(R.id.downloadedMagazineNumTv);
        downloadingMagazineNumTv = (TextView) findViewById(R.id.downloadingMagazineNumTv);
        downloadedMagazineSizeTv = (TextView) findViewById(R.id.downloadedMagazineSizeTv);

        findViewById(R.id.iv_clear_magazine).setOnClickListener(this);
        findViewById(R.id.close_edit_bar).setOnClickListener(this);

        // Links the bottom tab bar to the pager; onPageSelected calls setCurrentTab back so the
        // two stay in step.
        bottomLayout.setViewPager(mViewPager);
    }


    @Override
    public void onBackPressed() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 3);
        sweetAlertDialog.setTitleText("温馨提示");
        sweetAlertDialog.setTitleTextColor(getResources().getColor(R.color.warning_stroke_color));
        sweetAlertDialog.setContentText("确定退出杂志吗?");
        sweetAlertDialog.setCancelText("取消");
        sweetAlertDialog.setConfirmText("确定");
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // On confirm, stops the download service, brings up the home screen in a new task,
                // then kills this process.
                Intent stopService = new Intent(MainActivity.this, MagazineDownloadService.class);
                stopService(stopService);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.this.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        sweetAlertDialog.show();

    }

    /**
     * Serves the fixed mFragments array. instantiateItem writes back the fragment the
     * FragmentManager actually attaches, which can be a restored instance rather than the one
     * getItem returned.
     */
    private class MagazinePagerAdapter extends FragmentPagerAdapter {

        public MagazinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }


    /**
     * Whether the bookshelf edit bar is open; onPageSelected uses it to restore the bar when page
     * 1 is selected again.
     */
    private boolean isEditBarShow;

    private View editNavigationBar;

    /**
     * Opens the edit bar in place of the title and fills in the stats: the downloaded count (task
     * state 5), the downloading count (state 4) and the zip folder size in M.
     */
    public void showEditBar() {
        isEditBarShow = true;
        editNavigationBar.setVisibility(View.VISIBLE);
        tabTitleLayout.setVisibility(View.GONE);

        downloadedMagazineNumTv.setText(MagazineHelper.getDownloadedStateNum() + "本");
        downloadingMagazineNumTv.setText(MagazineHelper.getDownloadingStateNum() + "本");
        downloadedMagazineSizeTv.setText(MagazineHelper.getDownloadedStateSize() + "M");
    }


    @Override
    public void onClick(View v) {
        isEditBarShow = false;
        editNavigationBar.setVisibility(View.GONE);
        tabTitleLayout.setVisibility(View.VISIBLE);
        ((BookShelfFragment) mFragments[1]).onEditBarClick(v);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MainActivity", "Activity onActivityResult resultCode=" + resultCode + ",requestCode=" + requestCode);
        if (MagazineApplication.sSsoLogin != null) MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, data);
        mFragments[4].onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MagazineApplication.activityList.remove(0);
    }

}
