/*
 * One-shot outcomes from the view model: a completed save, or a failure with its message.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition

/**
 * Desc OrderCondition事件
 */
sealed class OrderConditionViewEvent {

    object SaveSuccess : OrderConditionViewEvent()
    class LoadFail(val msg: String) : OrderConditionViewEvent()
}
