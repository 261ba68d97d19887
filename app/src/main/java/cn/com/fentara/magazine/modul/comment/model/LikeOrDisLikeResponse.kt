/*
 * Holds a nullable code, like count and message as one immutable value.
 */
package cn.com.fentara.magazine.modul.comment.model

data class LikeOrDisLikeResponse(
    val code: Int?,
    val likeCount: Int?,
    val msg: String?
)
