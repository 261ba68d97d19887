/*
 * Closed set of two stateless singleton events, so a when over them can be exhaustive.
 */
package cn.com.fentara.magazine.modul.topic.collect

sealed class TrendCollectEvent {
    /**
     * 收藏状态变化
     */
    object CollectStatusChange : TrendCollectEvent()

    /**
     * 关注成功
     */
    object FocusSuccess : TrendCollectEvent()
}
