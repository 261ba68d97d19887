/*
 * Pairs a topic type id with a topic id as a plain value holder.
 */
package cn.com.fentara.magazine.modul.topic.model

data class TopicAndType (
    val topicTypeId: Int,
    val topicId:Int
)
