package cn.com.fentara.magazine.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" as "day time": the day is 今天, 昨天 or the date, the time is HH:mm.
     * Text that is no such time comes back as it is.
     */
    public static String formatDateTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        String hour = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (sameDay(day, today)) {
            return "今天 " + hour;
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return "昨天 " + hour;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date) + " " + hour;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
