/*
 * Keeps its own copy of the drawer items and feeds them through one adapter to each ListView that
 * is a direct child. replaceWith swaps the list, attaches the adapter and refreshes it, and
 * getView builds one TextView per row from an item.
 */
package cn.com.fentara.magazine.ui.navigtaion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fentara.magazine.ui.NavigationDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the drawer's menu list (its ListView child) and shows the drawer items in it: icon, title
 * and counter, the selected item in bold and main items larger.
 */
public class NavigationDrawerView extends FrameLayout {
    private final List<NavigationDrawerItem> items = new ArrayList<NavigationDrawerItem>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NavigationDrawerItem item = items.get(position);
            // Recycled rows are reused only when they are TextViews; anything else gets a fresh
            // one.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            // 12 dp in pixels: at density 2.0 the padding and icon gap are 24 px.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setCompoundDrawablePadding(pad);
            // An icon id of 0 leaves the left drawable empty.
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
            // A count of "3" on "Inbox" shows "Inbox  3"; a null or empty count shows the name
            // alone.
            view.setText(item.getCount() == null || item.getCount().isEmpty() ? item.getItemName() : item.getItemName() + "  " + item.getCount());
            view.setTextSize(item.isMainItem() ? 16 : 14);
            view.setTypeface(null, item.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
            view.setTextColor(Color.DKGRAY);
            return view;
        }
    };

    public NavigationDrawerView(Context context) {
        super(context);
    }

    public NavigationDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void replaceWith(List<NavigationDrawerItem> newItems) {
        // newItems is copied, so later changes to the caller's list show only after the next call;
        // it must not be null.
        items.clear();
        items.addAll(newItems);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                ((ListView) getChildAt(i)).setAdapter(adapter);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
