/*
 * Builds its layout in code in onCreate and keeps every setting in fields, so update can apply
 * them whenever the views exist. Each setter stores a value and calls update, which returns at
 * once until onCreate has made the views. onCreate then calls update itself, so values set before
 * show() still appear. The button handlers read the listener fields at click time, and with no
 * listener a button just dismisses the dialog.
 */
package cn.com.fentara.magazine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An alert with an icon, a title, a text and confirm / cancel buttons. Types: 0 plain, 1 error,
 * 2 success, 3 warning, 4 custom image, 5 progress (shows the custom image when one is set, else a
 * spinner). The setters can be chained and may be called before or after show().
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    private int alertType;
    private String titleText;
    private String contentText;
    /**
     * Null keeps the TextView's default color; once a color is set, it cannot be cleared.
     */
    private Integer titleTextColor;
    private Integer contentTextColor;
    private String confirmText = "OK";
    private String cancelText = "Cancel";
    /**
     * The cancel button stays hidden unless showCancelButton(true) is called.
     */
    private boolean showCancel;
    private Drawable customImage;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    private ImageView iconView;
    private ProgressBar progressView;
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * The type only decides which views are shown, and changeAlertType can change it later.
     */
    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        setCancelable(true);
        // Back cancels the dialog, but a touch outside does not.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be dropped before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels, such as 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        iconView = new ImageView(context);
        progressView = new ProgressBar(context);
        titleView = new TextView(context);
        // The size is in sp, the default unit of setTextSize(float).
        titleView.setTextSize(19);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        // Cancel comes before confirm in the button row.
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(iconView);
        root.addView(progressView);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default dismiss, so the dialog stays open unless the
                // listener closes it.
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        // Applies what the setters stored before the views existed.
        update();
    }

    /** shows the fields on the views once they exist */
    private void update() {
        // Null views mean onCreate has not run yet; the stored fields are applied when it does.
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        titleView.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
        if (titleTextColor != null) {
            titleView.setTextColor(titleTextColor);
        }
        contentView.setText(contentText);
        contentView.setVisibility(contentText == null ? View.GONE : View.VISIBLE);
        if (contentTextColor != null) {
            contentView.setTextColor(contentTextColor);
        }
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // A progress alert shows the spinner only when no custom image is set; with an image it
        // shows the image instead.
        boolean spinner = alertType == PROGRESS_TYPE && customImage == null;
        progressView.setVisibility(spinner ? View.VISIBLE : View.GONE);
        // The icon is hidden for plain alerts and for the spinner. Confirm is hidden for every
        // progress alert, which leaves only the optional cancel button.
        iconView.setVisibility(spinner || alertType == NORMAL_TYPE ? View.GONE : View.VISIBLE);
        confirmButton.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        switch (alertType) {
            case ERROR_TYPE:
                iconView.setImageResource(android.R.drawable.ic_delete);
                break;
            case SUCCESS_TYPE:
                iconView.setImageResource(android.R.drawable.checkbox_on_background);
                break;
            case WARNING_TYPE:
                iconView.setImageResource(android.R.drawable.ic_dialog_alert);
                break;
            // Plain, custom and progress types all land here, and a null custom image clears the
            // icon.
            default:
                iconView.setImageDrawable(customImage);
                break;
        }
    }

    /**
     * On a dialog already shown, this switches the icon, spinner and confirm button at once.
     */
    public SweetAlertDialog changeAlertType(int alertType) {
        this.alertType = alertType;
        update();
        return this;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        update();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        update();
        return this;
    }

    public SweetAlertDialog setTitleTextColor(int color) {
        titleTextColor = color;
        update();
        return this;
    }

    public SweetAlertDialog setContentTextColor(int color) {
        contentTextColor = color;
        update();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        update();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        update();
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        update();
        return this;
    }

    public SweetAlertDialog setCustomImage(Drawable drawable) {
        customImage = drawable;
        update();
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        // Listener setters skip update because the click handlers read these fields only when a
        // button is pressed.
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }
}
