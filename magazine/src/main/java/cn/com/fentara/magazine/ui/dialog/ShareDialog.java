/*
 * Shows a bottom-sheet share dialog whose share rows and cancel row all route taps through one
 * click handler to a caller-supplied callback object. The constructor inflates the layout, wires
 * each row to this dialog and sizes the window, so callers then register callbacks with
 * setOnItemClickListener before or after showing it; the handler reads the field at tap time.
 */
package cn.com.fentara.magazine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.fentara.magazine.R;

/**
 * Bottom sheet with five share targets and a cancel entry.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Each share row maps to exactly one of these methods, called at most once per tap.
     */
    public interface OnItemClickListener {
        public void shareToWeChat();

        public void shareToWeChatFriends();

        public void shareToSina();

        public void shareToQQ();

        public void shareToQQzone();
    }


    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;

    public ShareDialog(Context context) {
        // Defaults to the app's custom_dialog theme; the other constructor takes a different one.
        this(context, R.style.custom_dialog);
    }

    public ShareDialog(Context context, int style) {
        super(context, style);
        init();
    }

    private void init() {
        // The content view must be set before findViewById, and every id below must exist in this
        // layout or the call throws NullPointerException.
        setContentView(R.layout.share_dialog_layout);
        findViewById(R.id.ll_share_sina).setOnClickListener(this);
        findViewById(R.id.ll_share_qqfriends).setOnClickListener(this);
        findViewById(R.id.ll_share_qzone).setOnClickListener(this);
        findViewById(R.id.ll_share_wechat_friends).setOnClickListener(this);
        findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Full width, anchored to the bottom, with its own enter and exit animation.
        Window win = getWindow();
        // The width change only takes effect once the attributes are written back through
        // setAttributes.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialog_animation);
    }

    /**
     * Replaces any earlier listener; passing null makes every row inert.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onClick(View v) {
        // With no listener set, no tap does anything, not even cancel.
        if (listener != null) {
            // An unlisted id runs no callback but still reaches the dismiss below.
            switch (v.getId()) {
                case R.id.ll_share_sina:
                    listener.shareToSina();
                    break;
                case R.id.ll_share_qqfriends:
                    listener.shareToQQ();
                    break;
                case R.id.ll_share_qzone:
                    listener.shareToQQzone();
                    break;
                case R.id.ll_share_wechat_friends:
                    listener.shareToWeChatFriends();
                    break;
                case R.id.ll_share_wechat:
                    listener.shareToWeChat();
                    break;
                case R.id.tv_cancel:
                    dismiss();
                    break;
            }
            // Every tap closes the dialog after its callback has run.
            dismiss();
        }

    }
}
