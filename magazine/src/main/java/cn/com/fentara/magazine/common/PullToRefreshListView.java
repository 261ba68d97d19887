/*
 * Turns a ListView into a pull-to-refresh list: onTouchEvent grows the header row as the finger
 * drags down, and letting go past refreshHeight fires onRefresh, while onScrollStateChanged fires
 * onLoadMore once the list comes to rest with its last row shown. The refreshing and loading flags
 * block repeat calls until the owner calls the matching stop method. After a failed refresh the
 * footer becomes a retry prompt, and its click reruns the refresh instead of loading more.
 */
package cn.com.fentara.magazine.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose first row is a PullToRefreshListViewHeader: pulled down past its height it asks the
 * listener to refresh; scrolled to its end it asks for the next page (the footer shows the state).
 * stopRefresh and stopLoadMore end the two.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger travel is divided by this, so a 90 px drag opens the header by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;

    private final PullToRefreshListViewHeader headerView;
    private final TextView footerView;
    /**
     * 60 dp in pixels, so 180 px at density 3, which also gives the footer 45 px padding; it is
     * both the release threshold and the height the header holds while refreshing.
     */
    private final int refreshHeight;
    private PullAndRefreshListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * Set only when stopRefresh(false) ends a refresh that was running; it decides whether a
     * footer click retries the refresh or loads more.
     */
    private boolean refreshFailed;
    /**
     * -1 marks that no gesture is being tracked; it is reset on every action other than down and
     * move.
     */
    private float lastY = -1;
    private int lastVisibleItem;
    private int totalItemCount;

    public interface PullAndRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new PullToRefreshListViewHeader(context);
        // The header sits at position 0, so getFirstVisiblePosition() == 0 means the header row is
        // at the top.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        int pad = refreshHeight / 4;
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setGravity(android.view.Gravity.CENTER);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshFailed) {
                    retryRefresh();
                } else {
                    startLoadMore();
                }
            }
        });
        setOnScrollListener(this);
    }

    public void setPullAndRefreshListViewListener(PullAndRefreshListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            headerView.setVisiableHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer-count check keeps the footer from being added twice when load is enabled
        // again.
        if (enable && getFooterViewsCount() == 0) {
            footerView.setText("加载更多");
            addFooterView(footerView, null, false);
        } else if (!enable) {
            removeFooterView(footerView);
        }
    }

    /**
     * Ends a refresh; the header closes either way.
     */
    public void stopRefresh(boolean success) {
        // A failing stop that arrives while no refresh is running still changes the footer text
        // but does not add the footer or arm a retry.
        refreshFailed = !success && refreshing;
        refreshing = false;
        headerView.setState(PullToRefreshListViewHeader.STATE_NORMAL);
        headerView.setVisiableHeight(0);
        if (!success) {
            if (refreshFailed && getFooterViewsCount() == 0) {
                addFooterView(footerView, null, false);
            }
            footerView.setText("加载失败,点击重试");
        } else if (!pullLoadEnable) {
            removeFooterView(footerView);
        }
    }

    private void retryRefresh() {
        refreshFailed = false;
        if (pullLoadEnable) {
            footerView.setText("加载更多");
        } else {
            removeFooterView(footerView);
        }
        // Starts the refresh the same way as a release past the threshold: it opens the header to
        // refreshHeight and then calls onRefresh.
        if (!refreshing && listener != null) {
            refreshing = true;
            headerView.setState(PullToRefreshListViewHeader.STATE_REFRESHING);
            headerView.setVisiableHeight(refreshHeight);
            listener.onRefresh();
        }
    }

    public void stopLoadMore() {
        loading = false;
        refreshFailed = false;
        footerView.setText("加载更多");
    }

    private void startLoadMore() {
        // The loading flag stays set until stopLoadMore, so both scroll stops and footer clicks
        // are ignored while a page is being fetched.
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            refreshFailed = false;
            footerView.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used so that the header changing height under the
                // finger does not change the measured movement.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    int height = (int) (headerView.getVisiableHeight() + deltaY / PULL_RATIO);
                    headerView.setVisiableHeight(height);
                    headerView.setState(height > refreshHeight ? PullToRefreshListViewHeader.STATE_READY : PullToRefreshListViewHeader.STATE_NORMAL);
                    // Pins the list to the header row so the list does not scroll while the header
                    // is being resized.
                    setSelection(0);
                    // The move is consumed, so the ListView does not scroll for it as well.
                    return true;
                }
                break;
            default:
                lastY = -1;
                // A release with the header open past 60 dp starts the refresh; a shorter pull
                // just collapses, unless a refresh is already holding the header open.
                if (pullRefreshEnable && !refreshing && headerView.getVisiableHeight() > refreshHeight) {
                    refreshing = true;
                    headerView.setState(PullToRefreshListViewHeader.STATE_REFRESHING);
                    headerView.setVisiableHeight(refreshHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    headerView.setVisiableHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads when the sum from onScroll reaches the total, which counts the header and footer
        // rows: with first 10, 5 visible and 15 in all, 15 >= 15 triggers it.
        if (scrollState == SCROLL_STATE_IDLE && totalItemCount > 0 && lastVisibleItem >= totalItemCount) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
