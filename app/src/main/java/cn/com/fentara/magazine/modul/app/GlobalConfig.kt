/*
 * Holds global switches as strings. Each check treats a flag as on only when it equals "1", so
 * null or any other value means off.
 */
package cn.com.fentara.magazine.modul.app

import androidx.annotation.Keep

/**
 * 全局开关
 */
@Keep
data class GlobalConfig(
    /**
     * 合作
     */
    val cooperate: String? = null,
    /**
     * 是否灰度
     */
    val isGrey: String? = null
) {

    /**
     * 是否显示合作入口
     */
    fun isShowCooperate(): Boolean {
        return cooperate == "1"
    }

    /**
     * 是否开启灰度模式
     */
    fun isGreyMode(): Boolean {
        return isGrey == "1"
    }

}
