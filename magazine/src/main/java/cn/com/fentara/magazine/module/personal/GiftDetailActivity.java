/*
 * Shows one gift's detail for either a prize draw ("select") or a coin exchange ("convert"),
 * taking giftId and type from the launching Intent. onCreate reads the extras and builds the
 * views, including a two-tab pager. onResume fetches the detail again each time and sends the
 * logged-in session as a Cookie header. The response fills the shared header views. For "select",
 * the time, instructions and draw result go into the two pager fragments, while for "convert" they
 * go into plain text views. initButtonState then decides whether the bottom button may start
 * redemption, which opens UserInfoActivity with the gift id. A type that matches neither string
 * sends no request and reports no event.
 */
package cn.com.fentara.magazine.module.personal;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.bean.ExcGiftDetail;
import cn.com.fentara.magazine.bean.Gift;
import cn.com.fentara.magazine.bean.SelectGiftDetail;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.ui.pageindicator.TabPageIndicator;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;

public class GiftDetailActivity extends FragmentActivity implements View.OnClickListener {

    private String giftId;
    /**
     * This must be present in the Intent, because onCreate calls type.equals on it with no null
     * check.
     */
    private String type;

    /**
     * The titles are indexed by tab position and line up with the two entries of fragments.
     */
    private String[] pageTitles = {"兑奖说明", "中奖结果"};

    private Button btnBottom;

    private TextView tvGiftName;
    private TextView tvGiftPrice;
    private TextView tvGiftDesc;
    private TextView tvActivityTime;
    private TextView tvGiftInstr;
    private ImageView ivGiftCover;

    private TabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;
    private ViewSwitcher mViewSwitcher;

    /**
     * These start as new instances. instantiateItem replaces each entry with the fragment the
     * FragmentManager actually attached, so setContent writes to the fragments on screen.
     */
    private TextFragment[] fragments = new TextFragment[]{new TextFragment(), new TextFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_detail);

        // The extras are read first because initViews uses type to pick the title and the switcher
        // child.
        getIntentData();
        initViews();
        addListener();

        if (type.equals("select")) {
            Mofang.onExtEvent(this, 7186, "page", null, 0, null, null, null);
        } else if (type.equals("convert")) {
            Mofang.onExtEvent(this, 7187, "page", null, 0, null, null, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (type.equals("select")) {
            MoFangUtil.onResume(this, "抽奖礼品终端页");
        } else if (type.equals("convert")) {
            MoFangUtil.onResume(this, "兑换礼品终端页");
        }

        // The detail is fetched in onResume rather than onCreate, so returning from
        // UserInfoActivity reloads the gift state and rechecks the button against the balance.
        requestData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        giftId = intent.getStringExtra("giftId");
        type = intent.getStringExtra("type");
    }

    private void addListener() {
        this.findViewById(R.id.app_back).setOnClickListener(this);
        btnBottom.setOnClickListener(this);
    }

    private void requestData() {
        Account account = AccountUtils.getLoginAccount(this);

        Map<String, String> headerMap = new HashMap<>();
        // Sends the session as a single cookie in the form name=sessionId, using the cookie name
        // from URLConfig.
        headerMap.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + account.getSessionId());

        if (type.equals("select")) {// 精彩抽奖
            // The query is built by plain concatenation. For example, giftId 12 and userId 34 give
            // "?giftId=12&accountId=34".
            final String url = URLConfig.SELECT_GIFT_DETAIL + "?giftId=" + giftId + "&accountId=" + account.getUserId();
            Log.e("GiftDetailActivity", url);
            HttpManager.getInstance().asyncRequest(url,
                    new HttpCallBack() {
                        @Override
                        public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                            super.onResponse(o, pcResponse);
                            try {
                                Gson gson = new Gson();
                                SelectGiftDetail selectGiftDetail = gson.fromJson(pcResponse.getResponse(), SelectGiftDetail.class);

                                ImageLoaderUtil.display(selectGiftDetail.getUrl(), ivGiftCover);
                                tvGiftName.setText(selectGiftDetail.getName());
                                // The price is stored as text, and initButtonState later parses
                                // this text, so it must be set before initButtonState is called.
                                tvGiftPrice.setText(selectGiftDetail.getPrice());
                                tvGiftDesc.setText(selectGiftDetail.getDescription());

                                // The time range and instructions go into the first tab and the
                                // result into the second. setContent skips null or empty text, so
                                // an empty result leaves whatever that tab showed before.
                                fragments[0].setContent("活动时间:" + selectGiftDetail.getBegintime() + "~" + selectGiftDetail.getEndtime() + "\n" + selectGiftDetail.getInstr());
                                fragments[1].setContent(selectGiftDetail.getResult());

                                // If initButtonState throws, for example on a non-integer price,
                                // the catch below handles it and the button keeps its previous
                                // text and state.
                                initButtonState(selectGiftDetail.getState());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, Exception e) {
                            // On failure no view is touched, so the screen keeps its layout
                            // defaults or the last loaded values.
                            super.onFailure(i, e);

                        }
                    }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headerMap, null);
        } else if (type.equals("convert")) {// 积分兑换
            final String url = URLConfig.EXCHANGE_GIFT_DETAIL + "?giftId=" + giftId + "&accountId=" + account.getUserId();
            Log.e("GiftDetailActivity", url);
            HttpManager.getInstance().asyncRequest(url,
                    new HttpCallBack() {
                        @Override
                        public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                            super.onResponse(o, pcResponse);
                            try {
                                Gson gson = new Gson();
                                ExcGiftDetail excGiftDetail = gson.fromJson(pcResponse.getResponse(), ExcGiftDetail.class);

                                ImageLoaderUtil.display(excGiftDetail.getUrl(), ivGiftCover);
                                tvGiftName.setText(excGiftDetail.getName());
                                tvGiftPrice.setText(excGiftDetail.getPrice());
                                tvGiftDesc.setText(excGiftDetail.getDescription());
                                // For "convert" the time and instructions go into dedicated text
                                // views instead of the pager.
                                tvActivityTime.setText("活动时间:" + excGiftDetail.getBegintime() + "~" + excGiftDetail.getEndtime());
                                tvGiftInstr.setText(excGiftDetail.getInstr());

                                initButtonState(excGiftDetail.getState());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, Exception e) {
                            super.onFailure(i, e);

                        }
                    }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headerMap, null);

        }
    }

