/*
 * Bottom sheet dialog fragment with a transparent style that opens fully expanded, cannot be
 * dragged and skips the collapsed state. The sheet's BottomSheetBehavior is taken in the show
 * listener, once the dialog's views exist; the listener applies these defaults and dismisses the
 * fragment when the sheet is hidden. Subclasses change collapsing and dragging through the
 * protected setters.
 */
package cn.com.fentara.magazine.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import cn.com.fentara.magazine.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class SimpleInitiallyExpandedBottomSheetFragment : BottomSheetDialogFragment() {

    private var behavior: BottomSheetBehavior<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
    }

    /**
     * 是否可以收纳到底部
     */
    protected fun setSkipCollapsed(isSkipCollapsed: Boolean) {
        // behavior is set only in the show listener, so calling this before the dialog is shown
        // has no effect and the default of true remains.
        if (null != behavior) {
            behavior!!.skipCollapsed = isSkipCollapsed
        }
    }

    /**
     * 是否可以滑动
     */
    protected fun setIsDraggable(isDraggable: Boolean) {
        behavior?.setDraggable(isDraggable)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di: DialogInterface ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from<View>(bottomSheet)
                this.behavior = behavior
                //初始状态为展开
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.setDraggable(false)
                behavior.addBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            // Dismisses the fragment as well once the sheet reaches the hidden
                            // state, so the fragment does not stay attached without a visible
                            // sheet.
                            dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        }
        return dialog
    }
}
