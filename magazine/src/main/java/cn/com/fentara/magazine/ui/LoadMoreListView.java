/*
 * Watches its own scrolling. When scrolling stops with the last item in view, it shows a spinner
 * footer and calls onLoadMore once. The loading flag blocks further calls until onLoadMoreComplete
 * clears it.
 */
package cn.com.fentara.magazine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that asks its OnLoadMoreListener for more rows when it is scrolled to its end, showing a
 * spinner below the rows until onLoadMoreComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private int lastVisibleItem;
    private int totalItemCount;
    private final ProgressBar footer;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new ProgressBar(context);
        footer.setVisibility(View.GONE);
        // The footer cannot be selected and counts among the items, so totalItemCount includes it.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void onLoadMoreComplete() {
        loading = false;
        footer.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem is one past the last visible position, so it reaches totalItemCount when
        // the footer is in view. For example, 20 rows plus the footer give 21 items, and first 15
        // with 6 visible gives 21. totalItemCount > 1 needs at least one row besides the footer.
        if (scrollState == SCROLL_STATE_IDLE && onLoadMoreListener != null && !loading
                && totalItemCount > 1 && lastVisibleItem >= totalItemCount) {
            loading = true;
            footer.setVisibility(View.VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
