/*
 * Room access to the stuffs table: a paged newest-first read, replace-on-conflict bulk insert,
 * delete by picId and a full clear, with writes as suspend calls.
 */
package cn.com.fentara.magazine.modul.stuffs.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.com.fentara.magazine.modul.stuffs.model.Stuff

@Dao
interface StuffDao {

    /**
     * Sorting by collectionTime descending puts the most recently collected rows first.
     */
    @Query("SELECT * FROM stuffs ORDER BY collectionTime DESC")
    fun collectStuffList(): PagingSource<Int, Stuff>

    @Query("DELETE FROM stuffs")
    suspend fun clearStuffs()

    /**
     * An unknown picId deletes nothing.
     */
    @Query("DELETE FROM stuffs WHERE picId = :picId")
    suspend fun deleteStuff(picId: Int)

    /**
     * Rows with an existing key are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllStuff(stuffs: List<Stuff>)
}
