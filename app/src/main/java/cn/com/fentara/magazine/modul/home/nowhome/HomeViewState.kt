/*
 * Immutable home screen state in which every field has a default, so a no-argument instance is an
 * empty, non-loading state; getTopicUrl derives the topic page address from networkTopicUrl or a
 * build-dependent fallback.
 */
package cn.com.fentara.magazine.modul.home.nowhome

import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.model.home.HomeTab
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.app.AppRecommendConfig

data class HomeViewState(
    val isLoading: Boolean = false,
    val advertisementData: List<Advertisement> = emptyList(),
    val homeTabs: List<HomeTab> = emptyList(),
    val homeRecommendPics: List<AppRecommendConfig> = emptyList(),
    val homeTopNavigationList: List<HomeTopNavigationItem> = emptyList(),
    val searchADs: List<Advertisement> = emptyList(),
    val selectTab: Int = 0,
    val networkTopicUrl: String = "",
    val isGray: Boolean = false,
    val focusTopEvent: AppRecommendConfig? = null,
    val focusBottomEvent: AppRecommendConfig? = null
) {
    /** 获取话题页链接，优先使用接口下发的地址，并隐藏分享 */
    fun getTopicUrl(): String {
        // A blank networkTopicUrl, including the default empty one, falls back to the debug or
        // release address picked by Constants.isDebug(); "&showShare=0" is then appended
        // unconditionally, so the result is only well-formed when the chosen base already has a
        // query string.
        return (networkTopicUrl.takeIf { it.isNotBlank() }
            ?: if (Constants.isDebug())
                "https://t-qs.site.example/topic/72?site=Site&nav=top"
            else
                "https://qs.site.example/topic/11?site=Site&nav=top") + "&showShare=0"
    }
}
