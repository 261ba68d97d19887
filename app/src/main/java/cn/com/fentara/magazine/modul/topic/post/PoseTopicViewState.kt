/*
 * Holds the title, content, topic name and post status, defaulting to empty strings and Idle.
 */
package cn.com.fentara.magazine.modul.topic.post

data class PoseTopicViewState(
    val title: String = "",
    val content: String = "",
    val topicName: String = "",
    val postStatus: PostTopicStatus = PostTopicStatus.Idle
)
