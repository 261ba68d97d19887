/*
 * Shows the logged-in account's system messages in a pull-to-refresh list, 20 per page.
 * onViewCreated wires the list and loads the first page, and onRefresh and onLoadMore both go
 * through requestData. requestData moves pageNo, fetches that page with the session cookie, parses
 * it with Gson into dataList and tells the adapter to redraw. pageNo and pageCount are shared
 * between requestData and its callbacks, and dataList is shared by the adapter and the click
 * handler, which opens the feedback screen or passes link parameters to JumpUtil.
 */
package cn.com.fentara.magazine.module.personal;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.SystemMessage;
import cn.com.fentara.magazine.common.PullToRefreshListView;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.home.FeedbackActivity;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.JumpUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息列表
 */

public class SystemMessageFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshListView.PullAndRefreshListViewListener {
    private PullToRefreshListView mListView;
    /**
     * Backing list for the adapter and for onItemClick. A refresh replaces its contents and a
     * load-more appends to them.
     */
    private List<SystemMessage.ResultListBean> dataList = new ArrayList<>();
    private SystemMessageAdapter mAdapter = new SystemMessageAdapter();
    /**
     * Page last requested, starting at 1. Every failed or empty load-more puts it back, so it
     * tracks the last page actually shown.
     */
    private int pageNo = 1;
    /**
     * Page total from the most recent response. Its starting value of 1 stops any load-more until
     * a response has arrived.
     */
    private int pageCount = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //MoFang统计：页面访问
        Mofang.onExtEvent(getActivity(), 7178,"page",null,0, null, null, null);

        // With a null root, the layout's own root layout_* attributes are not applied against the
        // container.
        return inflater.inflate(R.layout.system_message_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (PullToRefreshListView) view.findViewById(R.id.system_listview);
        // Turns on the load-more footer so that scrolling to the end calls onLoadMore.
        mListView.setPullLoadEnable(true);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setPullAndRefreshListViewListener(this);

        // The first load is a replace, so pageNo starts at 1.
        requestData(false);
    }

    /**
     * Loads page pageNo, either replacing dataList (isLoadMore false) or appending to it. pageNo
     * is moved before the request goes out, and every path that gets no new rows undoes that move.
     */
    private void requestData(final boolean isLoadMore) {

        if(isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }

        // Example: with pageCount 3 and pageNo 3, a load-more makes pageNo 4, which is over 3. The
        // footer is stopped, pageNo returns to 3 and nothing is sent.
        if (isLoadMore && pageNo > pageCount) {
            mListView.stopLoadMore();
            pageNo--;

            return;
        }

        // The page size is fixed at 20 and must match the server's page counting that produces
        // pageCount.
        String url = URLConfig.SYSTEM_MESSAGE + "?accountId=" + AccountUtils.getLoginAccount(getActivity()).getUserId() + "&pageNo=" + pageNo + "&pageSize=20";

        Map<String, String> header = new HashMap<>();
        // The server reads the login session from this cookie.
        header.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + AccountUtils.getSessionId(getActivity()));

        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int statusCode, Exception e) {
                super.onFailure(statusCode, e);

                // Both indicators are stopped whichever one started the request.
                SystemMessageFragment.this.mListView.stopRefresh(false);
                SystemMessageFragment.this.mListView.stopLoadMore();
                if (isLoadMore) {
                    pageNo--;
                }
            }

            @Override
            public void onResponse(Object url, HttpManager.PCResponse pcResponse) {
                super.onResponse(url, pcResponse);

                mListView.stopRefresh(true);
                mListView.stopLoadMore();

                try {
                    Gson gson = new Gson();
                    SystemMessage sm = gson.fromJson(pcResponse.getResponse(), SystemMessage.class);

                    // Saved from every response, so the next load-more is bounded by the latest
                    // total.
                    pageCount = sm.getPageCount();
                    if (isLoadMore) {
                        // An empty appended page undoes the increment, so the next load-more asks
                        // for the same page number again.
                        if (sm.getResultList().isEmpty()) {
                            pageNo--;
                        }
                    } else {
                        // A refresh drops the old rows, so the list shows only page 1 afterwards.
                        dataList.clear();
                    }
                    dataList.addAll(sm.getResultList());

                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error or missing field lands here, and for a load-more the page
                    // number is rolled back as it is on failure.
                    if (isLoadMore) {
                        pageNo--;
                    }
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", header, null);

    }

    /**
     * Reads dataList directly, so changes show only after notifyDataSetChanged.
     */
    class SystemMessageAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is for "sysMessage" rows and type 1 is for every other messageType, including
            // "contactUs".
            return dataList.get(position).getMessageType().equals("sysMessage") ? 0 : 1;
        }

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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SystemMessage.ResultListBean bean = dataList.get(position);
            int type = getItemViewType(position);

            ViewHolder holder;
            // ListView recycles views only within the same view type, so a reused holder always
            // matches its layout. Both layouts must contain tv_time, because it is looked up for
            // either type.
            if (convertView == null) {
                holder = new ViewHolder();
                if(type == 1) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.system_message_item_contactus, null);
                    holder.tvContent = (TextView)convertView.findViewById(R.id.tv_content);

                } else if(type == 0) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.system_message_item_sysmessage, null);
                    holder.ivImage = (ImageView)convertView.findViewById(R.id.iv_imgaebig);
                    holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
                }

                holder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            if(type == 1) {
                holder.tvContent.setText(bean.getContent());
            } else if(type == 0) {
                holder.tvTitle.setText(bean.getTitle());
                ImageLoaderUtil.display(bean.getImgae(), holder.ivImage);
            }
            holder.tvTime.setText(bean.getTime());

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 of the list has no data behind it, so position 1 maps to dataList index 0.
        SystemMessage.ResultListBean bean = dataList.get(position - 1);

        String type = bean.getMessageType();
        if(type.equals("contactUs")) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else if(type.equals("sysMessage")) {
            HashMap<String, String> params = new HashMap<String, String>();

            // "article" sends type "1" with the article URL, while "linking" and "bbs" send type
            // "3" with the wap or topic URL. Any other subType leaves type and url unset.
            switch (bean.getSubType()) {
                case "article":
                    params.put("type", "1");
                    params.put("url", bean.getArticleUrl());

                    break;

                case "linking":
                    params.put("type", "3");
                    params.put("url", bean.getWapUrl());

                    break;

                case "bbs":
                    params.put("type", "3");
                    params.put("url", bean.getTopicUrl());

                    break;

            }
            // These keys are added for every sysMessage, whatever its subType.
            params.put("title", bean.getTitle());
            params.put("id", bean.getArticleId() + "");
            params.put("imageUrl", bean.getImgae());
            JumpUtil.jump(getActivity(), params);
        }
    }

    @Override
    public void onRefresh() {
        requestData(false);
    }

    @Override
    public void onLoadMore() {
        requestData(true);
    }

    class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            // Reports the page view when the fragment's visibility hint turns true.
            MoFangUtil.onResume(getActivity(), "系统消息");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a resume while the fragment is already marked visible, so a return to this screen
        // is also counted.
        if(getUserVisibleHint()) {
            MoFangUtil.onResume(getActivity(), "系统消息");
        }
    }
}
