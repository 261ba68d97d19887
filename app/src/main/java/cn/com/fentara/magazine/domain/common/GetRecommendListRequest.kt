package cn.com.fentara.magazine.domain.common

/**
 * 获取推荐列表请求参数
 * @param type 推荐类型
 * 
 * @param contentType 内容类型
 * 
 * @param serialNumbers （非必填）
 */
data class GetRecommendListRequest(
    val type: Int,
    val contentType: Int = 0,
    val serialNumbers: Int? = null
)
