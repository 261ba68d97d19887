package cn.com.fentara.magazine.modul.navigation

import android.content.Context

import cn.com.fentara.magazine.modul.navigation.handler.BaseNavigationHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenAppH5PageHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenBrowserHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenBusinessSpacePageHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenCollectContentPageHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenGlobalSearchResultHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenGoodsArtDetailPageHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenGoodsArtListPageHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenGoodsArtProductSheetHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenHouseCasePageHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenImConsultingServicePageHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenPublishTopicPageHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenSearchPageHandler
import cn.com.fentara.magazine.modul.navigation.handler.OpenTrendListPageHandler
import cn.com.fentara.magezine.util.PCHouseJSON

import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 *  三个方法 必须同时添加
 *  1 ProtocolsConfig  声明 [protocol]
 *  2 DispatchUtil getNavigationHandler() 声明 handler
 *  3 DispatchUtil 告诉我这个 [protocol] 是什么意思
 */

object DispatchUtil {


    /**
     * Null or blank input, a protocol without a readable target and unsupported targets are
     * ignored. The handler gets the whole protocol string, not just its target.
     */
    @JvmStatic
    fun dispatch(context: Context, value: String?) {
        if (value.isNullOrBlank()) {
            return
        }
        val navigationHandler = getNavigationHandler(runCatching { getTargetFromProtocol(value) }.getOrDefault("")) ?: return
        navigationHandler.doNavigation(value, context)
    }

    /**
     * The protocol must be a JSON object with a "target" key. Malformed JSON, a non-object, or a
     * missing key throws (dispatch then treats it as no target). A JSON null target gives "", which no
     * handler matches. Example: {"target":"globalSearchPage"} returns "globalSearchPage".
     */
    fun getTargetFromProtocol(protocol: String): String {
        val el = PCHouseJSON.parseToJsonElement(protocol)
        val content = el.jsonObject.getValue("target").jsonPrimitive.contentOrNull
        return if (content != null) {
            content
        } else {
            ""
        }
    }


    /**
     * A new target needs a constant in ProtocolsConfig and a branch here. Without the branch it
     * falls to null and is dropped without notice.
     */
    private fun getNavigationHandler(target: String): BaseNavigationHandler? {
        return when (target) {
            //获取handler 在这里添加

            //全局搜索结果页
            ProtocolsConfig.GLOBAL_SEARCH_RESULT -> {
                return OpenGlobalSearchResultHandler
            }
            //全局搜索页
            ProtocolsConfig.GLOBAL_SEARCH_PAGE -> {
                return OpenSearchPageHandler
            }
            //APP内部H5页面：
            ProtocolsConfig.WEB_INTERNAL_COM -> {
                return OpenAppH5PageHandler
            }
            //APP外部H5页面
            ProtocolsConfig.WEBVIEW_OUT_APP -> {
                return OpenBrowserHandler
            }
            //商品化文章详情页
            ProtocolsConfig.GOODS_ART_DETAIL_PAGE -> {
                return OpenGoodsArtDetailPageHandler
            }
            //商家空间
            ProtocolsConfig.BUSINESS_SPACE -> {
                return OpenBusinessSpacePageHandler
            }
            //商品化文章产品清单
            ProtocolsConfig.GOODS_ART_PRODUCT_SHEET -> {
                return OpenGoodsArtProductSheetHandler
            }
            //收藏内容页
            ProtocolsConfig.COLLECT_CONTENT_PAGE -> {
                return OpenCollectContentPageHandler
            }
            //发布话题
            ProtocolsConfig.PUBLIC_TOPIC -> {
                return OpenPublishTopicPageHandler
            }
            //添加案例
            ProtocolsConfig.HOUSE_CASE -> {
                return OpenHouseCasePageHandler
            }
            //我要报价
            ProtocolsConfig.IM_CONSULTING_SERVICE -> {
                return OpenImConsultingServicePageHandler
            }
            // 跳转商品化文章列表页
            ProtocolsConfig.GOODS_ART_LIST_PAGE -> {
                return OpenGoodsArtListPageHandler
            }
            // 跳转行情页面
            ProtocolsConfig.TREND_LIST_PAGE -> {
                return OpenTrendListPageHandler
            }
            //不支持的protocol
            else -> {
                return null
            }
        }

    }


}
