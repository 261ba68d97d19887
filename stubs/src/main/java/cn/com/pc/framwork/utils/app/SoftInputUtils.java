// Stand-in for the maker's cn.com.pc.framwork.utils.app.SoftInputUtils: shows or hides the soft
// keyboard for an activity's focused view.
package cn.com.pc.framwork.utils.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {

    private static final long OPEN_DELAY_MS = 200;

    /** Shows the keyboard once the screen has settled (the focused view may still be laying out). */
    public static void openSoftInput(final Activity activity) {
        if (activity == null) return;
        activity.getWindow().getDecorView().postDelayed(() -> openSoftInputImmediately(activity), OPEN_DELAY_MS);
    }

    public static void openSoftInputImmediately(Activity activity) {
        if (activity == null) return;
        View focused = activity.getCurrentFocus();
        if (focused == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closedSoftInput(Activity activity) {
        if (activity == null) return;
        View focused = activity.getCurrentFocus();
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
