/*
 * A panel that explains a permission request: it inflates a layout with a description text and a
 * confirm button. Taps on the confirm button go to the PermissionListener, if one is set, and
 * setDesc changes the description text.
 */
package com.pc.im.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pc.im.sdk.R;

public class PermissionView extends FrameLayout {

    private TextView mDescTv;
    private TextView mSureTv;

    private PermissionListener mListener;

    public PermissionView(Context context) {
        this(context, null);
    }

    public PermissionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_permission_desc, this);
        mDescTv = findViewById(R.id.tv_permission_desc);
        mSureTv = findViewById(R.id.tv_permission_sure);

        // The listener is read when the tap happens, so taps before setPermissionListener do
        // nothing.
        mSureTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.sureClick();
            }
        });
    }

    public void setDesc(String text) {
        // Null or empty text is skipped, so the description keeps the layout's text or the last
        // text set.
        if (!TextUtils.isEmpty(text)) {
            mDescTv.setText(text);
        }
    }

    public void setPermissionListener(PermissionListener listener) {
        this.mListener = listener;
    }

    public interface PermissionListener {
        void sureClick();
    }
}
