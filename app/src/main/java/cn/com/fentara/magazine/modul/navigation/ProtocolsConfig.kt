package cn.com.fentara.magazine.modul.navigation

/**
 * 协议列表
 */
object ProtocolsConfig {

    //全局搜索结果页
    const val GLOBAL_SEARCH_RESULT = "globalSearchResult"

    //全局搜索页
    const val GLOBAL_SEARCH_PAGE = "globalSearchPage"

    //APP内部H5页面
    const val WEB_INTERNAL_COM = "webView-internalLink"

    //APP外部H5页面
    const val WEBVIEW_OUT_APP = "webView-outApp"

    //商品化文章详情页
    const val GOODS_ART_DETAIL_PAGE = "goodsArtDetailPage"

    //商品化文章列表页
    const val GOODS_ART_LIST_PAGE = "goodsArtListPage"

    //商家空间
    const val BUSINESS_SPACE = "businessSpace"

    //商品化文章产品清单
    const val GOODS_ART_PRODUCT_SHEET = "goodsArtProductSheet"

    //收藏内容页
    const val COLLECT_CONTENT_PAGE = "collectContentPage"

    //发布话题
    const val PUBLIC_TOPIC = "publishTopicAction"

    //添加案例
    const val HOUSE_CASE = "houseCase"

    //我要报价
    const val IM_CONSULTING_SERVICE = "imConsultingService"

    //行情页面
    const val TREND_LIST_PAGE = "trendListPage"


}
