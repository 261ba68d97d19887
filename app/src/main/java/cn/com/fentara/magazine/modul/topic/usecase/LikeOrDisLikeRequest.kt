/*
 * Input pairing a topic trend ID with whether to like or dislike it.
 */
package cn.com.fentara.magazine.modul.topic.usecase

data class LikeOrDisLikeRequest(
    val topicTrendId: Int, // 话题趋势ID
    val likeOrDisLike: Boolean // 喜欢还是不喜欢
)
