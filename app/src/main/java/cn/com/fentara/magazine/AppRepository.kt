/*
 * Reads the stored privacy-consent flag, and fetches a global configuration from
 * NewDesignerService into shared preferences so its cooperate-entry and gray-mode flags can be
 * read back later. Both getters read false until getGlobalConfig has stored a value.
 */
package cn.com.fentara.magazine

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.modul.app.GlobalConfig
import javax.inject.Inject

class AppRepository @Inject constructor(
    val newDesignerService: NewDesignerService
) {
    suspend fun getHasAgreePrivacy(): Boolean {
        return PreferenceUtils.getPreference("PCHouse_sp", "privacy_status", false)
    }

    suspend fun getGlobalConfig() {
        // Any exception from the request, or a null data payload, falls back to a default
        // GlobalConfig, so every call overwrites both stored flags.
        var globalConfig: GlobalConfig? = try {
            newDesignerService.getGlobalConfig().data
        } catch (_: Exception) {
            null
        }
        if (globalConfig == null) globalConfig = GlobalConfig()
        saveGlobalConfig(globalConfig)
    }

    private suspend fun saveGlobalConfig(globalConfig: GlobalConfig) {
        // 是否展示合作入口
        PreferenceUtils.setPreferences("PCHouse_sp", "is_has_cooperate", globalConfig.isShowCooperate())
        // 是否灰色模式
        PreferenceUtils.setPreferences("PCHouse_sp", "is_gray_mode", globalConfig.isGreyMode())
    }
    suspend fun getIsShowCooperate(): Boolean {
        return PreferenceUtils.getPreference("PCHouse_sp", "is_has_cooperate", false)
    }
    suspend fun getIsGray(): Boolean {
        return PreferenceUtils.getPreference("PCHouse_sp", "is_gray_mode", false)
    }
}
