/*
 * Immutable screen state with a name, an untyped avatar and a loading flag.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

data class PersonInfoState(val name: String = "", val avatar: Any? = null, val loading: Boolean = false)
