/*
 * Both methods get the InputMethodManager from the activity. Opening needs a focused view and does
 * nothing without one. Closing falls back to the window's decor view, so it works even when
 * nothing has focus.
 */
package cn.com.fentara.magazine.common.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows or hides the soft keyboard of an activity's focused view. */
object SoftInputUtils {

    @JvmStatic
    fun openSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: return
        inputMethodManager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun closedSoftInput(activity: Activity) {
        // Any view attached to the window has the same window token, and the token is all that
        // hideSoftInputFromWindow uses.
        val view: View = activity.currentFocus ?: activity.window.decorView
        inputMethodManager(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun inputMethodManager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
