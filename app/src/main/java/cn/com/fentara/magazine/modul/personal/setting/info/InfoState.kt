package cn.com.fentara.magazine.modul.personal.setting.info

/**
 *  * @param isLoading  加载
 */

data class InfoState constructor(
    val avatar: String = "",
    val name: String = "",
    val isLoading: Boolean = false,
)
