package cn.com.fentara.magazine.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null prevKey or nextKey means no page in that direction. Only contentId is the key, so one id
 * under two types keeps one row.
 */
@Entity(tableName = "remote_keys")
data class RemoteKeys(
    @PrimaryKey val contentId: String, val prevKey: Int?, val nextKey: Int?, val type: Int
)
