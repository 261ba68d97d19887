/*
 * Defines the Room row for a top-level comment in the parent_comment table. It copies the API
 * fields into columns and adds local paging state for the comment's replies (sub_page_no and
 * sub_visit_page_count), plus a timestamp for when the row was built. CommentRoomModel embeds this
 * row and joins replies to it through parent_id.
 */
package cn.com.fentara.magazine.modul.comment.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 父评论实体
 */
@Entity(
    tableName = "parent_comment",
    indices = [Index(value = ["parent_id", "user_id", "topic_id"], unique = true)]
)
/**
 * parent_id alone is the primary key, and the unique index over parent_id, user_id and topic_id
 * adds a composite lookup. insertTime is set when the object is constructed, so copy() keeps the
 * earlier value unless it is overridden.
 */
data class CommentEntity(
    @PrimaryKey
    @ColumnInfo(name = "parent_id")
    val id: Int,// 对应 [CommentApiModel]中：id
    @ColumnInfo(name = "user_id")
    val userId: Int? = null,//userId
    @ColumnInfo(name = "avatar")
    val userAvatar: String,//userFace
    @ColumnInfo(name = "user_name")
    val userName: String,//userName
    @ColumnInfo(name = "is_designer")
    val isDesigner: Boolean, //userDesigner == 1
    @ColumnInfo(name = "content")
    val content: String, //brief
    @ColumnInfo(name = "is_like")
    val isLike: Boolean, //userLike == 1
    @ColumnInfo(name = "like_count")
    val likeCount: Int, //likeCount
    @ColumnInfo(name = "create_time")
    val createTime: Long, // createTime
    @ColumnInfo(name = "publish_time")
    val publishTime: String, //createTimeVO
    @ColumnInfo(name = "sub_comment_count")
    val subCommentCount: Int, //subCommentsCount
    @ColumnInfo(name = "floor")
    val floor: Int, //floor
    @ColumnInfo(name = "count_total")
    val countTotal: Int, //countTotal
    @ColumnInfo(name = "topic_id")
    val topicId: Int,//topicId
    @ColumnInfo(name = "sub_page_no")
    val subPageNo: Int = 1, // 子评论页码
    @ColumnInfo(name = "sub_visit_page_count")
    val subVisitPageCount: Int = 0, // 子评论访问页码
    @ColumnInfo(name = "insert_time")
    val insertTime: Long = System.currentTimeMillis(),
)
