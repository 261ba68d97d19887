/*
 * Shows each MFFeedback as a plain TextView row, aligned by user type and captioned with a
 * formatted time. The adapter keeps the caller's list itself, so changes to it appear after
 * notifyDataSetChanged.
 */
package cn.com.fentara.magazine.module.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.imofan.android.basic.feedback.MFFeedback;

import java.util.List;

/**
 * The feedback conversation: the user's messages (user type 0) on the right, the replies on the
 * left, each with its time.
 */
public class FeedbackBaseAdapter extends BaseAdapter {
    private final Context context;
    private final List<MFFeedback> list;

    public FeedbackBaseAdapter(Context context, List<MFFeedback> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MFFeedback feedback = list.get(position);
        // A reused row would keep the previous row's settings, so padding, gravity and text are
        // set again every time.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(feedback.getUserType() == 0 ? Gravity.END : Gravity.START);
        String time = "";
        try {
            // The timestamp is read as seconds, so "1500000000" becomes 1500000000000 ms before
            // formatting; text that does not parse, null included, is shown as it is.
            time = DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(feedback.getTimestamp()) * 1000).toString();
        } catch (NumberFormatException e) {
            time = feedback.getTimestamp();
        }
        view.setText(feedback.getContent() + "\n" + time);
        return view;
    }
}
