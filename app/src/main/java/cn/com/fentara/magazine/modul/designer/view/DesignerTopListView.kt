/*
 * Shows a full-width popup holding a two-column grid of TopViewBean items. Callers register a
 * handler with setCallBack and pass items with setData. Tapping an item forwards it and its index
 * to the handler, then closes the popup.
 */
package cn.com.fentara.magazine.modul.designer.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.modul.designer.adapter.DesignerTypeAdapter
import cn.com.fentara.magazine.modul.designer.data.entity.TopViewBean
import cn.com.fentara.magezine.util.ResourcesHelper

class DesignerTopListView : PopupWindow {
    private lateinit var rvType: RecyclerView
    /**
     * Read when an item is tapped, so a handler set after setData still receives later taps; while
     * null, taps only dismiss.
     */
    private var mCallBack: ((TopViewBean, Int) -> Unit)? = null

    constructor(context: Context) : super() {
        val view = View.inflate(context, R.layout.layout_designer_top_list_view, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = view
        ResourcesHelper.getColorCompat(context.resources, R.color.color_f8f8f8)?.let {
            setBackgroundDrawable(ColorDrawable(it))
        }
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = false

        rvType = view.findViewById(R.id.rvType)
        rvType.layoutManager = GridLayoutManager(context, 2)
    }

    fun setCallBack(callBack: ((TopViewBean, Int) -> Unit)) {
        mCallBack = callBack
    }

    /**
     * Builds a new adapter on every call, replacing the previous list rather than merging into it.
     */
    fun setData(dataList: List<TopViewBean>) {
        val adapter = DesignerTypeAdapter(dataList) { item: TopViewBean, i: Int ->
            mCallBack?.invoke(item, i)
            this@DesignerTopListView.dismiss()
        }
        rvType.adapter = adapter
    }
}
