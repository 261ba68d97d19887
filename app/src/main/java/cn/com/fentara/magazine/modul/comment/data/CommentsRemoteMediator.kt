/*
 * Paging 3 remote mediator that fetches pages of parent comments, each with up to 5 sub-comments,
 * from the comment service and caches them in Room. For each REFRESH, PREPEND or APPEND call from
 * Paging, it finds a page number from the remote key stored under the parent comment id of an item
 * already loaded, then fetches that page. One transaction clears old data on refresh, then writes
 * the page's keys and comments. Unsuccessful responses, IO errors and HTTP errors are returned as
 * MediatorResult.Error.
 */
package cn.com.fentara.magazine.modul.comment.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import cn.com.fentara.magazine.api.CmtService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.db.RemoteKeys
import cn.com.fentara.magazine.modul.comment.model.CommentListResponse
import cn.com.fentara.magazine.modul.comment.model.CommentRoomModel
import cn.com.fentara.magazine.modul.comment.model.toCommentRoomModels

import java.io.IOException

import retrofit2.HttpException

@ExperimentalPagingApi
class CommentsRemoteMediator(
    private val request: CommentListRequest,
    private val cmtService: CmtService,
    private val appDatabase: AppDatabase
) : RemoteMediator<Int, CommentRoomModel>() {

    companion object {
        private const val ParentCommentPageSize = 20
        private const val SubCommentPageSize = 5
        /**
         * Tags the RemoteKeys rows, so clearing and lookups touch only comment keys.
         */
        private const val TypeComments = 2
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, CommentRoomModel>): MediatorResult {

        try {

            val page: Int
            val data: CommentListResponse = when (loadType){
                LoadType.REFRESH -> {
                    // Refresh reloads the page holding the item nearest the anchor, as nextKey
                    // minus 1 (nextKey 4 gives page 3). It falls back to page 1 when there is no
                    // anchor, no key, or the key has a null nextKey because it was the last page.
                    page = getRemoteKeyClosestToCurrentPosition(state)?.nextKey?.minus(1) ?: 1
                    cmtService.getCommentList(request.getUrl(), page, ParentCommentPageSize, request.parentId, request.type, SubCommentPageSize).let {
                        // A failed response or null data returns an Error with the server code and
                        // message instead of throwing.
                        if (it.isSuccess && it.data != null) it.data!!
                        else return MediatorResult.Error(ResponseThrowable(it.code, it.messageText))
                    }
                }
                LoadType.PREPEND -> {
                    val remoteKeys = getRemoteKeyForFirstItem(state)
                    // With no key at all, this reports success with end false. With a key whose
                    // prevKey is null, it reports the start as reached.
                    page = remoteKeys?.prevKey ?: return MediatorResult.Success(endOfPaginationReached = remoteKeys != null)
                    cmtService.getCommentList(request.getUrl(), page, ParentCommentPageSize, request.parentId, request.type, SubCommentPageSize).let {
                        if (it.isSuccess && it.data != null) it.data!!
                        else return MediatorResult.Error(ResponseThrowable(it.code, it.messageText))
                    }
                }
                LoadType.APPEND -> {
                    val remoteKeys = getRemoteKeyForLastItem(state)
                    // Mirrors PREPEND: a null nextKey means the last page was already stored.
                    page = remoteKeys?.nextKey ?: return MediatorResult.Success(endOfPaginationReached = remoteKeys != null)
                    cmtService.getCommentList(request.getUrl(), page, ParentCommentPageSize, request.parentId, request.type, SubCommentPageSize).let {
                        if (it.isSuccess && it.data != null) it.data!!
                        else return MediatorResult.Error(ResponseThrowable(it.code, it.messageText))
                    }
                }
            }

            // For example, current 3 of pages 3 ends pagination.
            val endOfPaginationReached = data.current >= data.pages
            val caches = data.comments.toCommentRoomModels(data.countTotal)

            appDatabase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    // Both clears share the transaction with the inserts, so readers do not see an
                    // emptied cache between them.
                    appDatabase.remoteKeysDao().clearRemoteKeys(TypeComments)
                    appDatabase.commentsDao().cleanAll()
                }
                // Page 1 has no previous page. A null nextKey is what later APPEND calls read as
                // the end.
                val prevKey = if (page == 1) null else page - 1
                val nextKey = if (endOfPaginationReached) null else page + 1
                // Every comment on a page gets the same prev/next pair, so any item's id locates
                // its page.
                val keys = caches.map {
                    //不用 clean all 每个 key 不同
                    RemoteKeys(it.parentComment.id.toString(), prevKey, nextKey, TypeComments)
                }
                appDatabase.remoteKeysDao().insertAll(keys)
                //保存评论信息
                appDatabase.commentsDao().insert(*caches.toTypedArray())
            }
            return MediatorResult.Success(endOfPaginationReached)
        } catch (exception: IOException) {
            return MediatorResult.Error(exception)
        } catch (exception: HttpException) {
            return MediatorResult.Error(exception)
        }
    }

    /**
     * Uses the last item of the last non-empty page; returns null when nothing has been loaded
     * yet.
     */
    private suspend fun getRemoteKeyForLastItem(state: PagingState<Int, CommentRoomModel>): RemoteKeys? {
        return state.pages
            .lastOrNull { it.data.isNotEmpty() }
            ?.data?.lastOrNull()
            ?.let { item ->
                appDatabase.remoteKeysDao().remoteKeysContentId(item.parentComment.id.toString(), TypeComments)
            }
    }

    private suspend fun getRemoteKeyForFirstItem(state: PagingState<Int, CommentRoomModel>): RemoteKeys? {
        return state.pages
            .firstOrNull { it.data.isNotEmpty() }
            ?.data?.firstOrNull()
            ?.let { item ->
                appDatabase.remoteKeysDao().remoteKeysContentId(item.parentComment.id.toString(), TypeComments)
            }
    }

    /**
     * anchorPosition is null before the first load, which sends REFRESH to page 1.
     */
    private suspend fun getRemoteKeyClosestToCurrentPosition(state: PagingState<Int, CommentRoomModel>): RemoteKeys? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestItemToPosition(anchorPosition)?.parentComment?.id?.let { repoId ->
                appDatabase.remoteKeysDao().remoteKeysContentId(repoId.toString(), TypeComments)
            }
        }
    }

}
