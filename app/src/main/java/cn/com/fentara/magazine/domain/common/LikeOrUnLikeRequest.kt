/*
 * Input for a like request; action defaults to true, which sends "add".
 */
package cn.com.fentara.magazine.domain.common

data class LikeOrUnLikeRequest (
    val sourceId: String,
    val sourceType: Int,
    var action: Boolean = true, // 默认喜欢
        )
