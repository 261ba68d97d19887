/*
 * Room access to remote_keys rows, which store paging keys per content id and per list type. The
 * type constants keep the keys of different paged lists apart. Because of this, clearRemoteKeys
 * resets one list without touching the others.
 */
package cn.com.fentara.magazine.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RemoteKeysDao {

    companion object {
        const val TYPE_COLLECT_STUFF = 1
        const val TYPE_COMMENTS = 2
        const val TYPE_COLLECT_TREND = 3
        const val TYPE_MY_TREND = 4
    }

    /**
     * REPLACE overwrites the existing row with the same contentId and type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(remoteKey: List<RemoteKeys>)

    /**
     * Returns null when no row has this id under this type.
     */
    @Query("SELECT * FROM remote_keys WHERE contentId = :id and type = :type")
    suspend fun remoteKeysContentId(id: String,type: Int): RemoteKeys?

    @Query("DELETE FROM remote_keys where type = :type")
    suspend fun clearRemoteKeys(type:Int)

}
