package cn.com.fentara.magazine.modul.personal.setting.info

/**
 * 设计师，信息页面
 */

data class DesignerInfoState constructor(
    val avatar: String = "",
    val name: String = "",
    val isLoading: Boolean = false,
    val hasChangeImage: Boolean = false,
    val hasChangeName: Boolean = false
)
