// Stand-in for AndoWidget's ando.widget.pickerview.view.BasePickerView: inflates the picker's
// custom layout (handing it to the CustomListener), then shows it at the bottom of the activity
// over a dimmed backdrop (a tap on the backdrop closes it when the picker is cancelable), or in a
// dialog when it was built as one.
package ando.widget.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ando.widget.pickerview.configure.PickerOptions;
import ando.widget.wheelview.WheelView;

public abstract class BasePickerView {

    protected final PickerOptions options;
    protected final View contentView;
    private final FrameLayout backdrop;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        backdrop = new FrameLayout(options.context);
        backdrop.setBackgroundColor(0x60000000);
        contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, backdrop, false);
        if (options.customListener != null) options.customListener.customLayout(contentView);
    }

    /** The wheel of the custom layout with this id name, styled as the builder asked. */
    protected WheelView wheel(String idName) {
        int id = options.context.getResources().getIdentifier(idName, "id", options.context.getPackageName());
        WheelView wheel = id == 0 ? null : contentView.findViewById(id);
        if (wheel != null) {
            if (options.textSizeContent > 0) {
                wheel.setTextSize(options.textSizeContent * options.context.getResources().getDisplayMetrics().scaledDensity);
            }
            if (options.textColorCenter != 0) wheel.setTextColor(options.textColorCenter);
        }
        return wheel;
    }

    public void show() {
        if (isShowing()) return;
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.setCancelable(options.cancelable);
            dialog.setContentView(contentView);
            if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            return;
        }
        ViewGroup root = ((Activity) options.context).findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        backdrop.addView(contentView, params);
        backdrop.setOnClickListener(v -> {
            if (options.cancelable) dismiss();
        });
        contentView.setClickable(true);
        root.addView(backdrop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : backdrop.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            return;
        }
        if (backdrop.getParent() != null) {
            ((ViewGroup) backdrop.getParent()).removeView(backdrop);
            backdrop.removeView(contentView);
        }
    }
}
