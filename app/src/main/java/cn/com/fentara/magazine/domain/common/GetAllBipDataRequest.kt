package cn.com.fentara.magazine.domain.common

/**
 * 获取Bip模型数据请求参数
 *
 * @param sourceIds 多个资源ID
 * @param sourceType 资源类型
 */
data class GetAllBipDataRequest(
    val sourceIds: String,
    val sourceType: Int
)
