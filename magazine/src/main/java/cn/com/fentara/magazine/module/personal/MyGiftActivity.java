/*
 * Lists the gifts of the logged-in account and opens GiftDetailActivity for a tapped gift.
 * onCreate wires up the list and starts the first request. requestData fetches the whole list in
 * one call, and its callback replaces dataList and notifies GiftAdapter. Pull-to-refresh repeats
 * the same full request.
 */
package cn.com.fentara.magazine.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Gift;
import cn.com.fentara.magazine.common.PullToRefreshListView;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGiftActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private PullToRefreshListView mListView;
    /**
     * The adapter is created together with the activity, so the list can be bound before any data
     * arrives.
     */
    private GiftAdapter mAdapter = new GiftAdapter();
    private List<Gift.DataBean> dataList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        mListView = (PullToRefreshListView) findViewById(R.id.my_gift_listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Pulling down reloads the whole list.
        mListView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        findViewById(R.id.app_back).setOnClickListener(this);
        requestData();
        // Records a page event with Mofang each time the activity is created.
        Mofang.onExtEvent(this, 7184 , "page",null,0, null,null,null);
    }

    private void requestData() {
        // The mag parameter is fixed, the account id comes from the logged-in account, and no page
        // parameters are sent.
        String url = URLConfig.MY_GIFT_LIST +"?mag=pchouse&accountId=" + AccountUtils.getLoginAccount(this).getUserId();
        Map<String,String> header = new HashMap<String, String>();
        // The session id is sent as a Cookie value so the server can tie the request to the
        // account.
        header.put("Cookie",URLConfig.COMMON_SESSION_ID+"="+AccountUtils.getSessionId(this));
        HttpManager.getInstance().asyncRequest(url,new HttpCallBack(){
            @Override
            public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                super.onResponse(data, pcResponse);
                mListView.stopRefresh(true);
                try {
                    Gson gson = new Gson();
                    Gift gift = gson.fromJson(pcResponse.getResponse(),Gift.class);
                    // The list is cleared before adding, so each response fully replaces the rows;
                    // a null data field leaves the list empty.
                    dataList.clear();
                    if (gift.getData() != null) {
                        dataList.addAll(gift.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A response that cannot be parsed leaves the previous rows in place, although
                    // the refresh indicator has already been stopped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                super.onFailure(errorCode, e);
                mListView.stopRefresh(false);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",header,null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,GiftDetailActivity.class);
        // List positions are one ahead of dataList indices, so position p maps to entry p-1; the
        // gift id is passed as a string, with its type alongside.
        intent.putExtra("giftId",""+dataList.get(position-1).getGiftId());
        intent.putExtra("type",dataList.get(position-1).getType());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if( v.getId() == R.id.app_back ) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    class GiftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids here are plain positions, unlike the message ids used in the reply list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if( convertView == null ) {
                convertView = LayoutInflater.from(MyGiftActivity.this).inflate(R.layout.my_gift_item, null);
                holder = new ViewHolder();
                holder.ivGiftImg = (ImageView) convertView.findViewById(R.id.iv_gift_img);
                holder.tvGiftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
                holder.tvGiftPrice = (TextView) convertView.findViewById(R.id.tv_gift_price);
                holder.tvGiftState = (TextView) convertView.findViewById(R.id.tv_gift_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Gift.DataBean bean = dataList.get(position);
            holder.tvGiftName.setText(bean.getTitle());
            holder.tvGiftPrice.setText(String.valueOf(bean.getPrice()));
            // The status text depends on both the gift type and its state, as computed by
            // Gift.getStringState.
            holder.tvGiftState.setText(Gift.getStringState(bean.getType(), bean.getState()));
            ImageLoaderUtil.display(bean.getImage(),holder.ivGiftImg);
            return convertView;
        }

    }

    static class ViewHolder {
        ImageView ivGiftImg;
        TextView tvGiftName;
        TextView tvGiftPrice;
        TextView tvGiftState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page resume to analytics each time the activity returns to the foreground.
        MoFangUtil.onResume(this, "我的礼品页");
    }
}
