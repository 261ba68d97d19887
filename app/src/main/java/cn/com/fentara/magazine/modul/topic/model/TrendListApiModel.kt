/*
 * Holds one topic-list entry from the API, with every field nullable, and converts it into a Trend
 * or a TrendCollectModel. Both conversions need a non-null id, fill missing counts and strings
 * with defaults, and turn integer flags into booleans.
 */
package cn.com.fentara.magazine.modul.topic.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @description 话题列表数据模型
 */
data class TrendListApiModel(
    val accountId: Int?,
    val agreeCount: Int?,
    val audit: Int?,
    val auditSystem: Int?,
    val avatarUrl: String?,
    val collectCount: Int?,
    val commentTotal: Int?,
    val content: String?,
    val createAt: String?,
    val featured: Int?,
    val id: Int?,
    val isAgree: Int?,
    val isCollect: Int?,
    val isDesigner: Int?,
    val isFocus: Int?,
    val name: String?,
    val nickName: String?,
    val photoList: List<TrendPhoto>?,
    val status: Int?,
    val topicId: Int?,
    val topicName: String?,
    val collectionTime: Long?,
) {
    /**
     * Throws NullPointerException when id is null. isFeatured is taken from featured, and the
     * API's name is the title. A missing createAt becomes the current time, formatted as yyyy-MM-dd
     * HH:mm:ss.
     */
    fun toTrend(): Trend {
        // Flags are true only when equal to 1, so 0, null or 2 all give false. A missing accountId
        // becomes -1 and a missing status becomes 2. topicId stays nullable, and isExpend starts
        // false.
        return Trend(
            id = id!!,
            accountId = accountId ?: -1,
            avatar = avatarUrl ?: "",
            content = content ?: "",
            commentTotal = commentTotal ?: 0,
            photoList = photoList ?: listOf(),
            isAgree = isAgree == 1,
            agreeCount = agreeCount ?: 0,
            isCollect = isCollect == 1,
            collectCount = collectCount ?: 0,
            isFeatured = featured == 1,
            title = name ?: "",
            nickName = nickName ?: "",
            topicName = topicName ?: "",
            topicId = topicId,
            status = status ?: 2,
            createAt = createAt
                ?: SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()),
            isExpend = false,
        )
    }

    /**
     * Shares most mappings with toTrend but also carries isFocus and uses collectionTime in place
     * of status and createAt. A null collectionTime becomes the current epoch milliseconds.
     */
    fun toTrendCollectModel(): TrendCollectModel {
        // As in toTrend, id!! throws NullPointerException when id is null.
        return TrendCollectModel(
            id = id!!,
            accountId = accountId ?: -1,
            avatar = avatarUrl ?: "",
            content = content ?: "",
            isFocus = isFocus == 1,
            commentTotal = commentTotal ?: 0,
            photoList = photoList ?: listOf(),
            isAgree = isAgree == 1,
            agreeCount = agreeCount ?: 0,
            isCollect = isCollect == 1,
            collectCount = collectCount ?: 0,
            isFeatured = featured == 1,
            title = name ?: "",
            nickName = nickName ?: "",
            topicName = topicName ?: "",
            topicId = topicId,
            collectionTime = collectionTime ?: System.currentTimeMillis(),
            isExpend = false,
        )
    }
}
