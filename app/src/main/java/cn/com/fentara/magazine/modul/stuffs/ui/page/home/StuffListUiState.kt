/*
 * Holds an immutable snapshot of the stuff home screen: tab types, banners, the selected tab,
 * loading flags and scroll offset.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.home

import cn.com.fentara.magazine.modul.stuffs.model.StuffBanner
import cn.com.fentara.magazine.modul.stuffs.model.StuffType

data class StuffListUiState(
    val stuffTypes: List<StuffType> = listOf(StuffType(null, "全部")),
    val banner: List<StuffBanner> = listOf(),
    val selectTab: Int = 0,
    val isParentLoading: Boolean = false,
    val isSubLoading: Boolean = true,
    val isSubListToTop: Boolean = true,
    val offset: Int = 0,
){
    /**
     * Types with a null name are dropped, so these indices can differ from stuffTypes.
     */
    val typeTexts get() = stuffTypes.mapNotNull { type ->  type.name }.toList()
    fun isTop(): Boolean {
        // The screen counts as top only at offset 0 with the sub list also at its top.
        return offset == 0 && isSubListToTop
    }

    fun isLoading(): Boolean {
        // isSubLoading defaults to true, so a fresh state reports loading.
        return isParentLoading || isSubLoading
    }
}
