package cn.com.fentara.magazine.modul.personal.ordercondition

/**
 * Desc OrderCondition状态
 */
data class OrderConditionViewState(
    val serviceLocation: String = "", // 服务地址
    val isEntireCountry: Boolean = false, // 是否全国
    val isFreeMeasuringHouses: Boolean = false, // 是否免费量房
    val appointmentTime: String = "不限", // 预约时间
    val housingArea: String = "", // 房屋面积
    val designCost: String = "" // 设计费
)
