/*
 * Shows a pull-to-refresh list of member welfare items fetched from the server, under a header
 * whose text, and a bottom button whose visibility, follow the login state. onCreate finds the
 * views, builds the header and adapter, wires the listeners and sends the first request; onResume
 * re-reads the login state every time the screen returns. The request callback refills mDataList,
 * which the adapter and the click handler both index directly. Tapping an item opens its topic
 * page for a logged-in user and the membership guide page otherwise.
 */
package cn.com.fentara.magazine.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.VipWelfare;
import cn.com.fentara.magazine.common.PullToRefreshListView;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.home.AdSpecialActivity;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

public class VipWelfareActivity extends Activity implements View.OnClickListener {

    /**
     * Written only by requestData's response and read by the adapter and the item click handler.
     * Its indices are the list positions minus the two leading rows.
     */
    private List<VipWelfare.DataBean> mDataList = new ArrayList<>();

    /**
     * Created in initView, so it is null before then. The request callback calls
     * notifyDataSetChanged on it.
     */
    private VipWelfareAdapter mAdapter;

    private PullToRefreshListView mListView;

    private Button btnBottom;

    /**
     * This view lives in the inflated header, not the activity layout, so initView looks it up
     * from the header view.
     */
    private TextView tvTip;

    /**
     * This flag is read in onResume. It sets the header text and decides whether tapping an item
     * opens it or the guide.
     */
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_welfare);

        // Order matters. initView and addListener use mListView and btnBottom found here, and
        // onResume uses tvTip set in initView.
        findViewById();
        initView();
        addListener();

        // The request goes out after the adapter is attached, so the callback has a live adapter
        // to notify.
        requestData();
        //MoFang统计：会员福利页面
        Mofang.onExtEvent(VipWelfareActivity.this, 7196,"page",null,0, null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MoFangUtil.onResume(this, "资讯-活动");

        // Login state is re-read on every resume, so coming back after registering updates the
        // header and hides the bottom button.
        isLogin = AccountUtils.isLogin(this);
        tvTip.setText(isLogin ? R.string.already_vip : R.string.register_for_vip);
        btnBottom.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    private void addListener() {
        findViewById(R.id.app_back).setOnClickListener(this);
        btnBottom.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two rows are not welfare items, and one of them is the header added in
                // initView. Data starts at position 2, hence position - 2 below.
                if(position == 0 || position == 1) {
                    return;
                }

                // Logged-out users are sent to the guide instead of the detail page.
                if(isLogin) {
                    Intent i = new Intent(VipWelfareActivity.this, AdSpecialActivity.class);
                    VipWelfare.DataBean bean = mDataList.get(position - 2);
                    i.putExtra("url", bean.getTopicUrl());
                    i.putExtra("imageUrl", bean.getImage());
                    i.putExtra("title", bean.getTitle());

                    startActivity(i);
                    //MoFang统计：会员福利：进入专辑详情页
                    Mofang.onExtEvent(VipWelfareActivity.this,7197,"page",null,0, null,null, null);
                } else {
                    jumToVipGuide();
                }
            }
        });

        // The load-more callback is empty, so pulling up fetches nothing. Only a refresh calls
        // requestData, and it reloads the whole list.
        mListView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    private void requestData() {
        // The GET carries no headers, so no session cookie is sent and the list is asked for the
        // same way whether or not the user is logged in.
        HttpManager.getInstance().asyncRequest(URLConfig.VIP_WELFARE_LIST, new HttpCallBack() {
            @Override
            public void onResponse(Object url, HttpManager.PCResponse pcResponse) {
                super.onResponse(url, pcResponse);

                // The refresh header is stopped before parsing, so it also stops when parsing
                // throws or the method returns early.
                VipWelfareActivity.this.mListView.stopRefresh(true);

                try {
                    Gson gson = new Gson();
                    VipWelfare vipWelfare = gson.fromJson(pcResponse.getResponse(), VipWelfare.class);
                    // Each reply replaces the whole list. A reply that cannot be parsed leaves the
                    // current list in place.
                    if (vipWelfare == null || vipWelfare.getData() == null) {
                        return;
                    }
                    mDataList.clear();
                    mDataList.addAll(vipWelfare.getData());

                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                super.onFailure(statusCode, e);
                // On failure the list keeps its current items and only the refresh header is
                // stopped.
                VipWelfareActivity.this.mListView.stopRefresh(false);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);
    }

    private void initView() {
        mAdapter = new VipWelfareAdapter();

        //listview增加header view
        View headerView = LayoutInflater.from(this).inflate(R.layout.vip_welfare_list_header, null);
        tvTip = (TextView)headerView.findViewById(R.id.tv_tip);
        // The header row is one of the two leading positions that the click handler skips.
        mListView.addHeaderView(headerView);

        mListView.setAdapter(mAdapter);

        // Only pull-to-refresh is enabled here. Load-more is never turned on.
        mListView.setPullRefreshEnable(true);
    }

    private void findViewById() {
        mListView = (PullToRefreshListView)findViewById(R.id.PullToRefreshListView);

        btnBottom = (Button)findViewById(R.id.btn_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                finish();

                break;

            case R.id.btn_bottom:

                jumToVipGuide();
                break;
        }
    }

    private void jumToVipGuide() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", Env.vipStep);
        intent.putExtra("type", 1);
        intent.putExtra("title", "如何注册成为会员");
        intent.putExtra("pageName", "如何成为会员页");
        startActivity(intent);

    }

    private class VipWelfareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count covers data rows only. The header and the other leading row are added by
            // the list view itself, not by this adapter.
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Because this returns null, the click handler reads beans from mDataList instead of
            // asking the adapter.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VipWelfare.DataBean dataBean = mDataList.get(position);

            // There is no view holder, so a recycled row has its child views looked up again on
            // each call. Every field below is then reset, so no value from an earlier row
            // survives.
            if(convertView == null) {
                convertView = LayoutInflater.from(getApplication()).inflate(R.layout.vip_welfare_listitem, null);
            }

            ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image_cover);
            //根据屏幕宽度设定专辑封面图的大小
            ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
            // The cover spans the full screen width at a 64:42 ratio. Multiplying before dividing
            // keeps the integer result close; for example, width 1080 gives height 708.
            lp.width = Env.screenWidth;
            lp.height = Env.screenWidth * 42 / 64;
            ivImage.setLayoutParams(lp);

            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tvLabel = (TextView) convertView.findViewById(R.id.tv_label);

            // 头图
            ImageLoaderUtil.display(dataBean.getImage(), ivImage);

            // 标题
            tvTitle.setText(Html.fromHtml(dataBean.getTitle()));

            setLabel(tvLabel, dataBean.getWelfareType());

            return convertView;
        }

        /**
         * Maps welfareType to the label's left icon and its text.
         */
        private void setLabel(TextView tv, String type) {
            // Zero marks "no known type" and is tested after the switch.
            int drawRes = 0, stringRes = 0;

            // A switch on a null String throws NullPointerException, so null is mapped to the
            // empty string. That matches no case and falls through to the cleared label.
            switch (type == null ? "" : type) {
                case "discount": //会员折扣

                    drawRes = R.drawable.icon_vip_discount;
                    stringRes = R.string.vip_discount;

                    break;

                case "try": //尝鲜

                    drawRes = R.drawable.icon_free_try;
                    stringRes = R.string.free_try;

                    break;

                case "activity": //会员专享活动

                    drawRes = R.drawable.icon_vip_activity;
                    stringRes = R.string.vip_activity;

                    break;
            }

            // An unknown type clears both the icon and the text. A recycled row may still show the
            // previous row's label, so it must be cleared explicitly.
            if (drawRes == 0) {
                tv.setCompoundDrawables(null, null, null, null);
                tv.setText("");
                return;
            }

            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first.
            Drawable drawable = getResources().getDrawable(drawRes);
            // For example, an icon whose minimum size is 40 by 40 gets bounds 0, 0, 40, 40.
            // Without bounds the drawable would not be drawn at any size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setText(stringRes);
        }
    }
}
