package cn.com.fentara.magazine.modul.comment.model

/**
 * Omitting commentId or authorId leaves them null, while topicId and floor must always be given.
 */
data class Reply(
    val content: String,//回复内容
    val authorName: String,//回复名称
    val commentId: Int? = null,//当前评论l_id
    val topicId: Int,//当前主题l_id
    val authorId: Int? = null,//当前用户l_id
    val floor: Int//当前评论楼层
)
