package cn.com.fentara.magezine.util

import androidx.core.graphics.Insets

/**
 * 状态栏和虚拟导航栏以及键盘 监听
 */

fun interface OnWindowInsetsListener {
    /**
     * 监听insets变化 .
     */
    fun insetChange(inset: Insets)
}
