/*
 * Lists exchangeable gifts in a pull-to-refresh list whose header links to my gifts and the
 * beginner guide, filled once from URLConfig.EXCHANGE_LIST. The response replaces the contents of
 * dataBeanList and the adapter is notified. Tapping an item opens the gift detail screen with that
 * item's id and type.
 */
package cn.com.fentara.magazine.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Exchange;
import cn.com.fentara.magazine.common.PullToRefreshListView;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.personal.ExchangeGiftAdapter;
import cn.com.fentara.magazine.module.personal.GiftDetailActivity;
import cn.com.fentara.magazine.module.personal.MyGiftActivity;
import cn.com.fentara.magazine.module.personal.WebActivity;
import cn.com.fentara.magazine.utils.HttpCallBack;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity implements View.OnClickListener {

    private PullToRefreshListView listView;
    private List<Exchange.DataBean> dataBeanList = new ArrayList<>();
    private ExchangeGiftAdapter adapter;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_layout);
        listView = (PullToRefreshListView) findViewById(R.id.PullToRefreshListView);
        headerView = LayoutInflater.from(this).inflate(R.layout.exchange_score_header, null);

        headerView.findViewById(R.id.ll_my_gift).setOnClickListener(this);
        headerView.findViewById(R.id.ll_beginner_guide).setOnClickListener(this);

        // The header is added before the adapter is set. Item positions from ExchangeGiftAdapter
        // index dataBeanList directly.
        listView.addHeaderView(headerView);
        adapter = new ExchangeGiftAdapter(this, dataBeanList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new ExchangeGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(TestActivity.this, GiftDetailActivity.class);
                Exchange.DataBean bean = dataBeanList.get(position);
                // The id is passed as a string and the type as it is.
                intent.putExtra("giftId", bean.getId() + "");
                intent.putExtra("type", bean.getType());
                startActivity(intent);
            }
        });
        requestData();
    }

    private void requestData() {
        // Sent as a GET with CACHE_FIRST and no extra parameters.
        HttpManager.getInstance().asyncRequest(URLConfig.EXCHANGE_LIST, new HttpCallBack() {
            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                super.onResponse(o, pcResponse);
                try {
                    Gson gson = new Gson();
                    // Parses the body into Exchange and replaces the whole list. If parsing
                    // throws, the list keeps its old content and the stack trace is printed.
                    Exchange exchange = gson.fromJson(pcResponse.getResponse(), Exchange.class);
                    dataBeanList.clear();
                    dataBeanList.addAll(exchange.getData());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                super.onFailure(i, e);
            }
        }, HttpManager.RequestType.CACHE_FIRST, HttpManager.RequestMode.GET, "", null, null);
    }

    @Override
    public void onClick(View v) {
        // Handles the back view and the two header entries. The guide entry opens WebActivity with
        // a fixed title and Env.guide as the url.
        switch (v.getId()) {
            case R.id.app_back:
                finish();
                break;
            case R.id.ll_my_gift:
                startActivity(new Intent(this, MyGiftActivity.class));
                break;
            case R.id.ll_beginner_guide:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "新手指南");
                intent.putExtra("url", Env.guide);
                startActivity(intent);
                break;
        }
    }
}
