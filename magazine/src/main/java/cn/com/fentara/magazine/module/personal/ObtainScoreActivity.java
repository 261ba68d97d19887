package cn.com.fentara.magazine.module.personal;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.ui.pageindicator.TabPageIndicator;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Score screen with a clickable banner above two tabs. Tapping the banner opens
 * ExchangeGiftActivity, and the back button finishes this screen.
 */
public class ObtainScoreActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private TabPageIndicator mTabPageIndicator;
    private ImageView ivBanner;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtain_score);
        // The order of these adds sets the tab order. getPageTitle assumes index 0 is the record
        // tab and treats every other index as the rules tab.
        fragments.add(new ScoreRecordFragment());
        fragments.add(new ScoreRuleFragment());
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.score_indicator);
        mViewPager = (ViewPager) findViewById(R.id.score_viewpager);
        ScorePageAdapter adapter = new ScorePageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabPageIndicator.setViewPager(mViewPager);
        ivBanner = (ImageView) findViewById(R.id.iv_banner);
        ViewGroup.LayoutParams lp = ivBanner.getLayoutParams();
        lp.width = Env.screenWidth;
        // The banner keeps a 64:15 ratio using integer division. For example, a 1080 px width
        // gives 1080*15/64 = 253 px, with the .125 dropped.
        lp.height = Env.screenWidth * 15 / 64;
        ivBanner.setLayoutParams(lp);
        ImageLoaderUtil.display(Env.getScore, ivBanner);
        ivBanner.setOnClickListener(this);
        findViewById(R.id.app_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                finish();
                break;
            case R.id.iv_banner:
                startActivity(new Intent(ObtainScoreActivity.this, ExchangeGiftActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Serves the fragment instances held in the activity's list instead of creating new ones, so
     * the page count always follows the list size.
     */
    class ScorePageAdapter extends FragmentPagerAdapter {

        public ScorePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "获取记录" : "获取规则";
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes this page's label to MoFangUtil on every resume, not only on first creation.
        MoFangUtil.onResume(this, "积分获取页");
    }
}
