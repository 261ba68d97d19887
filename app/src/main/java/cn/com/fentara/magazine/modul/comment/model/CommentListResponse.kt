package cn.com.fentara.magazine.modul.comment.model

/**
 * 评论列表响应数据模型
 */
data class CommentListResponse(
    /**
     * 评论列表
     */
    val comments: List<CommentApiModel>,
    /**
     * 当前页
     */
    val current: Int,
    /**
     * 总页数
     */
    val pages: Int,
    /**
     * 单页最大数量
     */
    val size: Int,
    /**
     * 评论总数
     */
    val total: Int,
    val countTotal: Int,
)
