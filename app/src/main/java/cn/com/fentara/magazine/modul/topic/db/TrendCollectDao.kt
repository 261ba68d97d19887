package cn.com.fentara.magazine.modul.topic.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel

@Dao
interface TrendCollectDao {
    @Query("SELECT * FROM trend_collect")
    fun collectTrendList(): PagingSource<Int, TrendCollectModel>

    @Query("DELETE FROM trend_collect where trendId = :id")
    suspend fun deleteCollect(id: Int)

    @Query("delete from trend_collect")
    suspend fun clearCollectTrend()


    @Query("SELECT * FROM trend_collect WHERE trendId == :id")
    suspend fun getTrendById(id: Int): TrendCollectModel

    /**
     * On a key clash the stored row is replaced by the incoming one, including its isFocus and
     * isExpend values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllTrendCollect(stuffs: List<TrendCollectModel>)

    /**
     * Matches on tUserId, not trendId, so every collected trend by that user changes together.
     */
    @Query("update trend_collect set isFocus = :isFocus where tUserId = :focusUserId")
    suspend fun updateFocus(focusUserId: Int, isFocus: Boolean)


    @Query("update trend_collect set tIsAgree = :agreeOrNot,tLikeCount = :newAgreeCount where trendId = :id")
    suspend fun updateAgree(id: Int, agreeOrNot: Boolean, newAgreeCount: Int)

    /**
     * The collect count is kept in tForwardCount. The caller supplies the new total, and nothing
     * is incremented here.
     */
    @Query("update trend_collect set tIsCollect = :collectOrNot,tForwardCount = :newCollectCount where trendId = :id")
    suspend fun updateCollect(id: Int, collectOrNot: Boolean, newCollectCount: Int)

    @Query("update trend_collect set isExpend = :isExtend where trendId = :id")
    suspend fun updateTrendExtend(id: Int, isExtend: Boolean)
}
