/*
 * Room entity for my_trend_list rows: one post's author, text, photos, counters and flags, with a
 * review state derived from status.
 */
package cn.com.fentara.magazine.modul.topic.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "my_trend_list")
data class Trend(
    @PrimaryKey val id: Int,
    val accountId: Int,
    val avatar: String,
    val content: String,
    val commentTotal: Int,
    val photoList: List<TrendPhoto>,
    val isAgree: Boolean,
    val agreeCount:Int,
    val isCollect: Boolean,
    val collectCount: Int,
    val title: String,
    val nickName: String,
    val isFeatured: Boolean,
    val status: Int,
    val topicName: String,
    val topicId: Int?,
    val createAt: String?,
    val isExpend: Boolean,
) {
    /**
     * Not stored; derived from status at construction, and any code besides 0 and 1, such as 5,
     * gives PASS.
     */
    @Ignore
    val trendStatus = when (status) {
        1 -> TrendStatus.CHECKING
        2 -> TrendStatus.PASS
        0 -> TrendStatus.DENY
        else -> TrendStatus.PASS
    }
}
