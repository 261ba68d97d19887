/*
 * Binds data into a RecyclerView row through id-addressed setters that each return the holder, so
 * calls can be chained, as in holder.setText(a, x).setVisibility(b, View.GONE). Every setter looks
 * up its view through getView, which caches findViewById results per id. Most setters act only
 * when the view is the expected widget type and leave other types untouched.
 */
package cn.com.fentara.magazine.common.utils

import android.graphics.Color
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.manager.GlideManager

class CommonViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Keyed by view id and filled lazily on first lookup; it lives as long as the holder, so
     * rebinding a recycled row skips the tree search.
     */
    private val viewSparseArray = SparseArray<View>()

    fun <T : View?> getView(@IdRes id: Int): T {
        var view = viewSparseArray[id]
        if (view == null) {
            view = itemView.findViewById(id)
            viewSparseArray.put(id, view)
        }
        return view as T
    }

    fun setText(id: Int, text: CharSequence?): CommonViewHolder {
        val view = getView<View>(id)!!
        if (view is TextView) {
            view.text = text
            // Null or empty text hides the view with GONE, so a row with no value collapses
            // instead of leaving a blank gap; a later non-empty call shows it again.
            view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        }
        return this
    }

    fun setBackgroundColor(id: Int, color: String?): CommonViewHolder {
        val view = getView<View>(id)!!
        if (view is TextView) {
            view.setBackgroundColor(Color.parseColor(color))
        }
        return this
    }

    fun setBackground(id: Int, @DrawableRes resId: Int): CommonViewHolder {
        val view = getView<View>(id)!!
        if (view is TextView) {
            view.setBackgroundResource(resId)
        }
        return this
    }

    /**
     * 设置View可见与不可见
     *
     * @param id         id
     * @param visibility View.VISIBLE、View.INVISIBLE 或 View.GONE
     */
    fun setVisibility(id: Int, visibility: Int): CommonViewHolder {
        val view = getView<View>(id)!!
        view.visibility = visibility
        return this
    }

    fun setOnItemClick(onClickListener: View.OnClickListener?): CommonViewHolder {
        itemView.setOnClickListener(onClickListener)
        return this
    }


    fun setRoundImage(id: Int, url: String): CommonViewHolder{
        val view = getView<View>(id)!!
        // Ids that resolve to anything other than an ImageView are ignored, and the URL is handed
        // to GlideManager.displayHeaderImg for loading.
        if (view is ImageView) {
            GlideManager.displayHeaderImg(url,view)
        }
        return this
    }
}
