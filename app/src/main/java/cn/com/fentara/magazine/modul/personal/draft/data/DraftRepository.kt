/*
 * Supplies the drafts screen with a paged flow of drafts read from the Room table, while a
 * DraftRemoteMediator fills that table from the network. Each call to getMyDraftList builds a new
 * Pager with its own mediator, so its load key starts again at page 1.
 */
package cn.com.fentara.magazine.modul.personal.draft.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import cn.com.fentara.magazine.api.MRobotService
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.modul.personal.draft.bean.Draft

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class DraftRepository @Inject constructor(
    private val database: AppDatabase,
    private val mRobotService: MRobotService,
    private val draftDao: DraftDao
) {

    @OptIn(ExperimentalPagingApi::class)
    fun getMyDraftList(): Flow<PagingData<Draft>> {

        // The factory must return a new PagingSource each time, because an invalidated one cannot
        // be reused.
        val pagingSourceFactory = { draftDao.getAllDraft() }

        // Pages always come from the Room PagingSource; the mediator only writes rows, and Room's
        // invalidation then makes them appear.
        return Pager(
            config = PagingConfig(pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = false),
            remoteMediator = DraftRemoteMediator(draftDao, database, mRobotService),
            pagingSourceFactory = pagingSourceFactory
        ).flow
    }

    /**
     * This removes the row from the local table only.
     */
    suspend fun deleteDraft(draft: Draft) {
        draftDao.removeDraft(arrayOf(draft))
    }

    companion object {
        private const val NETWORK_PAGE_SIZE = 10
    }
}
