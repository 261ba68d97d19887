/*
 * Ignores clicks that arrive within 300 ms of the last accepted one, and passes accepted clicks to
 * the subclass handler.
 */
package cn.com.fentara.magazine.common.listener

import android.view.View

abstract class OnThrottleClickListener : View.OnClickListener {

    /** 最近一次点击的时间 */
    private var mLastClickTime: Long = 0

    override fun onClick(v: View) {
        if (System.currentTimeMillis() - mLastClickTime > 300) {
            onThrottleClick(v)
            // The time is stamped after the handler returns, so a slow handler makes the blocked
            // window end later.
            mLastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * 限制过快点击触发事件
     */
    protected abstract fun onThrottleClick(v: View)
}
