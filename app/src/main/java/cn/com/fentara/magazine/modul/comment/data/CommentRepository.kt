/*
 * Serves comments from two paths. Top-level lists are paged from the local Room table, while
 * CommentsRemoteMediator fetches pages from CmtService and writes them into that table. Replies,
 * posting, liking and deleting call CmtService directly. Each network call catches its exception
 * and returns an empty list, null or false instead. Callers then mirror results locally through
 * the Db methods, which inTransaction can group atomically.
 */
package cn.com.fentara.magazine.modul.comment.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.room.withTransaction

import cn.com.fentara.magazine.api.CmtService
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.modul.comment.model.Comment
import cn.com.fentara.magazine.modul.comment.model.CommentApiModel
import cn.com.fentara.magazine.modul.comment.model.CommentRoomModel
import cn.com.fentara.magazine.modul.comment.model.PostCommentResponse
import cn.com.fentara.magazine.modul.comment.model.toSubCommentEntity

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class CommentRepository @Inject constructor(
    private val cmtService: CmtService,
    private val appDatabase: AppDatabase
) {

    /**
     * Held once for the Db helpers below, while the paging source factory asks appDatabase for its
     * DAO on each call.
     */
    private val commentsDao: CommentDao = appDatabase.commentsDao()

    @OptIn(ExperimentalPagingApi::class)
    fun getCommentList(
        request: CommentListRequest
    ): Flow<PagingData<CommentRoomModel>> {
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            remoteMediator = CommentsRemoteMediator(request, cmtService, appDatabase),
            pagingSourceFactory = {
                appDatabase.commentsDao().getCommentList()
            }
        ).flow
    }

    suspend fun getMoreSubComment(
        request: CommentListRequest,
        pageNo: Int
    ): List<CommentApiModel> {
        try {
            val url = request.getUrl()
            // request.parentId selects whose replies are listed, five per page; the trailing
            // argument is always null here.
            val response = cmtService.getCommentList(url, pageNo, SubCommentPageSize, request.parentId, request.type, null)
            // A non-success response falls through to the same empty list as an exception, so
            // callers cannot tell a failure from a page with no replies.
            if (response.isSuccess()) {
                return response.data?.comments ?: emptyList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyList()
    }

    suspend fun addComment(
        content: String,
        replyItemId: Int,
        replyItemNameOrTitle: String,
        replyFloor: Int
    ): PostCommentResponse? {
        try {
            // The target URL is always built in the Stuff form from replyItemId, whatever kind of
            // item is being replied to.
            val url = CommentConstant.commentStuffUrl(replyItemId)
            return cmtService.addComment(content,url, replyItemNameOrTitle, replyFloor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun likeOrDisLikeComment(topicId: Int, commentId: Int, likeOrDisLike: Boolean): Int? {
        try {
            val userId = UserManager.getUserId()
            // true is sent as 1 and false as 0, together with the id of the current user from
            // UserManager.
            val cmtLikeRequest = cmtService.likeOrDisLikeComment(topicId, userId, commentId, if (likeOrDisLike) 1 else 0)
            // The server's updated count is meant to be passed on to
            // updateLikeOrDisLikeCommentInDb.
            return cmtLikeRequest.likeCount
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun deleteComment(topicId: Int, commentId: Int): Boolean {
        try {
            return cmtService.deleteComment(topicId, commentId).isSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    suspend fun updateLikeOrDisLikeCommentInDb(comment: Comment, newLikeCount: Int, likeOrDisLike: Boolean) {
        // Throws a NullPointerException if the comment has no id.
        commentsDao.likeOrDisLikeComment(newLikeCount, likeOrDisLike, comment.id!!)
    }

    suspend fun deleteCommentInDb(commentId: Int) {
        commentsDao.deleteComment(commentId)
    }

    suspend fun cleanAllCommentInDb() {
        commentsDao.cleanAll()
    }

    /**
     * Room's withTransaction commits only if block completes and rolls back if it throws.
     */
    suspend fun <R> inTransaction(block: suspend () -> R): R = appDatabase.withTransaction(block)

    suspend fun saveMoreSubCommentInDb(parentId: Int, list: List<CommentApiModel>) {
        val subCommentRoomModels = list.map { it.toSubCommentEntity(parentId) }
        // Every reply in one batch gets the same insertion timestamp.
        commentsDao.doInsertSubComment(System.currentTimeMillis(), subCommentRoomModels)
    }

    suspend fun updateParentCommentSubVisitCount(count: Int, id: Int) {
        // Does nothing when the parent row is absent; otherwise only subVisitPageCount changes on
        // the copy written back.
        commentsDao.getParentComment(id)?.let { commentsDao.updateParentComment(arrayOf(it.copy(subVisitPageCount = count))) }
    }

    suspend fun updateParentCommentSubPage(pageNo: Int, id: Int) {
        commentsDao.updateParentCommentSubCommentPageNo(pageNo, id)
    }

    companion object {
        /**
         * Replies load five per request, while top-level pages hold twenty.
         */
        private const val SubCommentPageSize = 5
    }
}
