package cn.com.fentara.magazine.common.utils

/** Checks of phone numbers the user types. */
object TelNumMatch {
    private val MOBILE = Regex("^1[3-9]\\d{9}$")

    /** true for a mainland mobile number: 11 digits starting 13 to 19. */
    @JvmStatic
    fun isValidPhoneNumber(number: String): Boolean = MOBILE.matches(number.trim())
}
