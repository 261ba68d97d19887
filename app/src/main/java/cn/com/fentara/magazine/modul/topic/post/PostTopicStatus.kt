/*
 * Models the posting state: idle, posting with a Float value, succeeded, or failed.
 */
package cn.com.fentara.magazine.modul.topic.post

/** 状态流的建模 */
// 发布话题的状态
sealed class PostTopicStatus {
    object Idle : PostTopicStatus()
    class Posting(val value: Float) : PostTopicStatus()
    object Success : PostTopicStatus()
    object Fail : PostTopicStatus()
}
