package cn.com.fentara.magazine.eventbus

/**
 * EventBus 事件总线
 */
data class RefreshEvent(val eventAction: String)
