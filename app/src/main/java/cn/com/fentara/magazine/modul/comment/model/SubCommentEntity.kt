/*
 * A Room row in table sub_comment for one reply, tied to its parent comment through the parent_id
 * column. insertTime defaults to the clock reading when the object is built, and compareTo orders
 * rows by that value.
 */
package cn.com.fentara.magazine.modul.comment.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sub_comment")
data class SubCommentEntity(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "parent_id")
    val parentId: Int,
    val userId: Int? = null,
    val userAvatar: String,
    val userName: String,
    val isDesigner: Boolean,
    val repliedUserId: Int? = null,
    val repliedUserName: String? = null,
    val content: String,
    val isLike: Boolean,
    val likeCount: Int,
    val createTime: Long,
    val publishTime: String,
    val floor: Int,
    val topicId: Int,
    val showReplyUser: Boolean,
    val insertTime: Long = System.currentTimeMillis()//持久化保存时的插入时间
) : Comparable<SubCommentEntity> {
    // 按插入时间倒序排列，较新的排在前面
    override fun compareTo(other: SubCommentEntity): Int {
        return when {
            other.insertTime == this.insertTime -> 0
            // A smaller insertTime sorts first: this at 100 against other at 200 yields -1, so
            // sorted lists run from oldest to newest.
            other.insertTime > this.insertTime -> -1
            else -> 1
        }
    }


}
