package cn.com.fentara.magazine.modul.comment.model

/**
 * if (resultCode.toInt() >= 0) 发表成功
 */
data class PostCommentResponse(
    val brief: String?,
    val cmtType: String?,
    val commentId: String?,
    val createTime: String?,
    val customModel: String?,
    val floor: String?,
    val model: String?,
    val picUrl: String?,
    val picUrlList: String?,
    val resultCode: String?,
    val resultMsg: String?,
    val showName: String?,
    val status: String?,
    val topicId: String?,
    val userId: String?,
    val userType: String?

) {
    /**
     * 发布评论成功
     */
    fun isPostSuccess():Boolean = (resultCode?.toIntOrNull() ?: Int.MIN_VALUE) >= 0
}
