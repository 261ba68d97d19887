package cn.com.fentara.magazine.common.web.handler

import kotlinx.serialization.Serializable

/**
 * url: 商品链接
 */
@Serializable
data class ShoppingGuideItem(
    val platform: Int?,
    val url: String?
)
