package cn.com.fentara.magazine.modul.designer.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import cn.com.fentara.magazine.R

/**
 * Dec: 设计接顶部view
 **/
class DesignerTopView : AbstractComposeView {
    private val defaultText: String
    /**
     * Compose state, so writes here recompose Content.
     */
    private var showText by mutableStateOf("")
    /**
     * No-op until setOnItemClick is called.
     */
    private var itemClick by mutableStateOf<(DesignerTopView) -> Unit>({})
    private var status by mutableStateOf(DesignerTopState.None)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DesignerTopView)
        // Falls back to empty text when the attribute is absent.
        defaultText = array.getString(0) ?: ""
        array.recycle()
        this.showText = defaultText
    }

    @Composable
    override fun Content() {
        // The click handler receives this view itself, not the filter.
        DesignerTopFilter(status,showText) { itemClick(this@DesignerTopView) }
    }

    /**
     * 改变状态值
     */
    fun changeStatus(newState: DesignerTopState) {
        if (this.status != newState) {
            this.status = newState
        }
    }

    /**
     * 改变默认show文字
     */
    fun changeText(text: String?) {
        // Null never equals showText, so null always restores defaultText.
        if (this.showText != text) {
            this.showText = text ?: defaultText
        }
    }

    /**
     * 点击事件
     */
    fun setOnItemClick(doAction: (DesignerTopView) -> Unit) {
        this.itemClick = doAction
    }
}
