/*
 * Room data-access interface for the my_trend_list table: a paging source streams rows to a list,
 * while suspend calls insert, look up, delete and patch single rows by id. The update calls write
 * the exact values passed in, so any new count is worked out by the caller.
 */
package cn.com.fentara.magazine.modul.topic.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.com.fentara.magazine.modul.topic.model.Trend

@Dao
interface MyTrendDao {
    /**
     * There is no ORDER BY, so page order is whatever the database returns. Room invalidates this
     * source after writes to the table, which reloads the pages.
     */
    @Query("SELECT * FROM my_trend_list")
    fun myTrendList(): PagingSource<Int, Trend>

    @Query("DELETE FROM my_trend_list where id = :id")
    suspend fun deleteCollect(id: Int)

    @Query("delete from my_trend_list")
    suspend fun clearMyTrendList()


    @Query("SELECT * FROM my_trend_list WHERE id == :id")
    suspend fun getTrendById(id: Int): Trend?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllTrend(stuffs: List<Trend>)


    @Query("update my_trend_list set isAgree = :agreeOrNot,agreeCount = :newAgreeCount where id = :id")
    suspend fun updateAgree(id: Int, agreeOrNot: Boolean, newAgreeCount: Int)

    @Query("update my_trend_list set isCollect = :collectOrNot,collectCount = :newCollectCount where id = :id")
    suspend fun updateCollect(id: Int, collectOrNot: Boolean, newCollectCount: Int)

    @Query("update my_trend_list set isExpend = :isExtend where id = :id")
    suspend fun updateTrendExtend(id: Int, isExtend: Boolean)
}
