package cn.com.fentara.magazine.domain.common

/**
 * 关注或取消关注请求参数
 * @param userId 用户id
 * @param isFocus 是否是关注
 */
data class FocusOrNoFocusRequest(
    val userId: Int,
    val isFocus: Boolean
)
