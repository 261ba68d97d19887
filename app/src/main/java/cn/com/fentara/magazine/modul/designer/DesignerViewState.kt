/*
 * Holds the designer filter screen's state: the city, four lists of TopViewBean options and the
 * chosen entry of each list, where null means nothing is chosen.
 */
package cn.com.fentara.magazine.modul.designer

import cn.com.fentara.magazine.modul.designer.data.entity.TopViewBean

data class DesignerViewState(
    val cityName:String = "全国",

    val experienceList:List<TopViewBean> = emptyList(),
    val styleList:List<TopViewBean> = emptyList(),
    val typeList:List<TopViewBean> = emptyList(),
    val priceList:List<TopViewBean> = emptyList(),

    val selectExperience:TopViewBean? = null,
    val selectStyle:TopViewBean? = null,
    val selectType:TopViewBean? = null,
    val selectPrice:TopViewBean? = null
){

    /**
     * False for a blank name or for the default "全国".
     */
    val hasLocationCity: Boolean
        get() = cityName.isNotBlank() && cityName != "全国"
}
