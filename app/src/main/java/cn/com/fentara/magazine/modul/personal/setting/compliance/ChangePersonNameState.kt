package cn.com.fentara.magazine.modul.personal.setting.compliance

/**
 * 状态
 * @property name String
 * @property loading Boolean
 */
data class ChangePersonNameState(
    val name: String = "",
    val loading: Boolean = false
)
