/*
 * Events for the post-topic screen: a toast text, or a signal to act after success.
 */
package cn.com.fentara.magazine.modul.topic.post

// 事件
sealed class PostTopicEvent {
    data class Toast(val toast: String) : PostTopicEvent()
    object DoAfterSuccess : PostTopicEvent()
}
