/*
 * Loads one page of the logged-in user's coin records and lists them grouped by day. requestData
 * sends the user id, page size 10 and pageNo with the session cookie, then replaces dataList with
 * the parsed list. processingData then marks each entry's position within its day and fills map,
 * keyed by date. notifyDataSetChanged comes last because getView reads the date flags, the day
 * index and the map sizes when it draws the date label and the timeline line.
 */
package cn.com.fentara.magazine.module.personal;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.ScoreRecord;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.ui.LoadMoreListView;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.TimeUtils;
import cn.com.fentara.magazine.utils.UIUtils;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreRecordFragment extends Fragment {

    private List<ScoreRecord.ListBean> dataList = new ArrayList<>();
    private ScoreRecordAdapter mAdapter = new ScoreRecordAdapter();
    private LoadMoreListView mListView;

    /**
     * Starts at 1 and is not changed here, so only the first page is ever requested.
     */
    private int pageNo = 1;

    /**
     * Maps the date part of createAt to that day's entries, in first-seen order. The map is not
     * cleared between responses, so a date seen again gets a new list.
     */
    Map<String, List<ScoreRecord.ListBean>> map = new LinkedHashMap<>();

    public ScoreRecordFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sends an analytics event through Mofang each time the view is created.
        Mofang.onExtEvent(getActivity(), 7194, "page", null, 0, null, null, null);
        return inflater.inflate(R.layout.score_record_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (LoadMoreListView) view.findViewById(R.id.score_record_listview);

        mListView.setAdapter(mAdapter);
        requestData();

    }

    private void requestData() {
        String url = URLConfig.SCORE_RECORD_LIST + "?account="+AccountUtils.getLoginAccount(getActivity()).getUserId()+"&mag=pchouse&pageSize=10&pageNo=" + pageNo;
        Map<String, String> header = new HashMap<>();
        // The session id is sent as a cookie named URLConfig.COMMON_SESSION_ID.
        header.put("Cookie",URLConfig.COMMON_SESSION_ID + "=" + AccountUtils.getSessionId(getActivity()));
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                super.onFailure(errorCode, e);
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                super.onResponse(data, pcResponse);
                try{
                    Gson gson = new Gson();
                    ScoreRecord scoreRecord = gson.fromJson(pcResponse.getResponse(), ScoreRecord.class);
                    // Each response replaces the list instead of appending to it.
                    dataList.clear();
                    dataList.addAll(scoreRecord.getList());
                    // 处理顺序
                    processingData();
                    mAdapter.notifyDataSetChanged();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", header, null);
    }

    // 对数据进行加工处理
    private void processingData() {
        // Assumes entries with the same date come next to each other. The first entry of each run
        // gets lastOfDay true (which shows its date) and index 0. Later entries count up. For
        // example, dates D1, D1, D2 give indices 0, 1, 0, lastOfDay true, false, true, and map
        // sizes D1=2, D2=1.
        String date = "";
        List<ScoreRecord.ListBean> list=null;
        int indexOfDay=0; // 序号
        for (int i = 0; i < dataList.size(); i++) {
            ScoreRecord.ListBean bean = dataList.get(i);
            // The day key is the text before the first space of createAt. The same split is used
            // again in getView to look up map.
            String temp = bean.getCreateAt().split(" ")[0];
            if (temp.equals(date)) {
                bean.setLastOfDay(false);
                indexOfDay++;
                list.add(bean);
            }else{
                date = temp;
                bean.setLastOfDay(true);
                indexOfDay=0; // 序号归零
                list = new ArrayList<ScoreRecord.ListBean>();
                list.add(bean);
                map.put(date, list);
            }
            bean.setIndexOfDay(indexOfDay);
        }
    }

    private class ScoreRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScoreRecord.ListBean bean = dataList.get(position);
            ViewHolder holder;
            // Inflates a row and its holder only when there is no recycled view. Otherwise it
            // reuses the holder stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.score_record_list_item, null);
                holder = new ViewHolder();
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tvScore = (TextView) convertView.findViewById(R.id.tv_add_score);
                holder.line = convertView.findViewById(R.id.score_line);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            holder.tvContent.setText(bean.getContent());
            // Positive amounts get a "+" prefix. The enabled state follows the sign, so zero or
            // negative amounts are disabled.
            holder.tvScore.setText(bean.getCoin() > 0 ? "+" + bean.getCoin() : String.valueOf(bean.getCoin()));
            holder.tvScore.setEnabled(bean.getCoin() > 0);
            // The formatted value must contain a space, because index 1 is read as the time part.
            String[] createAt = TimeUtils.formatDateTime(bean.getCreateAt()).split(" ");

            holder.tvTime.setText(createAt[1]);
            holder.tvDate.setText(createAt[0]);
            holder.tvDate.setVisibility(bean.isLastOfDay() ? View.VISIBLE : View.GONE);
            // The day's entry count comes from map, so processingData must have run for this
            // bean's date.
            switchLineStyle(holder.line, bean.getIndexOfDay(), map.get(bean.getCreateAt().split(" ")[0]).size()); // 判断是否是线

            Log.e("ScoreRecordAdapter", bean.getContent()+"  "+bean.getIndexOfDay()+ ","+map.get(bean.getCreateAt().split(" ")[0]).size());

            return convertView;
        }

        /**
         * A single-entry day hides the line. Otherwise the first entry gets a 40dp top margin, the
         * last a 40dp bottom margin, and the middle ones none. For 3 entries: index 0 has a top
         * margin, index 1 none, index 2 a bottom margin.
         */
        private void switchLineStyle(View line, int index, int total) {
            if (total == 1)
                line.setVisibility(View.GONE);
            else {
                line.setVisibility(View.VISIBLE);
                if (index == 0) // first
                    setMargins(line, 0, UIUtils.dpToPx(40f, getResources()), 0, 0);
                else if (index == total - 1) // last
                    setMargins(line, 0, 0, 0, UIUtils.dpToPx(40f, getResources()));
                else
                    setMargins(line, 0, 0, 0, 0);
            }
        }

        private void setMargins(View view, int left, int top, int right, int bottom) {
            // Margins only change when the layout params support them, and requestLayout applies
            // the change.
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(left, top, right, bottom);
                view.requestLayout();
            }
        }

    }

    /**
     * Holds the row's views so getView looks them up only once per inflated row.
     */
    private class ViewHolder {
        public TextView tvDate, tvTime, tvContent, tvScore;
        public View line;
    }


}