    private void initViews() {
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);

        ivGiftCover = (ImageView) findViewById(R.id.iv_gift_image);
        tvGiftName = (TextView) findViewById(R.id.tv_gift_name);
        tvGiftPrice = (TextView) findViewById(R.id.tv_gift_price);
        tvGiftDesc = (TextView) findViewById(R.id.tv_gift_desc);
        tvActivityTime = (TextView) findViewById(R.id.tv_activity_time);
        tvGiftInstr = (TextView) findViewById(R.id.tv_gift_instr);
        btnBottom = (Button) findViewById(R.id.btn_bottom);

        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.gift_detail_indicator);
        mViewPager = (ViewPager) findViewById(R.id.gift_detail_pager);
        GiftPageAdapter pageAdapter = new GiftPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pageAdapter);
        mTabPageIndicator.setViewPager(mViewPager);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Any type other than "convert" gets the draw title.
        tvTitle.setText(this.type.equals("convert") ? R.string.convert_gift_detail : R.string.selected_gift_detail);

        if (type.equals("select")) {
            // For "select" the switcher moves to its next child. For other types it stays on the
            // first.
            mViewSwitcher.showNext();
        }
    }

    /**
     * Only state 1 can enable the button, and only when the balance covers the price. For example,
     * a price of 300 with 250 coins shows the shortage text and disables the button. Any other
     * state shows the label from Gift.getStringState and stays disabled.
     */
    private void initButtonState(int state) {
        if (state == 1) {
            int price = Integer.parseInt(tvGiftPrice.getText().toString());
            // The balance is read from the stored account each time a response arrives, not cached
            // in the activity.
            int userCoins = AccountUtils.getLoginAccount(GiftDetailActivity.this).getUserCoin();
            if (userCoins >= price) {
                btnBottom.setText("立即兑换");
                btnBottom.setEnabled(true);
            } else {
                btnBottom.setText("幸福币不足");
                btnBottom.setEnabled(false);
            }
        } else {
            btnBottom.setText(Gift.getStringState(type, state));
            btnBottom.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                finish();
                break;
            case R.id.btn_bottom:
                // This runs only while the button is enabled, which initButtonState allows only in
                // state 1 with enough coins.
                Intent intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("giftId", giftId);
                startActivity(intent);
                break;
        }
    }

    class GiftPageAdapter extends FragmentPagerAdapter {
        public GiftPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return an existing fragment found in the FragmentManager
            // instead of calling getItem. Storing it back keeps fragments[] pointing at the
            // visible instances.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = (TextFragment) fragment;
            return fragment;
        }
    }

    public static class TextFragment extends Fragment {

        private TextView tvContent;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_gift_detail, null);
        }

        @Override
        public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(v, savedInstanceState);

            // tvContent is bound only here, so setContent depends on the fragment's view having
            // been created.
            tvContent = (TextView) v.findViewById(R.id.tv_content);
        }

        public void setContent(String content) {
            // Null or empty content is ignored, and the previous text stays.
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
        }
    }
}
