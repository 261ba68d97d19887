/*
 * Wraps a centred Dialog with a transparent background that shows either a loading spinner or an
 * image, with optional text, over an Activity. The first show call builds the dialog through init.
 * Later calls reuse it and only update the text, the spinner/image visibility and the image.
 * cancel, and the delayed variants that post to a Handler bound to the constructing thread's
 * looper, close the dialog only while its owning activity is not finishing.
 */
package cn.com.fentara.magazine.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.com.fentara.magazine.R;

public class WaitDialog {
    private Dialog dialog;
    private Activity context;
    private ImageView image;
    private ProgressBar progressBar;
    private TextView titleText;
    private Handler handler;

    /**
     * Rejecting null here guarantees that context is non-null for every later method.
     */
    public WaitDialog(Activity context) {
        if (context == null) {
            throw new IllegalArgumentException("Creat WaitDialog: params null(context)");
        }
        this.context = context;
        // The no-argument Handler binds to the calling thread's looper, so this object must be
        // created on a thread that has one, normally the UI thread.
        handler = new Handler();
    }

    private void init() {
        if (context != null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setGravity(Gravity.CENTER);
            //背景透明
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.wait_dialog_layout, null);
            image = (ImageView) view.findViewById(R.id.app_toast_dialog_img);
            progressBar = view.findViewById(R.id.app_toast_dialog_progressBar);
            titleText = (TextView) view.findViewById(R.id.app_toast_dialog_text);
            // By default, an outside touch or the back key dismisses the loading dialog;
            // setCancelable can change this once the dialog exists.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(view);
        }
    }


    /**
     * When lod is true the spinner shows and the image hides; when false the reverse holds. A null
     * resource or empty text leaves the previous image or text in place.
     */
    public void show(String text, boolean lod, Integer resource) {
        if (dialog == null) {
            init();
        }

        // This check avoids adding a window to an activity that is already closing; the dialog
        // stays built but hidden.
        if (context.isFinishing()) {
            return;
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        setDialog(text, lod, resource);
    }

    private void setDialog(String text, boolean lod, Integer resource) {
        // Null or empty text keeps whatever text the dialog showed before, because the view is
        // reused across calls.
        if (titleText != null && !TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
        if (progressBar != null && image != null) {
            if (lod) {
                progressBar.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
            }
        }
        // The drawable is applied as the image's background, not its source.
        if (resource != null && image != null && context != null) {
            image.setBackgroundDrawable(context.getResources().getDrawable(resource));
        }
    }

    /**
     * 关闭Dialog
     */
    public void cancel() {
        if (dialog != null && dialog.getContext() != null) {
            // This is true unless the dialog's context is an Activity (FragmentActivity included)
            // that is finishing. For example, for a finishing activity it is false and the dialog
            // is left alone.
            boolean isDialog = (!(dialog.getContext() instanceof FragmentActivity) || !((FragmentActivity) dialog.getContext()).isFinishing()) && (!(dialog.getContext() instanceof Activity) || !((Activity) dialog.getContext()).isFinishing());
            if (isDialog) {
                dialog.cancel();
            }
        }
    }

    /**
     * 延时取消Loading
     */
    public void delayCancel(int duringTime) {
        if (handler != null) {
            // After duringTime milliseconds, cancel runs with its usual finishing-activity check.
            // Nothing removes the posted runnable, so it fires even if the dialog was already
            // closed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            }, duringTime);
        }
    }

    public void delayCancel(int duringTime, DelayCancelListener listener) {
        if (handler != null) {
            // The listener runs after cancel even when cancel skipped closing because the activity
            // was finishing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancel();
                    if (listener != null) {
                        listener.onDeal();
                    }
                }
            }, duringTime);
        }
    }

    public interface DelayCancelListener {
        public void onDeal();
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Before the first show, dialog is still null, so this call has no effect.
     */
    public void setCancelable(boolean flag) {
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
    }

}
