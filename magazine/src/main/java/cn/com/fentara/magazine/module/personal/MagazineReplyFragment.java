/*
 * Shows the logged-in account's replies and likes on its magazine comments as a paged
 * pull-to-refresh list, and lets the user answer one of them. Page requests go through
 * requestData, whose callback rewrites dataList and notifies ReplyAdapter; pageNo and pageCount
 * persist between calls to decide when load-more stops. Tapping a row's reply button stores its
 * index in currentPos and focuses the input, which shows the comment toolbar. The send button then
 * posts the text as a reply to dataList entry currentPos. Analytics page resumes are reported only
 * while the fragment is visible to the user.
 */
package cn.com.fentara.magazine.module.personal;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.SoftInputUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Reply;
import cn.com.fentara.magazine.common.PullToRefreshListView;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.ui.material.ButtonFlat;
import cn.com.fentara.magazine.ui.material.MaterialEditText;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MagazineReplyFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
    private PullToRefreshListView mListView;
    private Toolbar mCommentTl;
    private MaterialEditText mDiscussMet;
    private ButtonFlat mDiscussBf;
    /**
     * Rows backing ReplyAdapter; the response callback replaces them on refresh and appends to
     * them on load-more.
     */
    private List<Reply.DataBean> dataList = new ArrayList<>(); // 数据源
    /**
     * Index into dataList of the row whose reply button was last tapped; it starts at 0 and is
     * read by onClick when sending.
     */
    private int currentPos;      // 当前点击回复的位置
    private ReplyAdapter mAdapter = new ReplyAdapter();
    /**
     * Page last requested, counting from 1; it is rolled back whenever a load-more yields nothing,
     * so the same page is asked for again.
     */
    private int pageNo = 1; // 默认的pageNo
    /**
     * Total pages reported by the latest response; load-more stops requesting once pageNo would
     * pass it.
     */
    private int pageCount = 1; // 总的页数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records a page event with Mofang each time the view is created.
        Mofang.onExtEvent(getActivity(), 7179 ,"page",null,0, null,null,null);
        View view = inflater.inflate(R.layout.magazine_reply_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before listeners and the adapter are attached, and the first refresh
        // comes last because its callback touches mListView.
        initView(view);
        addListener();
        initData();
        requestData(false);
    }

    private void initView(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.reply_listview);
        mCommentTl = (Toolbar) view.findViewById(R.id.comment_tl);
        mDiscussMet = (MaterialEditText) view.findViewById(R.id.discuss_met);
        mDiscussBf = (ButtonFlat) view.findViewById(R.id.discuss_bf);
    }

    private void addListener() {
        mListView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                requestData(false);
            }

            @Override
            public void onLoadMore() {
                requestData(true);
            }
        });
        mDiscussBf.setOnClickListener(this);
        // The comment toolbar is shown only while the input has focus; losing focus hides it and
        // closes the keyboard.
        mDiscussMet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCommentTl.setVisibility(View.VISIBLE);
                } else {
                    mCommentTl.setVisibility(View.GONE);
                    SoftInputUtils.closedSoftInput(getActivity());
                }
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnTouchListener(this);
    }

    private void initData() {
        // Load-more stays enabled; requestData itself stops the footer when no pages remain.
        mListView.setPullLoadEnable(true);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 进行网络获取数据
     */
    private void requestData(final boolean isLoadMore) {
        // Refresh always restarts from page 1, and load-more advances one page. Example: with
        // pageCount 3 and pageNo 3, load-more makes pageNo 4, which passes pageCount, so the
        // footer is stopped, pageNo returns to 3 and no request is sent.
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        if (isLoadMore && pageNo > pageCount) {
            mListView.stopLoadMore();
            pageNo--;
            return;
        }
        // The page size is fixed at 10 items, and the account id comes from the logged-in account.
        String url = URLConfig.REPLY_AND_SUPORT + "?accountId=" + AccountUtils.getLoginAccount(getActivity()).getUserId() + "&pageNo="
                + pageNo + "&pageSize=" + 10;
        Map<String, String> body = new HashMap<>();
        // The session id is sent as a Cookie value named by COMMON_SESSION_ID so the server can
        // tie the request to the account.
        body.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + AccountUtils.getSessionId(getActivity()));
        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                super.onResponse(data, pcResponse);
                // Both indicators are stopped whatever the request kind, so one callback serves
                // both refresh and load-more.
                mListView.stopLoadMore();
                mListView.stopRefresh(true);
                try {
                    Gson gson = new Gson();
                    Reply reply = gson.fromJson(pcResponse.getResponse(), Reply.class);
                    // pageCount is taken from every successful response, so later load-more checks
                    // use the server's current total.
                    pageCount = reply.getPageCount();
                    if (isLoadMore) {
                        // An empty extra page is not counted as loaded, so pageNo steps back; a
                        // refresh instead replaces the whole list.
                        if (reply.getData().isEmpty()) pageNo--;
                    } else {
                        dataList.clear();
                    }
                    dataList.addAll(reply.getData());
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that fails to parse leaves dataList unchanged; for load-more the page
                    // counter is rolled back so that page can be requested again.
                    if (isLoadMore) pageNo--;
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                super.onFailure(errorCode, e);
                // Same rollback as a parse failure; stopRefresh gets false here instead of the
                // true passed on success.
                if (isLoadMore) pageNo--;
                mListView.stopLoadMore();
                mListView.stopRefresh(false);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", body, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list hides the comment toolbar and keyboard; returning false lets the
        // list still scroll and handle clicks.
        mCommentTl.setVisibility(View.GONE);
        SoftInputUtils.closedSoftInput(getActivity());
        return false;
    }

    @Override
    public void onClick(View v) {
        // 进行发布回复的网络请求
        if( mDiscussMet.getText().toString().length() < 5 ) {
            // Reached when the input has fewer than 5 characters: the hint and a toast state the
            // limit, and no request is made.
            mDiscussMet.setFloatingLabel(2);
            mDiscussMet.setHint("评论不能少于5个字!");
            Toast.makeText(getActivity(),"评论不能少于5个字!",Toast.LENGTH_SHORT).show();
        } else {
            // Sends the input as a reply to the row chosen through its reply button, looked up in
            // dataList by currentPos.
            PersonalBiz.sendReply(getActivity(), true, mDiscussMet.getText().toString(), dataList.get(currentPos), new HttpCallBack() {
                @Override
                public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                    super.onResponse(data, pcResponse);
                    try {
                        JSONObject object = new JSONObject(pcResponse.getResponse());
                        // A status of 0 counts as success; any other status, or a body that is not
                        // JSON, shows the failure toast.
                        int status = object.optInt("status");
                        if( status == 0 ) {
                            //发表成功
                            showSuccessToast();
                            // On success the keyboard closes and the toolbar hides.
                            SoftInputUtils.closedSoftInput(getActivity());
                            mCommentTl.setVisibility(View.GONE);
                        } else {
                            showFailToast();
                        }
                    } catch (JSONException e) {
                        showFailToast();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, Exception e) {
                    super.onFailure(errorCode, e);
                    showFailToast();
                }
            });
        }
    }

    private void showSuccessToast() {
        // Builds a custom toast from toast_send_layout with the success icon and text, placed at
        // the top of the screen with a 100 pixel downward offset.
        LinearLayout toast = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.toast_send_layout, null);
        ImageView mImageView = (ImageView)toast.findViewById(R.id.toast_img);
        mImageView.setImageResource(R.drawable.toast_send_success);
        TextView mTextView = (TextView)toast.findViewById(R.id.toast_text);
        mTextView.setText("发表成功");
        Toast sendSuccessToast = new Toast(getActivity());
        sendSuccessToast.setGravity(Gravity.TOP, 0, 100);
        sendSuccessToast.setDuration(Toast.LENGTH_SHORT);
        sendSuccessToast.setView(toast);
        sendSuccessToast.show();
    }

    private void showFailToast() {
        // Same layout and position as showSuccessToast, with the failure icon and text.
        LinearLayout toast = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.toast_send_layout, null);
        ImageView mImageView = (ImageView)toast.findViewById(R.id.toast_img);
        mImageView.setImageResource(R.drawable.toast_send_fail);
        TextView mTextView = (TextView)toast.findViewById(R.id.toast_text);
        mTextView.setText("发表失败");
        Toast sendFailToast = new Toast(getActivity());
        sendFailToast.setGravity(Gravity.TOP, 0, 100);
        sendFailToast.setDuration(Toast.LENGTH_SHORT);
        sendFailToast.setView(toast);
        sendFailToast.show();
    }


    /******************
     * 数据源适配器
     ****************************/
    class ReplyAdapter extends BaseAdapter {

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
            // Rows are identified by their message id rather than by their position.
            return dataList.get(position).getMessageId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are reused through a ViewHolder stored as the row's tag, so findViewById runs
            // only when a row is first inflated.
            final Reply.DataBean bean = dataList.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.magazine_reply_item, null);
                holder = new ViewHolder();
                holder.civFace = (CircleImageView) convertView.findViewById(R.id.civ_face);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvReplyBtn = (TextView) convertView.findViewById(R.id.tv_reply_btn);
                holder.tvReplyContent = (TextView) convertView.findViewById(R.id.tv_reply_content);
                holder.tvMySelfContent = (TextView) convertView.findViewById(R.id.tv_myself_content);
                holder.tvFrom = (TextView) convertView.findViewById(R.id.tv_from);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An empty face URL falls back to the default avatar, which also replaces any image
            // left over from a recycled row.
            if (TextUtils.isEmpty(bean.getReplyRefs().getFace())) {
                holder.civFace.setImageResource(R.drawable.bg_bbs_default_avatar);
            } else {
                ImageLoaderUtil.display(bean.getReplyRefs().getFace(), holder.civFace);
            }
            holder.tvName.setText(bean.getReplyRefs().getNickName());
            holder.tvTime.setText(bean.getReplyRefs().getCreateTime());
            holder.tvFrom.setText(bean.getArticleTitle());

            // Rows whose messageType is commentReply are replies; every other type is shown as a
            // like, with an icon instead of reply text and no reply button.
            if (bean.getMessageType().equals("commentReply")) {
                holder.tvReplyContent.setText(bean.getReplyRefs().getContent());
                holder.tvReplyContent.setBackground(null);
                holder.tvReplyBtn.setVisibility(View.VISIBLE);
                SpannableString ss = new SpannableString("回复了 我 的评论: " + bean.getContent());
                // 0xffaaaaaa is opaque grey. Span 0 to 3 greys 回复了 and span 6 to 10 greys 的评论:, so
                // 我 and the comment that follows keep the default colour.
                ss.setSpan(new ForegroundColorSpan(0xffaaaaaa), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(0xffaaaaaa), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvMySelfContent.setText(ss);
            } else {
                holder.tvReplyContent.setText("");
                holder.tvReplyContent.setBackgroundResource(R.drawable.icon_like);
                holder.tvReplyBtn.setVisibility(View.GONE);
                SpannableString ss = new SpannableString("赞了 我 的评论: " + bean.getContent());
                // Same pattern shifted by one character: span 0 to 2 covers 赞了 and span 5 to 9
                // covers 的评论:.
                ss.setSpan(new ForegroundColorSpan(0xffaaaaaa), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(0xffaaaaaa), 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvMySelfContent.setText(ss);
            }

            // The listener is set on every bind because a recycled row would otherwise keep the
            // position and bean of the row it showed earlier.
            holder.tvReplyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 回复操作
                    currentPos = position;
                    mDiscussMet.requestFocus();
                    // Focusing the input fires the focus listener that shows the toolbar, and the
                    // hint names the user being answered.
                    mDiscussMet.setHint("回复" + bean.getReplyRefs().getNickName());
                    SoftInputUtils.openSoftInputImmediately(getActivity());
                }
            });
            return convertView;
        }

    }

    /**
     * Cached child views of one reply row.
     */
    static class ViewHolder {
        CircleImageView civFace;
        TextView tvName;
        TextView tvTime;
        TextView tvReplyBtn;
        TextView tvReplyContent;
        TextView tvMySelfContent;
        TextView tvFrom;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts a page resume when the fragment becomes visible, for example on a page switch;
        // onResume covers returning while it is already visible.
        if (isVisibleToUser) {
            MoFangUtil.onResume(getActivity(),"期刊回复");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            MoFangUtil.onResume(getActivity(),"期刊回复");
        }
    }
}
