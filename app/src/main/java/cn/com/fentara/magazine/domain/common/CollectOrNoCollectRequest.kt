package cn.com.fentara.magazine.domain.common

/**
 * 收藏或取消收藏请求参数
 * @param sourceId 资源ID
 * @param sourceType 资源类型
 * @param action 操作类型(在方法中已处理add/del)
 */
data class CollectOrNoCollectRequest(
    val sourceId: String,
    val sourceType: Int,
    var action: Boolean = true
)
