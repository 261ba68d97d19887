/*
 * Appointment settings for an account; every field has an empty or zero default, so no argument is
 * required.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition

data class AppointmentConfig(
    val accountId: String = "",
    val serviceArea: String = "",
    val isEntireCountry: Int = 0,
    val isFreeMeasuringHouses: Int = 0,
    val scheduleDate: String = "",
    val housingArea: String = "",
    val designCost: String = "",
    val isExist: Int = 0
)
