/*
 * The body that PostTopicUseCase sends: text fields, type and topic ids, and photos, which default
 * to an empty list.
 */
package cn.com.fentara.magazine.modul.topic.usecase

data class PostTopicRequest(val name: String,
                            val content: String,
                            val topicTypeId: Int,
                            val topicId: Int,
                            var photoList: List<PostTopicPhoto> = emptyList()
)
