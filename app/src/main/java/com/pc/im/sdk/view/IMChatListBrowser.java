package com.pc.im.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pc.im.sdk.R;
import com.pc.im.sdk.adapter.IMChatAdapter;
import com.pc.im.sdk.bean.UIMessage;

import java.util.List;

/**
 * The chat's message list, oldest at the top. Pulling down loads the older page; the spinner runs
 * from initChatBrowser until the first page (or its failure) is in, and after each pull.
 */
public class IMChatListBrowser extends FrameLayout {

    private SwipeRefreshLayout mRefreshView;
    private RecyclerView mChatListView;
    private IMChatAdapter mAdapter;
    private ChatBrowserListener mListener;

    public IMChatListBrowser(Context context) {
        this(context, null);
    }

    public IMChatListBrowser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMChatListBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_chat_browser, this);
        mRefreshView = findViewById(R.id.chat_refresh_view);
        mChatListView = findViewById(R.id.chat_list_view);
    }

    public void setChatBrowserListener(ChatBrowserListener listener) {
        this.mListener = listener;
    }

    /** Builds the adapter with the listener's custom item layouts; call after setChatBrowserListener. */
    @SuppressLint("ClickableViewAccessibility")
    public void initChatBrowser() {
        mAdapter = new IMChatAdapter(getContext());
        int[] extra = mListener.customItemResources();
        if (extra != null) {
            mAdapter.addExtraResources(extra);
        }
        mAdapter.setChatItemListener(new IMChatAdapter.ChatItemListener() {
            @Override
            public int getItemViewType(UIMessage message, int baseCount) {
                return mListener.getItemViewType(message, baseCount);
            }

            @Override
            public void bindView(View v, UIMessage data, int position) {
                mListener.bindView(v, data, position);
            }

            @Override
            public void showImage(String url) {
                mListener.showImage(url);
            }
        });
        mChatListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mChatListView.setAdapter(mAdapter);
        // A touch on the messages closes the keyboard or the open panel.
        mChatListView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mListener.hidePanel();
            }
            return false;
        });
        mChatListView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> reportUnfilledHeight());
        mRefreshView.setOnRefreshListener(() -> mListener.loadMore());
        mRefreshView.setRefreshing(true);
    }

    /** The list's height that its messages leave empty. */
    private void reportUnfilledHeight() {
        int unfilled = mChatListView.getHeight() - mChatListView.computeVerticalScrollRange();
        mListener.unfilledHeight(Math.max(unfilled, 0));
    }

    /** A new message (sent or received) at the bottom. */
    public void addMessage(UIMessage message) {
        mAdapter.add(message);
        scrollChatToBottom();
    }

    /** An older page (oldest first) above the messages shown. */
    public void addAllMessage(List<UIMessage> messages) {
        mAdapter.addLoadPrevious(messages);
    }

    /** Whether pulling down can load an older page. */
    public void hasLoadMore(boolean hasMore) {
        mRefreshView.setEnabled(hasMore);
    }

    public void finishLoadRefresh() {
        mRefreshView.setRefreshing(false);
    }

    /** Marks the message with this id as not sent. */
    public void sendMsgError(int messageId) {
        List<UIMessage> messages = mAdapter.getDataSource();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId() == messageId) {
                messages.get(i).setSendFail();
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    public void scrollChatToBottom() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mChatListView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    public void onDestroy() {
        mRefreshView.setOnRefreshListener(null);
        mChatListView.setAdapter(null);
    }

    public interface ChatBrowserListener {
        void hidePanel();

        /** The list's empty height below its messages, in px. */
        void unfilledHeight(int height);

        /** Pulled down: load the older page. */
        void loadMore();

        void showImage(String path);

        /** Layouts of custom message items, or null. */
        int[] customItemResources();

        int getItemViewType(UIMessage message, int position);

        void bindView(View item, UIMessage uiMessage, int position);
    }
}
