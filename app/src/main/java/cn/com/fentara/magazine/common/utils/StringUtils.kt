/*
 * Formats counts with a "w" suffix for ten thousands and masks the middle digits of phone numbers.
 */
package cn.com.fentara.magazine.common.utils

object StringUtils {
    const val RMBChar = "¥"
    fun formatNumberToWan(number: Int): String {
        val formattedString: String
        if (number >= 10000) {
            // For example, 12345 gives 1.2345, which is formatted as "1.2w". String.format uses
            // the default locale, so the decimal separator can differ.
            val result = number.toFloat() / 10000
            // 使用格式化工具类将结果转换为字符串
            val formattedResult = String.format("%.1f", result)
            formattedString = "${formattedResult}w"
        } else {
            // 数量少于一万，直接转换为字符串
            formattedString = number.toString()
        }
        return formattedString
    }
    fun phonePattern (phone: String): String {
        if (phone.isEmpty()) {
            return ""
        }
        val regex = Regex("(\\d{3})\\d{4}(\\d{4})")
        return phone.replace(regex, "$1****$2")
    }

}
