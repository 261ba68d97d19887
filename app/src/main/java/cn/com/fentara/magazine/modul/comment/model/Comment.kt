package cn.com.fentara.magazine.modul.comment.model

import cn.com.fentara.magazine.common.utils.StringUtils

/**
 * Equality and hashing cover every constructor field, including the nested subComments list, so
 * two replies differing only in like state compare unequal.
 */
data class Comment(
    //评论id
    val id: Int? = null,
    //评论者id
    val userId: Int? = null,
    //评论者头像
    val userAvatar: String,
    //评论者昵称
    val userName: String,
    //评论者是否是后台用户 具有创作者身份
    val isDesigner: Boolean,
    //被评论者id
    val repliedUserId: Int? = null,
    //被评论者昵称
    val repliedUserName: String? = null,
    //评论内容
    val content: String,
    //是否点赞
    val isLike: Boolean,
    //点赞数据
    val likeCount: Int,
    //发表时间
    val publishTime: String,
    //子评论列表
    val subComments: List<Comment> = emptyList(),
    //子评论总数
    val subCommentCount: Int,
    //子评论当前页码
    val subCommentPageNum: Int,
    //子评论列表访问数量
    val subCommentVisitCount: Int,
    //第几楼
    val floor: Int,
    val topicId: Int,
    //是否显示回复按钮
    val showReply: Boolean,
) {
    /**
     * This is recomputed from likeCount on each read and, being declared in the body, is left out
     * of equals, hashCode, toString and copy.
     */
    val likeCountDisplay: String get() = StringUtils.formatNumberToWan(likeCount)
}
