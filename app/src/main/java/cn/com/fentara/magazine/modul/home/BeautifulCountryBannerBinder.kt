/*
 * Binds the beautiful-country banner image on the home layout from an optional AppRecommendConfig.
 * invoke fixes the size of ivImg2, sets a click handler and loads the cover. A click first sends
 * an analytics event and then jumps through JumpUtils, with a built-in default for every config
 * field that is missing.
 */
package cn.com.fentara.magazine.modul.home

import android.view.View
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.libraries.photo.loadImage
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding
import cn.com.fentara.magazine.modul.app.AppRecommendConfig

/**
 * 绑定最美中国家 Banner 信息
 *
 */
class BeautifulCountryBannerBinder(
    private val binding: FragmentHomeLayoutBinding,
    private val imageWidth: Int,
    private val imageHeight: Int,
    private val fragment: HomeFragment
): (AppRecommendConfig?) -> Unit {

    override fun invoke(config: AppRecommendConfig?) {
        // A null config or a null coverPicture falls back to the bundled drawable, so the image
        // always has a source.
        val coverPicture = config?.coverPicture ?: R.drawable.img_beautiful_country_562_1
        val title = config?.title ?: "最美中国家banner"

        binding.ivImg2.apply {
            // Reassigning layoutParams applies the fixed size, and the request below is sized to
            // the same width and height.
            layoutParams = layoutParams.apply {
                this.width = imageWidth
                this.height = imageHeight
            }
            setOnThrottleClickListener {
                onBannerClick(config, title, fragment, it)
            }
            loadImage(coverPicture, CenterCountryImageSizer(imageWidth, imageHeight))
        }
    }

    private fun onBannerClick(config: AppRecommendConfig?, homeEntranceName: String, fragment: HomeFragment, view: View) {
        // With no config id, the event is tagged with a fixed default label, and a missing url
        // falls back to beautifulCountryUrl.
        val senChannelId = config?.appRecommenConfigId ?: "默认展示"
        SensorsManager.senPChouseHomeBannerClick(senChannelId, "右侧焦点图", homeEntranceName)
        JumpUtils.operationJump(
            fragment.requireContext(),
            config?.contentModule,
            config?.contentId,
            config?.url ?: UrlConfig.beautifulCountryUrl,
            "首页Banner"
        )
    }

}
