package cn.com.fentara.magazine.common.widget

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates as the order-condition time picker shows and reads them. */
object TimeUtil {
    private const val DAY_PATTERN = "yyyy-MM-dd"
    private const val TIME_PATTERN = "HH:mm:ss"

    /** "yyyy-MM-dd HH:mm:ss" as a Calendar. */
    @JvmStatic
    fun calendarParse(time: String): Calendar = Calendar.getInstance().apply {
        this.time = SimpleDateFormat("$DAY_PATTERN $TIME_PATTERN", Locale.CHINA).parse(time)!!
    }

    @JvmStatic
    fun getHMSTime(date: Date): String = SimpleDateFormat(TIME_PATTERN, Locale.CHINA).format(date)

    @JvmStatic
    fun getDayTime(date: Date): String = SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(date)

    @JvmStatic
    fun getYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /** This month, 1 to 12. */
    @JvmStatic
    fun getMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    /** Today's day of the month. */
    @JvmStatic
    fun getToday(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
}
