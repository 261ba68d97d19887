/*
 * Shows the gifts that can be bought with the user's coin balance, two to a row, under a header
 * that holds the balance and links to the user's own gifts and a guide page. onCreate builds the
 * list and header, wires the clicks, then fetches the gift list; each pull-to-refresh repeats that
 * fetch. A response replaces the contents of dataList, which is the same list object the adapter
 * reads, and then tells the adapter to redraw. Tapping a gift opens GiftDetailActivity with its id
 * and type, and the balance text is reread from the stored login account on every onResume.
 */
package cn.com.fentara.magazine.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Exchange;
import cn.com.fentara.magazine.common.PullToRefreshListView;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换列表
 */
public class ExchangeGiftActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private PullToRefreshListView mListView;
    private View headerView;

    /**
     * The adapter holds this same list object, so it must be changed in place (clear/addAll) and
     * never reassigned, or the adapter would go on drawing the old list.
     */
    private List<Exchange.DataBean> dataList = new ArrayList<>();
    private ExchangeGiftAdapter adapter;

    private TextView tvCoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gift);
        // initListView has to run before addListener, because addListener looks up views inside
        // headerView and sets a listener on mListView, and both are created here.
        initListView();
        addListener();
        requestData();

        // Reports a page event through Mofang when the screen is created.
        Mofang.onExtEvent(this, 7183, "page", null, 0, null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MoFangUtil.onResume(this, "积分兑换页");

        // tvCoins is bound in initListView during onCreate, so it exists by now; reading the
        // balance here means a return from another screen shows the stored account's current coin
        // count.
        tvCoins.setText(AccountUtils.getLoginAccount(this).getUserCoin() + "");
    }

    private void requestData() {

        HttpManager.getInstance().asyncRequest(URLConfig.EXCHANGE_LIST
                , new HttpCallBack() {
                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        super.onResponse(o, pcResponse);
                        // The refresh indicator is stopped before parsing, so it stops even when
                        // the body cannot be parsed.
                        mListView.stopRefresh(true);
                        try {
                            Gson gson = new Gson();
                            Exchange exchange = gson.fromJson(pcResponse.getResponse(), Exchange.class);

                            // The old rows are cleared only after parsing succeeds. A parse error
                            // keeps the previous rows, while a response whose data is null leaves
                            // the list empty.
                            dataList.clear();
                            if (exchange.getData() != null) {
                                dataList.addAll(exchange.getData());
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                        super.onFailure(i, e);
                        mListView.stopRefresh(false);
                    }
                }
                , HttpManager.RequestType.CACHE_FIRST
                , HttpManager.RequestMode.GET
                , ""
                , null
                , null);
    }

    private void addListener() {
        this.findViewById(R.id.app_back).setOnClickListener(this);
        // These two ids live in the header layout, not the activity layout, so they are looked up
        // on headerView.
        headerView.findViewById(R.id.ll_my_gift).setOnClickListener(this);
        headerView.findViewById(R.id.ll_beginner_guide).setOnClickListener(this);

        // A pull reloads the whole list. Load-more does nothing because the list is not paged.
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

    private void initListView() {
        mListView = (PullToRefreshListView) findViewById(R.id.PullToRefreshListView);
        headerView = LayoutInflater.from(this).inflate(R.layout.exchange_score_header, null);
        mListView.addHeaderView(headerView);

        adapter = new ExchangeGiftAdapter(this, dataList);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new ExchangeGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent(ExchangeGiftActivity.this, GiftDetailActivity.class);
                // position is the flat data index that the adapter stores as the cell's view id,
                // not the list row. For example, the right-hand cell of the second row has id 3,
                // so dataList.get(3) is read.
                Exchange.DataBean dataBean = dataList.get(position);

                // The id is turned into a String because GiftDetailActivity reads it with
                // getStringExtra. The type is already a String.
                i.putExtra("giftId", dataBean.getId() + "");
                i.putExtra("type", dataBean.getType());
                startActivity(i);
            }
        });

        tvCoins = (TextView) headerView.findViewById(R.id.tv_user_coins);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                finish();
                break;
            case R.id.ll_my_gift:
                Intent intent = new Intent(this, MyGiftActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_beginner_guide:
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("title", "新手指南");
                i.putExtra("url", "http://dev40.house.example/s/magazine/app/try/tryDetail.xsp?tryoutId=530");
                i.putExtra("pageName","新手指南页");
                startActivity(i);

                // The event is reported after the guide page has been started.
                Mofang.onExtEvent(this, 7185, "page", null, 0, null, null, null);

                break;
        }
    }

    @Override
    public void onRefresh() {
        // Performs the same reload as the list's pull callback.
        requestData();
    }
}
