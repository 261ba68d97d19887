/*
 * Loads the user's collected trends from the network into the local database, so that a Paging
 * pager can read them from the cached rows. load first picks a page number, either from the remote
 * key stored with the first or last cached item or, on refresh, from the item nearest the anchor.
 * It then calls trendCollectList and, in one transaction, writes one remote key per item and then
 * the items. On a refresh it first clears both the keys and the rows of this list.
 */
package cn.com.fentara.magazine.modul.topic.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.db.RemoteKeys
import cn.com.fentara.magazine.db.RemoteKeysDao
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel

import java.io.IOException

import retrofit2.HttpException

/**
 * Fills trend_collects with the trends the user collected, page by page, from collectListByAccountId.
 */
@OptIn(ExperimentalPagingApi::class)
class TrendCollectRemoteMediator(
    private val newDesignerService: NewDesignerService,
    val appDatabase: AppDatabase
) : RemoteMediator<Int, TrendCollectModel>() {

    /**
     * Each time paging starts, a remote refresh runs, and that refresh replaces the cached rows.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, TrendCollectModel>
    ): MediatorResult {
        val contentPage = when (loadType) {
            LoadType.PREPEND -> {
                // The first item of the first non-empty page decides the previous page. With no
                // cached item, no key is found and the end is reported as not reached. With a key
                // whose prevKey is null (page 1), the end is reported as reached.
                val remoteKey = remoteKeyOf(state.pages.firstOrNull { it.data.isNotEmpty() }?.data?.firstOrNull())
                remoteKey?.prevKey ?: return MediatorResult.Success(remoteKey != null)
            }

            LoadType.APPEND -> {
                // The last item of the last non-empty page decides the next page. A null nextKey,
                // stored for the final page, ends appending.
                val remoteKey = remoteKeyOf(state.pages.lastOrNull { it.data.isNotEmpty() }?.data?.lastOrNull())
                remoteKey?.nextKey ?: return MediatorResult.Success(remoteKey != null)
            }

            LoadType.REFRESH -> {
                // Reloads the page of the item nearest the anchor. For example, a nextKey of 4
                // refreshes page 3, while no anchor, no key or no nextKey falls back to page 1.
                val remoteKey = remoteKeyOf(state.anchorPosition?.let { state.closestItemToPosition(it) })
                remoteKey?.nextKey?.minus(1) ?: 1
            }
        }

        try {
            val result = newDesignerService.trendCollectList(contentPage, state.config.pageSize)
            val pagingData = result.data
            // A failed response, or one without data, becomes an error result that carries the
            // server's code and message.
            if (!result.isSuccess || pagingData == null) {
                return MediatorResult.Error(ResponseThrowable(result.code, result.messageText))
            }
            // For example, pageNo 3 with pageCount 3 ends pagination. An empty result with
            // pageCount 0 also ends it.
            val endOfPaginationReached = pagingData.pageNo >= pagingData.pageCount
            val trends = pagingData.records.map { it.toTrendCollectModel() }
            val prevPage = if (contentPage == 1) null else contentPage - 1
            val nextPage = if (!endOfPaginationReached) contentPage + 1 else null
            // A refresh's clearing and the new page's rows are committed together or not at all.
            appDatabase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    appDatabase.remoteKeysDao().clearRemoteKeys(RemoteKeysDao.TYPE_COLLECT_TREND)
                    appDatabase.trendCollectDao().clearCollectTrend()
                }
                // Every item on the page gets the same prev and next keys, so remoteKeyOf on any
                // of them finds the neighbouring pages.
                appDatabase.remoteKeysDao().insertAll(trends.map {
                    RemoteKeys(contentIdOf(it.id), prevKey = prevPage, nextKey = nextPage, type = RemoteKeysDao.TYPE_COLLECT_TREND)
                })
                appDatabase.trendCollectDao().insertAllTrendCollect(trends)
            }
            return MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (e: IOException) {
            return MediatorResult.Error(e)
        } catch (e: HttpException) {
            return MediatorResult.Error(e)
        }
    }

    /**
     * A null item, as on an empty list, gives no key.
     */
    private suspend fun remoteKeyOf(trend: TrendCollectModel?): RemoteKeys? = trend?.let {
        appDatabase.remoteKeysDao().remoteKeysContentId(contentIdOf(it.id), RemoteKeysDao.TYPE_COLLECT_TREND)
    }

    /** remote_keys is keyed by contentId alone; the prefix keeps a trend's key apart from other lists'. */
    private fun contentIdOf(id: Int) = "trendCollect$id"
}
