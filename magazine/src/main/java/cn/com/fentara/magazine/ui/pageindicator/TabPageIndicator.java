/*
 * Builds one equal-width tab per pager page and keeps the tab highlight and the pager's page in
 * step both ways. setViewPager registers this object as the pager's page listener and rebuilds the
 * tabs. Tab taps move the pager, and the pager's onPageSelected calls back into setCurrentItem.
 * Page events are then passed on to an optional outside listener.
 */
package cn.com.fentara.magazine.ui.pageindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs titled by the pager's page titles; tapping one shows its page, and the current
 * page's tab is selected. Each tab can show a red point (unread news).
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * The last index passed to setCurrentItem, kept so that a rebuild can restore it.
     */
    private int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the tab row to the full width when the tabs fit, so the weights
        // below split it.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again does nothing, so after an adapter change call
        // notifyDataSetChanged directly.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // This must run after setViewPager, since the pager's adapter is read below; a missing
        // adapter gives no tabs.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Child 0 of each tab is the title and child 1 the red point; setCurrentItem and
            // setPointVisitable rely on that order.
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, pad);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            View point = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            point.setBackground(dot);
            point.setVisibility(View.GONE);
            // The point is pad / 2 + 2 px square: at density 2.0, pad is 20 and the point is 12
            // px, in the tab's top end corner.
            tab.addView(point, new FrameLayout.LayoutParams(pad / 2 + 2, pad / 2 + 2, Gravity.TOP | Gravity.END));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Zero width with weight 1 gives every tab the same share of the row.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Clamps the old selection into range: with 3 pages, index 5 becomes 2, and with no pages
        // it becomes 0.
        setCurrentItem(Math.min(selectedIndex, Math.max(0, count - 1)));
    }

    @Override
    public void setCurrentItem(int item) {
        selectedIndex = item;
        // Setting the pager only when its page differs ends the loop: the pager's onPageSelected
        // calls back here with the same index and stops.
        if (viewPager != null && viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == item);
            ((TextView) ((FrameLayout) tabLayout.getChildAt(i)).getChildAt(0)).setTextColor(i == item ? Color.rgb(0xff, 0x85, 0x23) : Color.DKGRAY);
        }
    }

    /**
     * Shows or hides the red point of the tab at index.
     */
    public void setPointVisitable(int index, boolean visible) {
        // Indexes at or past the tab count are ignored, for example before the tabs are built.
        if (index < tabLayout.getChildCount()) {
            ((FrameLayout) tabLayout.getChildAt(index)).getChildAt(1).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one outside listener is kept; a new call replaces it, and null stops the
        // forwarding.
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the tabs before telling the outside listener.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
