/*
 * Builds comment page URLs for cases, topics and stuff by appending an id to an HttpConfig base
 * URL.
 */
package cn.com.fentara.magazine.modul.comment.data

import cn.com.fentara.magazine.common.config.HttpConfig

object CommentConstant {

    fun commentCaseUrl(id: Int): String = "${HttpConfig.getBaseUrl(HttpConfig.URL_DZ)}/case/$id.html"

    fun commentTopicUrl(id: Int): String = "${HttpConfig.getBaseUrl(HttpConfig.URL_M_PCHOUSE)}topic/trendDetail/$id"

    fun commentStuffUrl(id: Int): String = "${HttpConfig.getBaseUrl(HttpConfig.URL_M_PCHOUSE)}stuff/$id"
}
