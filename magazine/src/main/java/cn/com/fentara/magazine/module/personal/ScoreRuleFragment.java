/*
 * Shows the signed-in user's points rules as a list with two sections. requestData fetches the
 * user's task details with a session cookie. Gson then parses them into seven
 * ScoreRule.BaseListBean entries in a fixed order. The inner adapter lays these out between two
 * header rows, and every row takes its title from the titles array by list position. The adapter
 * reads dataList directly, so three things must stay aligned: the order of adds in onResponse, the
 * order of titles and getRealPos.
 */
package cn.com.fentara.magazine.module.personal;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.ScoreRule;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreRuleFragment extends Fragment {

    private ListView mListView;
    /**
     * Filled only by onResponse, which adds seven entries in the order open, read, share, comment,
     * read-home, login, bind-phone; it stays empty until a response arrives.
     */
    private List<ScoreRule.BaseListBean> dataList = new ArrayList<>();
    private ScoreRuleAdapter mAdapter = new ScoreRuleAdapter();
    /**
     * Indexed by list position, not by data index: nine titles for nine rows, with entries 0 and 6
     * used by the header rows.
     */
    private int[] titles = new int[]{R.string.today_task, R.string.open_magazine, R.string.read_article, R.string.share_article, R.string.comment_article,
            R.string.read_home_news, R.string.special_task, R.string.first_login, R.string.bind_phone};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Mofang.onExtEvent(getActivity(), 7195, "page", null,
                0, null, null, null);
        // Page-view reporting runs both here and from onResume/setUserVisibleHint, so the screen
        // is counted however it becomes visible.
        return inflater.inflate(R.layout.score_rule_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestData();
        mListView = (ListView) view.findViewById(R.id.score_rule_listview);
        // The adapter reports zero rows while dataList is empty, so the list stays blank until the
        // request succeeds.
        mListView.setAdapter(mAdapter);
    }

    private void requestData() {
        // Needs a logged-in account, because the user id from getLoginAccount goes into the query
        // string and a null account would throw here.
        String url = URLConfig.USER_OPER_DETIAL + "?account=" + AccountUtils.getLoginAccount(getActivity()).getUserId() + "&mag=pchouse";
        Map<String, String> headMap = new HashMap<>();
        // The session id is sent as a Cookie header named by COMMON_SESSION_ID, so the server can
        // tie the request to the current login.
        headMap.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + AccountUtils.getSessionId(getActivity()));
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                super.onFailure(errorNo, e);
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {
                super.onResponse(object, response);
                try {
                    Gson gson = new Gson();
                    ScoreRule.ListBean bean = gson.fromJson(response.getResponse(), ScoreRule.class).getList();
                    // Cleared first so a repeated response replaces the rows instead of appending
                    // to them. The add order below is what getRealPos and titles expect; for
                    // example, getLogin lands at data index 5 and is shown at list position 7
                    // under first_login.
                    dataList.clear();
                    dataList.add(bean.getOpen());
                    dataList.add(bean.getRead());
                    dataList.add(bean.getShare());
                    dataList.add(bean.getComment());
                    dataList.add(bean.getReadHomeInfo());
                    dataList.add(bean.getLogin());
                    dataList.add(bean.getBindphone());
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headMap, null);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Paired with the check in onResume. This branch covers a fragment that becomes visible
        // after it was resumed, and onResume covers resuming while already visible.
        if (isVisibleToUser) {

            MoFangUtil.onResume(getActivity(), "获取规则");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            MoFangUtil.onResume(getActivity(), "获取规则");

        }
    }

    private class ScoreRuleAdapter extends BaseAdapter {
        /**
         * TYPE_ONE marks header rows and TYPE_TWO marks task rows; getItemViewType returns the
         * same values as literals.
         */
        private final int TYPE_ONE = 0;
        private final int TYPE_TWO = 1;
        private final int TYPE_COUNT = 2;

        // Positions 0 and 6 are section headers
        @Override
        public int getItemViewType(int position) {
            return position == 0 || position == 6 ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getCount() {
            // The two header rows are added to the data count, so seven entries give nine rows,
            // one per titles entry. With no data, not even the headers show.
            return dataList.isEmpty() ? 0 : dataList.size() + 2;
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

            if (getItemViewType(position) == TYPE_ONE) {
                if (null == convertView) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.score_rule_item2, null);
                }
                TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                tvTitle.setText(titles[position]);
            } else if (getItemViewType(position) == TYPE_TWO) {
                if (null == convertView) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.score_rule_item, null);
                }
                TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tvAddScore = (TextView) convertView.findViewById(R.id.tv_add_score);
                TextView tvProgress = (TextView) convertView.findViewById(R.id.tv_progress);

                tvTitle.setText(titles[position]);
                // Task rows take their title by list position but their data through getRealPos.
                // For example, position 8 shows titles[8] with dataList.get(6).
                ScoreRule.BaseListBean bean = dataList.get(getRealPos(position));
                tvAddScore.setText("+" + bean.getCoin());
                // A task counts as finished only when count equals limit1 exactly. Otherwise it
                // shows earned points against possible points: coin 2, count 1 and limit1 3 give
                // "2/6".
                if (bean.getCount() == bean.getLimit1()) {
                    tvProgress.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                    tvProgress.setText(R.string.finished);
                } else {
                    tvProgress.setTextColor(getResources().getColor(R.color.grey_font));
                    tvProgress.setText(bean.getCount() * bean.getCoin() + "/" + bean.getLimit1() * bean.getCoin());
                }
            }


            return convertView;
        }


        // Maps a list position to a data index, skipping the header rows
        private int getRealPos(int position) {
            // Position 6 is a header and never reaches here from getView. Positions 1 to 5 map to
            // 0 to 4, and positions 7 and 8 map to 5 and 6.
            if (position > 6) {
                return position - 2;
            }
            if (position > 0) {
                return position - 1;
            }
            return position;
        }
    }
}
