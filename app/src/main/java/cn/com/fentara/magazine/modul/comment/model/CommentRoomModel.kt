/*
 * A Room query result that pairs one parent_comment row with every SubCommentEntity whose
 * parent_id matches.
 */
package cn.com.fentara.magazine.modul.comment.model

import androidx.room.Embedded
import androidx.room.Relation

data class CommentRoomModel(
    @Embedded
    val parentComment: CommentEntity,
    @Relation(
        entity = SubCommentEntity::class,
        parentColumn = "parent_id",
        entityColumn = "parent_id"
    )
    val subComments: List<SubCommentEntity>
)
