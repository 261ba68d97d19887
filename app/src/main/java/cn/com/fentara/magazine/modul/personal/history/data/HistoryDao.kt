/*
 * Room access to browsing history: stores records and streams them newest first.
 */
package cn.com.fentara.magazine.modul.personal.history.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {
    /**
     * A row with the same content_id and type is overwritten, which refreshes its last_time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistory(vararg historyModel: HistoryModel)

    @Query("SELECT * FROM histories ORDER BY last_time DESC")
    fun getHistories(): Flow<List<HistoryModel>>
}
