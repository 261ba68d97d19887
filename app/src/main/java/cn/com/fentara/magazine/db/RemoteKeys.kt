package cn.com.fentara.magazine.db

import androidx.room.Entity

/**
 * A null prevKey or nextKey means no page in that direction. contentId and type together are the
 * key, so one id under two types keeps a row for each.
 */
@Entity(tableName = "remote_keys", primaryKeys = ["contentId", "type"])
data class RemoteKeys(
    val contentId: String, val prevKey: Int?, val nextKey: Int?, val type: Int
)
