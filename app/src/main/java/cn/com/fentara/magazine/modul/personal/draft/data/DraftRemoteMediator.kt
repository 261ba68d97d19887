/*
 * Fetches the user's drafts page by page from MRobotService and caches them in Room, where the
 * paged list reads them back through DraftDao. A refresh starts again at page 1 and replaces the
 * table, while each append stores the next page in one transaction. The mediator keeps the page
 * counter itself, and the counter only moves on after a page is stored.
 */
package cn.com.fentara.magazine.modul.personal.draft.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import cn.com.fentara.magazine.api.MRobotService
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.modul.personal.draft.bean.Draft


@ExperimentalPagingApi
class DraftRemoteMediator(
    val draftDao: DraftDao,
    private val database: AppDatabase,
    private val mRobotService: MRobotService
) : RemoteMediator<Int, Draft>() {
    companion object {
        private const val PageSize = 10
    }

    /**
     * Page number for the next request; a refresh sets it back to 1.
     */
    private var loadKey = 1

    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH

    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, Draft>
    ): MediatorResult {
        return try {


            // Pages are only fetched forward from page 1, so a prepend has nothing to load.
            if (loadType == LoadType.PREPEND) {
                return MediatorResult.Success(endOfPaginationReached = true)
            }
            if (loadType == LoadType.REFRESH) {
                loadKey = 1
            }
            val response =
                mRobotService.getMyDraftList(Constants.versionCode ,loadKey, PageSize)

            // Clearing and inserting in one transaction keeps the list from seeing an empty table
            // between the two steps.
            database.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    draftDao.clearAll()
                }
                draftDao.insertDrafts(response.data.toTypedArray())

            }
            // With 25 drafts in total, pageNo 3 gives 30 >= 25 and paging stops, while pageNo 2
            // gives only 20 and paging goes on.
            loadKey++
            MediatorResult.Success(endOfPaginationReached = (response.pageNo * PageSize) >= response.total)
        } catch (e: Exception) {
            // A failed request or an unreadable answer becomes MediatorResult.Error.
            MediatorResult.Error(e)
        }
    }
}
