/*
 * Converts network comment models into Room entities and converts stored rows back into the UI
 * Comment model. Incoming data goes through toCommentRoomModels, which builds a parent entity plus
 * its inline replies. On read, CommentRoomModel.toComment sorts the replies and converts each one
 * through SubCommentEntity.toComment. Missing text and counts fall back to empty strings, zeros,
 * or a default user name.
 */
package cn.com.fentara.magazine.modul.comment.model

/**
 * 将 CommentApiModel 转换为 CommentEntity（数据库实体）
 *
 * @param countTotal 文章总评论数
 */
fun CommentApiModel.toCommentEntity(countTotal: Int): CommentEntity {
    // id and topicId are non-null-asserted, so an API item missing either one throws
    // NullPointerException. subVisitPageCount starts at 2 when the reply count is at most two (a
    // count of 2 gives 2, a count of 5 gives 0), and it reaches the UI as subCommentVisitCount.
    return CommentEntity(
        id = this.id!!,
        userId = this.userId,
        userAvatar = this.userFace ?: "",
        userName = this.userName ?: this.nickName ?: "太平洋网友",
        isDesigner = this.userDesigner == 1,
        content = this.brief ?: "",
        isLike = this.userLike == 1,
        likeCount = this.likeCount ?: 0,
        createTime = this.createTime ?: 0L,
        publishTime = this.createTimeVO ?: "",
        subCommentCount = this.getSubCommentsCount(),
        floor = this.floor ?: 0,
        countTotal = countTotal,
        topicId = this.topicId!!,
        subVisitPageCount = if (this.getSubCommentsCount() <= 2) 2 else 0
    )
}

/**
 * 将 CommentApiModel 转换为 SubCommentEntity（数据库实体）
 *
 * @param parentId 父评论ID
 */
fun CommentApiModel.toSubCommentEntity(parentId: Int): SubCommentEntity {
    // parentId comes from the caller, not from the API item. The name falls back from userName to
    // nickName to a fixed default, and showReplyUser is taken from getShowReplyUser().
    return SubCommentEntity(
        id = this.id!!,
        parentId = parentId,
        userId = this.userId,
        userAvatar = this.userFace ?: "",
        userName = this.userName ?: this.nickName ?: "太平洋网友",
        isDesigner = this.userDesigner == 1,
        repliedUserId = this.replyUserId,
        repliedUserName = this.replyNickName,
        content = this.brief ?: "",
        isLike = this.userLike == 1,
        likeCount = this.likeCount ?: 0,
        createTime = this.createTime ?: 0L,
        publishTime = this.createTimeVO ?: "",
        floor = this.floor ?: 0,
        topicId = this.topicId!!,
        showReplyUser = this.getShowReplyUser()
    )
}

/**
 * 将 CommentApiModel 列表转换为 CommentRoomModel（带子评论）
 *
 * @param countTotal 文章总评论数
 */
fun List<CommentApiModel>.toCommentRoomModels(countTotal: Int): List<CommentRoomModel> {
    // Each API item becomes one parent entity, and every parent receives the same countTotal. Its
    // nested subComments become SubCommentEntity rows keyed by the parent's id, and a null list
    // yields no replies.
    return this.map { apiModel ->
        CommentRoomModel(
            parentComment = apiModel.toCommentEntity(countTotal),
            subComments = apiModel.subComments?.map { subCommentApi ->
                subCommentApi.toSubCommentEntity(apiModel.id!!)
            } ?: emptyList()
        )
    }
}

/**
 * A reply maps to a Comment with no nested replies and zeroed reply-paging fields, while showReply
 * carries the stored showReplyUser flag.
 */
fun SubCommentEntity.toComment(): Comment {
    return Comment(
        id = this.id,
        userId = this.userId,
        userAvatar = this.userAvatar,
        userName = this.userName,
        isDesigner = this.isDesigner,
        repliedUserId = this.repliedUserId,
        repliedUserName = this.repliedUserName,
        content = this.content,
        isLike = this.isLike,
        likeCount = this.likeCount,
        publishTime = this.publishTime,
        subComments = emptyList(), // 二级评论不会有二级评论
        subCommentCount = 0,
        subCommentPageNum = 0,
        subCommentVisitCount = 0,
        floor = this.floor,
        topicId = this.topicId,
        showReply = this.showReplyUser
    )
}

// 扩展函数：CommentRoomModel -> Comment
fun CommentRoomModel.toComment(): Comment {
    // sorted() requires SubCommentEntity to be Comparable, so replies follow its compareTo rather
    // than the order Room loads them. A parent comment has no reply target, and its showReply is
    // always false.
    return Comment(
        id = this.parentComment.id,
        userId = this.parentComment.userId,
        userAvatar = this.parentComment.userAvatar,
        userName = this.parentComment.userName,
        isDesigner = this.parentComment.isDesigner,
        repliedUserId = null, // 父评论没有回复对象
        repliedUserName = null,
        content = this.parentComment.content,
        isLike = this.parentComment.isLike,
        likeCount = this.parentComment.likeCount,
        publishTime = this.parentComment.publishTime,
        subComments = subComments
            .sorted()
            .map { it.toComment() },
        subCommentCount = this.parentComment.subCommentCount,
        subCommentPageNum = this.parentComment.subPageNo,
        subCommentVisitCount = this.parentComment.subVisitPageCount,
        floor = this.parentComment.floor,
        topicId = this.parentComment.topicId,
        showReply = false
    )
}
