/*
 * Room data-access interface for the trend_collects table: a paging source lists collected trends
 * newest first, and suspend calls replace, fetch, delete or patch rows. Most updates match on id,
 * but the focus update changes every row that shares one accountId.
 */
package cn.com.fentara.magazine.modul.topic.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel

@Dao
interface TrendCollectDao {
    /**
     * Sorted by collectionTime descending, so the row with the largest time comes first. Room
     * reloads the pages after writes to the table.
     */
    @Query("SELECT * FROM trend_collects ORDER BY collectionTime DESC")
    fun collectTrendList(): PagingSource<Int, TrendCollectModel>

    @Query("DELETE FROM trend_collects WHERE id = :id")
    suspend fun deleteCollect(id: Int)

    @Query("DELETE FROM trend_collects")
    suspend fun clearCollectTrend()


    @Query("SELECT * FROM trend_collects WHERE id = :id")
    suspend fun getTrendById(id: Int): TrendCollectModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllTrendCollect(stuffs: List<TrendCollectModel>)

    /**
     * Matches on accountId, not id, so every collected trend by that user changes together.
     */
    @Query("UPDATE trend_collects SET isFocus = :isFocus WHERE accountId = :focusUserId")
    suspend fun updateFocus(focusUserId: Int, isFocus: Boolean)


    /**
     * The flag and the count are set in one statement, so for that row they cannot be left half
     * updated.
     */
    @Query("UPDATE trend_collects SET isAgree = :agreeOrNot, agreeCount = :newAgreeCount WHERE id = :id")
    suspend fun updateAgree(id: Int, agreeOrNot: Boolean, newAgreeCount: Int)

    /**
     * The collect count is kept in collectCount. The caller supplies the new total, and nothing
     * is incremented here.
     */
    @Query("UPDATE trend_collects SET isCollect = :collectOrNot, collectCount = :newCollectCount WHERE id = :id")
    suspend fun updateCollect(id: Int, collectOrNot: Boolean, newCollectCount: Int)

    /**
     * The parameter isExtend is written to the column named isExpend.
     */
    @Query("UPDATE trend_collects SET isExpend = :isExtend WHERE id = :id")
    suspend fun updateTrendExtend(id: Int, isExtend: Boolean)
}
