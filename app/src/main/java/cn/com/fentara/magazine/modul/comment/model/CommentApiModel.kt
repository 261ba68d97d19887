/*
 * Carries one comment from the API, all fields nullable, and derives a reply count and whether to
 * show the replied-to user.
 */
package cn.com.fentara.magazine.modul.comment.model

data class CommentApiModel(
    val anonymous: Int?,
    val auditId: Int?,
    val brief: String?,
    val bsjStatus: Int?,
    val columnId: Int?,
    val contentId: Int?,
    val createTime: Long?,
    val createTimeVO: String?,
    val floor: Int?,
    val id: Int?,
    val likeCount: Int?,
    val likeCountVO: String?,
    val nickName: String?,
    val parentId: Long?,
    val platformStatus: Int?,
    val replyCmtId: Long?,
    val replyCommentIds: String?,
    val replyCounts: Int?,
    val replyNickName: String?,
    val replyUserDesigner: Int?,
    val replyUserId: Int?,
    val status: Int?,
    val topicId: Int?,
    val userDesigner: Int?,
    val userFace: String?,
    val userId: Int?,
    val userLike: Int?,
    val userName: String?,
    val userType: Int?,
    val subComments: List<CommentApiModel>?,
) {

    /**
     * 子评论数量
     */
    fun getSubCommentsCount(): Int {
        // Server replyCounts wins, even when 0; the loaded subComments size and then 0 are used
        // only when it is null.
        return replyCounts ?: subComments?.size ?: 0
    }

    fun getShowReplyUser(): Boolean {
        // With a replyNickName, parentId 5 and replyCmtId 5 give false, while replyCmtId null
        // gives true.
        return replyNickName != null && parentId != replyCmtId
    }
}
