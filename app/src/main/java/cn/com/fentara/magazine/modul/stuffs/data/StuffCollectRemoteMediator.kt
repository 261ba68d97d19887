/*
 * Feeds the collected stuff list from the server into the local Room database so the pager reads
 * rows from there, with this mediator fetching pages on demand. load works out a page number from
 * remote keys stored for each item, fetches that page, and writes the items and their keys
 * together. Each item's key row holds the previous and next page numbers of the page it came from,
 * tagged with this list's type. The three lookup helpers read those rows back for the first item,
 * the last item or the item nearest the anchor. So every stored item must already have its key row
 * before a prepend or append can find a page number.
 */
package cn.com.fentara.magazine.modul.stuffs.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import cn.com.fentara.magazine.api.StuffService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.db.RemoteKeys
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.toStuff

import java.io.IOException

import retrofit2.HttpException

@OptIn(ExperimentalPagingApi::class)
class StuffCollectRemoteMediator(
    private val stuffService: StuffService,
    val appDatabase: AppDatabase
) : RemoteMediator<Int, Stuff>() {
    companion object{
        /**
         * Marks this list's rows in the shared remote keys table.
         */
        private const val TypeCollectStuff = 1
    }

    /**
     * Always starts with a full refresh, so cached rows are replaced before any prepend or append
     * runs.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, Stuff>
    ): MediatorResult {
        val contentPage = when (loadType) {
            LoadType.PREPEND -> {
                val remoteKey = getRemoteKeyForFirstItem(state)
                // With no key row yet, Success(false) leaves prepending open. A key whose prevKey
                // is null marks page 1 as the top, so Success(true) ends prepending.
                remoteKey?.prevKey ?: return MediatorResult.Success(
                    remoteKey != null
                )
            }

            LoadType.APPEND -> {
                val remoteKey = getRemoteKeyForLastItem(state)
                // A key whose nextKey is null belongs to the last page already stored, so
                // appending ends. A missing key leaves appending open.
                remoteKey?.nextKey ?: return MediatorResult.Success(
                    remoteKey != null
                )
            }

            LoadType.REFRESH -> {
                val remoteKey = getRemoteKeyClosestToCurrentPosition(state)
                // Subtracting one from nextKey gives the anchor item's own page: nextKey 4 reloads
                // page 3. With no anchor, or a nextKey that is null on the last page, the refresh
                // starts from page 1.
                remoteKey?.nextKey?.minus(1) ?: 1
            }
        }

        try {
            // The page size of 100 is fixed here and does not come from the pager's config.
            val result = stuffService.getCollectStuffList(contentPage, 100)
            if (result.isSuccess && result.data != null) {
                val pagingData = result.data!!
                // For example, current 3 with pages 3 gives true, and so does current 1 with pages
                // 0.
                val endOfPaginationReached =
                    pagingData.current >= pagingData.pages
                val stuffs = pagingData.records.map {
                    it.toStuff()
                }
                // Every item on the page gets the same pair of keys. Page 5 gives prev 4 and next
                // 6, or a null next on the last page.
                val prevPage = if (contentPage == 1) null else contentPage - 1
                val nextPage = if(!endOfPaginationReached) contentPage + 1 else null
                // Running the refresh clears and the inserts in one transaction keeps the pager
                // from seeing emptied tables or items that have no keys.
                appDatabase.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        appDatabase.remoteKeysDao().clearRemoteKeys(TypeCollectStuff)
                        appDatabase.stuffDao().clearStuffs();
                    }
                    // Update RemoteKey for this page.
                    appDatabase.remoteKeysDao()
                        .insertAll(stuffs.map {
                            RemoteKeys(
                                it.picId.toString(),
                                prevKey = prevPage,
                                nextKey = nextPage,
                                type = TypeCollectStuff,
                            )
                        })
                    // Update content in the database.
                    appDatabase.stuffDao().insertAllStuff(stuffs)
                }
                return MediatorResult.Success(
                    endOfPaginationReached = endOfPaginationReached
                )
            } else {
                // A failure reported by the server becomes an Error carrying its code and message,
                // and nothing is written.
                return MediatorResult.Error(
                    ResponseThrowable(
                        code = result.code,
                        msg = result.messageText
                    )
                )
            }
        } catch (e: IOException) {
            // Only IOException and HttpException become an Error here. Any other exception
            // propagates out of load.
            return MediatorResult.Error(e)
        } catch (e: HttpException) {
            return MediatorResult.Error(e)
        }
    }

    /**
     * Keys are looked up by picId as a string plus this list's type, which matches how load writes
     * them.
     */
    private suspend fun getRemoteKeyForLastItem(state: PagingState<Int, Stuff>): RemoteKeys? {
        // Get the last page that was retrieved, that contained items.
        // From that last page, get the last item
        return state.pages.lastOrNull { it.data.isNotEmpty() }?.data?.lastOrNull()
            ?.let { actor ->
                // Get the remote keys of the last item retrieved
                appDatabase.remoteKeysDao().remoteKeysContentId(actor.picId.toString(), TypeCollectStuff)
            }
    }

    private suspend fun getRemoteKeyForFirstItem(state: PagingState<Int, Stuff>): RemoteKeys? {
        // Get the first page that was retrieved, that contained items.
        // From that first page, get the first item
        return state.pages.firstOrNull { it.data.isNotEmpty() }?.data?.firstOrNull()
            ?.let { actor ->
                // Get the remote keys of the first items retrieved
                appDatabase.remoteKeysDao().remoteKeysContentId(actor.picId.toString(), TypeCollectStuff)
            }
    }

    /**
     * anchorPosition is null before anything has been shown, which yields null here and so a
     * refresh from page 1.
     */
    private suspend fun getRemoteKeyClosestToCurrentPosition(
        state: PagingState<Int, Stuff>
    ): RemoteKeys? {
        // Get the item closest to the anchor position
        return state.anchorPosition?.let { position ->
            state.closestItemToPosition(position)?.picId?.let { contentId ->
                appDatabase.remoteKeysDao().remoteKeysContentId(contentId.toString(), TypeCollectStuff)
            }
        }
    }
}
