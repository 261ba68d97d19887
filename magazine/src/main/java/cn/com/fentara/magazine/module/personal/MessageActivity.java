/*
 * Sets up a two-page ViewPager of fragments, attaches a tab indicator to it, and closes on the
 * back button. Each resume logs a page view, shows each tab's dot from locally stored unread
 * counts, then marks one group of message ids read. Selecting the second page hides both dots and
 * marks a second group read. Tab index 0 pairs with the issue count and index 1 with the system
 * count, so fragments, titles and dot indexes must stay in the same order.
 */
package cn.com.fentara.magazine.module.personal;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Message;
import cn.com.fentara.magazine.ui.pageindicator.TabPageIndicator;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two message tabs, with a red dot on each tab that has unread items.
 */
public class MessageActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    /**
     * Filled once in onCreate; the pager adapter reads this list directly, so add order decides
     * each tab's index.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Index order must match the fragments list. getCount comes from fragments, so this array
     * needs at least as many entries.
     */
    private String[] pageTitles = new String[]{"期刊回复", "系统消息"};
    private TabPageIndicator mTabPageIndicator;
    public ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // The reply fragment is added first and takes index 0, which gets the issue-count dot on
        // resume.
        fragments.add(new MagazineReplyFragment());
        fragments.add(new SystemMessageFragment());
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.message_indicator);
        mViewPager = (ViewPager) findViewById(R.id.message_viewpager);
        MessagePageAdapter adapter = new MessagePageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The adapter is set just before this, so the pager already has its pages when the
        // indicator is attached.
        mTabPageIndicator.setViewPager(mViewPager);
        findViewById(R.id.iv_app_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTabPageIndicator.setOnPageChangeListener(this);
        Mofang.onExtEvent(this, 7177 ,"page",null,0, null,null,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MoFangUtil.onResume(this, "我的消息页");
        // Dots reflect locally stored unread counts, read on every resume.
        Message msg = PersonalBiz.getMsgFromLocal(this);
        mTabPageIndicator.setPointVisitable(0, msg.getIssueNum() > 0);
        mTabPageIndicator.setPointVisitable(1, msg.getSysNum() > 0);
        // This call comes after both dots are set, so this resume still shows the counts that were
        // stored before it.
        PersonalBiz.readAllMessage(this, "6092,6093", 9);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Opening the second tab clears both dots and marks its own message group read.
        if( position == 1 ) {
            mTabPageIndicator.setPointVisitable(0, false);
            mTabPageIndicator.setPointVisitable(1, false);
            // Selecting position 0 changes nothing here.
            PersonalBiz.readAllMessage(this, "6091", 9);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class MessagePageAdapter extends FragmentPagerAdapter {

        public MessagePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The same stored instance is returned for a position; FragmentPagerAdapter asks for
            // it only when that page has no fragment yet.
            return fragments.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
