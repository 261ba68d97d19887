/*
 * Renders each ContentInfo as a plain TextView that shows its name. It reuses a recycled view when
 * that view is a TextView and pads every view equally on all four sides.
 */
package cn.com.albeza.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.albeza.content.ContentInfo;

import java.util.List;

/**
 * The apps a recommendation offers, each by its name.
 */
class ItemAdapter extends ArrayAdapter<ContentInfo> {

    ItemAdapter(Activity activity, int resource, List<ContentInfo> items) {
        super(activity, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any other kind of recycled view is replaced by a new TextView, so the resource passed to
        // the constructor plays no part in this getView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        // 12 dp in pixels: at density 2.0 the padding is 24 px, and the int cast drops any
        // fraction.
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(getItem(position).name);
        return view;
    }
}
