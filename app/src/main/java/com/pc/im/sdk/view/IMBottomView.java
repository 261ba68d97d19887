package com.pc.im.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pc.im.sdk.R;

/**
 * The chat's input bar: the message field, the "more" button (the trigger of the more panel, see
 * fragment_im_chat) and the send button, which hands the typed text to the listener and clears the
 * field.
 */
public class IMBottomView extends FrameLayout {

    public EditText mSendMsgView;
    private TextView mSendTv;

    private BottomViewListener mListener;

    public IMBottomView(Context context) {
        this(context, null);
    }

    public IMBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_im_bottom, this);
        mSendMsgView = findViewById(R.id.et_im_bottom_send_msg);
        mSendTv = findViewById(R.id.tv_im_bottom_send);
        // Blank text is not sent.
        mSendTv.setOnClickListener(v -> {
            String text = mSendMsgView.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            if (mListener != null) {
                mListener.sendMessage(text);
            }
            mSendMsgView.setText("");
        });
    }

    public void setBottomViewListener(BottomViewListener listener) {
        this.mListener = listener;
    }

    public interface BottomViewListener {
        void sendMessage(String text);
    }
}
