/*
 * A title bar inflated from a layout into this FrameLayout, with a title text, a back icon and a
 * slot on the right for one caller-supplied view. Taps on the back icon go to the TopViewListener
 * given to setTopViewListener. The listener is checked on each tap, so taps before one is set are
 * ignored.
 */
package com.pc.im.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pc.im.sdk.R;

public class IMTopView extends FrameLayout {

    private ImageView mBackIv;
    private TextView mTitleNameTv;
    private FrameLayout mTopRightLayout;

    private TopViewListener mListener;

    public IMTopView(Context context) {
        this(context, null);
    }

    public IMTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout and returns this view, so the
        // lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_im_top, this);
        mTitleNameTv = view.findViewById(R.id.tv_top_title);
        mBackIv = view.findViewById(R.id.iv_top_back);
        mTopRightLayout = view.findViewById(R.id.top_right_layout);
        mBackIv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBackClick();
            }
        });
    }

    public void addRightTopView(View v) {
        // A null view leaves the current right-hand view in place; otherwise the old children are
        // cleared first, so the slot never holds more than v.
        if (v == null) return;
        mTopRightLayout.removeAllViews();
        mTopRightLayout.addView(v);
    }

    public void setTopTitle(String name) {
        // A null or empty name is shown as a blank title.
        name = TextUtils.isEmpty(name) ? "" : name;
        mTitleNameTv.setText(name);
    }

    public void setTopViewListener(TopViewListener listener) {
        this.mListener = listener;
    }

    public interface TopViewListener {
        void onBackClick();
    }
}
