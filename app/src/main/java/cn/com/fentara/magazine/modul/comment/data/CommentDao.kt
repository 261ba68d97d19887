/*
 * Room access for cached parent comments and their sub-comments, stored in two tables. Paging
 * reads come from getCommentList ordered by insert_time, so insert stamps each parent and each
 * sub-comment with the current clock plus its index to fix that order. Like and delete calls take
 * a bare id and look it up in parent_comment first, turning to sub_comment only when no parent row
 * matches. Transaction-wrapped default methods run the multi-step writes as one unit.
 */
package cn.com.fentara.magazine.modul.comment.data

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import cn.com.fentara.magazine.modul.comment.model.CommentEntity
import cn.com.fentara.magazine.modul.comment.model.CommentRoomModel
import cn.com.fentara.magazine.modul.comment.model.SubCommentEntity

@Dao
interface CommentDao {
    /**
     * Transaction keeps the parent row and its sub-comment reads consistent; rows come in the order
     * insert stored them, so later pages follow earlier ones.
     */
    @Transaction
    @Query("SELECT * FROM parent_comment ORDER BY insert_time ASC")
    fun getCommentList(): PagingSource<Int, CommentRoomModel>

    /**
     * Uses the same filter as getParentComment but returns a CommentRoomModel, the type whose
     * parentComment and subComments fields insert writes.
     */
    @Query("SELECT * FROM parent_comment WHERE parent_id = :id")
    suspend fun getCommentById(id: Int): CommentRoomModel

    /**
     * REPLACE overwrites a conflicting row rather than failing, so a comment can be inserted again
     * to refresh it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertComments(comments: Array<CommentEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubComments(subComments: Array<SubCommentEntity>)

    @Update(entity = CommentEntity::class)
    suspend fun updateParentComment(commentEntity: Array<CommentEntity>)

    @Update(entity = SubCommentEntity::class)
    suspend fun updateSubComment(commentEntity: Array<SubCommentEntity>)

    @Query("UPDATE parent_comment SET sub_page_no = :pageNo WHERE parent_id = :id")
    suspend fun updateParentCommentSubCommentPageNo(pageNo: Int, id: Int)

    @Query("UPDATE parent_comment SET sub_comment_count = :count WHERE parent_id = :id")
    suspend fun updateParentCommentSubCommentCount(count: Int, id: Int)

    @Query("SELECT * FROM parent_comment WHERE parent_id = :id")
    suspend fun getParentComment(id: Int): CommentEntity?

    @Query("SELECT * FROM sub_comment WHERE id = :id")
    suspend fun getSubComment(id: Int): SubCommentEntity?

    @Query("DELETE FROM parent_comment WHERE parent_id = :commentId")
    suspend fun deleteParentComment(commentId: Int)

    @Query("DELETE FROM sub_comment WHERE id = :commentId")
    suspend fun deleteSubComment(commentId: Int)

    @Query("DELETE FROM parent_comment")
    suspend fun clearComments()

    @Query("DELETE FROM sub_comment")
    suspend fun clearSubComments()

    /**
     * Empties both tables in one transaction, so no reader sees parents gone while their
     * sub-comments remain.
     */
    @Transaction
    suspend fun cleanAll() {
        clearComments()
        clearSubComments()
    }

    @Query("UPDATE parent_comment SET like_count = :newLikeCount, is_like = :isLike WHERE parent_id = :id")
    suspend fun likeOrDisLikeParentComment(newLikeCount: Int, isLike: Boolean, id: Int)

    @Query("UPDATE sub_comment SET likeCount = :newLikeCount, isLike = :isLike WHERE id = :id")
    suspend fun likeOrDisLikeSubComment(newLikeCount: Int, isLike: Boolean, id: Int)

    @Transaction
    suspend fun likeOrDisLikeComment(newLikeCount: Int, isLike: Boolean, id: Int) {
        // The parent table wins here: the sub_comment row is updated only when getParentComment
        // returns null.
        val parentComment = getParentComment(id)
        parentComment?.let {
            likeOrDisLikeParentComment(newLikeCount, isLike, id)
        } ?: let {
            likeOrDisLikeSubComment(newLikeCount, isLike, id)
        }
    }

    @Transaction
    suspend fun deleteComment(commentId: Int) {
        // Uses the same parent-first lookup as likeOrDisLikeComment.
        getParentComment(commentId)?.let {
            deleteParentComment(commentId)
        } ?: let {
            deleteSubComment(commentId)
        }
    }

    @Transaction
    suspend fun doInsertSubComment(time: Long, subCommentEntities: List<SubCommentEntity>) {
        // Each entry gets time plus its index, so three entries at time 1000 get 1000, 1001 and
        // 1002, keeping their list order.
        subCommentEntities.forEachIndexed { index, subCommentEntity ->
            insertSubComments(arrayOf(subCommentEntity.copy(insertTime = time.plus(index))))
        }
    }

    @Transaction
    suspend fun insert(vararg commentRoomModels: CommentRoomModel) {
        val time = System.currentTimeMillis()
        // For two models at time 1000 the parents get 1000 and 1001, while each model's
        // sub-comments start again from 1000.
        commentRoomModels.forEachIndexed { index, commentRoomModel ->
            insertComments(arrayOf(commentRoomModel.parentComment.copy(insertTime = time + index)))
            doInsertSubComment(time, commentRoomModel.subComments)
        }
    }

}
