/*
 * Builds paged streams of two trend lists: the user's own posted trends and their collected
 * trends. Each stream reads Room-backed DAOs while a RemoteMediator fills those tables from
 * NewDesignerService. The suspend helpers edit the cached rows directly. Each getter builds a new
 * Pager on every call, so callers should keep the returned flow rather than call the getter again.
 */
package cn.com.fentara.magazine.modul.topic

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.modul.topic.data.MyTrendListRemoteMediator
import cn.com.fentara.magazine.modul.topic.data.TrendCollectRemoteMediator
import cn.com.fentara.magazine.modul.topic.db.MyTrendDao
import cn.com.fentara.magazine.modul.topic.db.TrendCollectDao
import cn.com.fentara.magazine.modul.topic.model.Trend
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@OptIn(ExperimentalPagingApi::class)
class TopicRepository @Inject constructor(
    private val newDesignerService: NewDesignerService,
    private val appDatabase: AppDatabase
) {

    private val trendCollectDao = appDatabase.trendCollectDao()

    private val myTrendDao = appDatabase.myTrendDao()

    fun getMyTrendList(): Flow<PagingData<Trend>> {
        // Paging calls this lambda for a fresh PagingSource after each invalidation, because a
        // PagingSource cannot be reused once it is invalidated.
        val pagingSourceFactory : () -> PagingSource<Int, Trend> = {
            myTrendDao.myTrendList()
        }
        // With placeholders off, the list holds only loaded items. The mediator receives this
        // config through PagingState.
        val pagingConfig = PagingConfig(
            pageSize = NETWORK_PAGE_SIZE,
            enablePlaceholders = false
        )

        // The mediator gets the whole database so it can write fetched pages into the table that
        // myTrendList reads.
        val remoteMediator = MyTrendListRemoteMediator(
            newDesignerService, appDatabase
        )
        return Pager(
            config = pagingConfig,
            remoteMediator = remoteMediator,
            pagingSourceFactory = pagingSourceFactory
        ).flow
    }

    fun getTrendCollectList(): Flow<PagingData<TrendCollectModel>> {
        val pagingSourceFactory : () -> PagingSource<Int, TrendCollectModel> = {
            trendCollectDao.collectTrendList()
        }
        val pagingConfig = PagingConfig(
            pageSize = NETWORK_PAGE_SIZE,
            enablePlaceholders = false
        )

        // Same wiring as the posted list: this mediator writes the tables that collectTrendList
        // pages over.
        val remoteMediator = TrendCollectRemoteMediator(
            newDesignerService, appDatabase
        )
        return Pager(
            config = pagingConfig,
            remoteMediator = remoteMediator,
            pagingSourceFactory = pagingSourceFactory
        ).flow
    }


    suspend fun getCollectTrendById(id: Int): TrendCollectModel? {
        return trendCollectDao.getTrendById(id)
    }

    /**
     * This is keyed by a user id rather than a trend id, and it touches only the collected-trend
     * DAO, not posted trends.
     */
    suspend fun focusUser(userId: Int, focusOrNot: Boolean) {
        trendCollectDao.updateFocus(userId, focusOrNot)
    }

    /**
     * The new count comes from the caller and is stored as given. Nothing is incremented here, so
     * two updates that race can overwrite each other's count.
     */
    suspend fun agreeOrNotCollectTrend(id: Int, agreeOrNot: Boolean, newCount: Int) {
        trendCollectDao.updateAgree(id, agreeOrNot, newCount)
    }

    suspend fun collectOrNotCollectTrend(id: Int, collectOrNot: Boolean, newCollectCount: Int) {
        trendCollectDao.updateCollect(id, collectOrNot, newCollectCount)
    }

    suspend fun deleteCollectTrend(id: Int) {
        trendCollectDao.deleteCollect(id)
    }

    /**
     * Goes through myTrendDao's deleteCollect, so it removes a posted-trend row, not a collected
     * one.
     */
    suspend fun deleteMyPostedTrend(id: Int) {
        myTrendDao.deleteCollect(id)
    }

    suspend fun agreeOrNotMyPostedTrend(id: Int, agreeOrNot: Boolean, newCount: Int) {
        myTrendDao.updateAgree(id, agreeOrNot, newCount)
    }

    suspend fun collectOrNotMyPostedTrend(id: Int, collectOrNot: Boolean, newCollectCount: Int) {
        myTrendDao.updateCollect(id, collectOrNot, newCollectCount)
    }

    suspend fun getMyPostedTrendById(id: Int): Trend? {
        return myTrendDao.getTrendById(id)
    }


    /**
     * Stores a per-row expanded or collapsed flag in the cache, so the paged list reads it along
     * with the other row fields.
     */
    suspend fun updateMyTrendExtend(id: Int, isExtend: Boolean){
        myTrendDao.updateTrendExtend(id, isExtend)
    }

    suspend fun updateCollectTrendExtend(id: Int, isExtend: Boolean){
        trendCollectDao.updateTrendExtend(id, isExtend)
    }



    companion object {
        /**
         * Both pagers use 20 items per page.
         */
        private const val NETWORK_PAGE_SIZE = 20
    }




}
