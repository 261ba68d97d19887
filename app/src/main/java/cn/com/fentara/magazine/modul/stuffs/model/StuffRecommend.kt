/*
 * Holds one list slot that is either a Stuff or a recommend config; isRecommend is true whenever
 * recommend is set.
 */
package cn.com.fentara.magazine.modul.stuffs.model

import cn.com.fentara.magazine.modul.app.AppRecommendConfig

/**
 * Description: 爆料，推荐位适配Item
 */

data class StuffRecommend(
        val stuff: Stuff? = null,
        val recommend: AppRecommendConfig? = null
) {
    val isRecommend: Boolean
        get() = recommend != null
}
