/*
 * Room entity for trend_collects rows, storing a collected post's author, text, photos, counters
 * and flags; unlike Trend it adds follow state and a collection time defaulting to 0L, without
 * status.
 */
package cn.com.fentara.magazine.modul.topic.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "trend_collects")
data class TrendCollectModel(
    @PrimaryKey val id: Int,
    val accountId: Int,
    val avatar: String,
    val content: String,
    val isFocus: Boolean,
    val commentTotal: Int,
    val photoList: List<TrendPhoto>,
    val isAgree: Boolean,
    val agreeCount:Int,
    val isCollect: Boolean,
    val collectCount: Int,
    val isFeatured: Boolean,
    val title: String,
    val nickName: String,
    val topicName: String,
    val topicId: Int?,
    val collectionTime: Long = 0L,
    val isExpend:Boolean,
)
