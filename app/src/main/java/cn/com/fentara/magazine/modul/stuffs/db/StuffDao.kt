package cn.com.fentara.magazine.modul.stuffs.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.com.fentara.magazine.modul.stuffs.model.Stuff

@Dao
interface StuffDao {

    @Query("select * from stuff order by news_time desc")
    fun collectStuffList(): PagingSource<Int, Stuff>

    /**
     * Only rows flagged 2 are cleared.
     */
    @Query("delete from stuff where is_favorites = 2")
    suspend fun clearStuffs()

    /**
     * Only this topic's rows flagged 1 go.
     */
    @Query("delete from stuff where topic_id = :picId and is_favorites = 1")
    suspend fun deleteStuff(picId: Int)

    /**
     * Rows with an existing key are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllStuff(stuffs: List<Stuff>)
}
