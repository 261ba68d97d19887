/*
 * Validates a phone-number string against one fixed pattern.
 */
package cn.com.fentara.magazine.utils;

public class TextUtils {

    public static boolean isMobileNumber(String mobiles) {
        // Exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
        String telRegex = "[1][34578]\\d{9}";
        if (mobiles != null && !"".equals(mobiles))
            return mobiles.matches(telRegex);
        else
            return false;
    }

}
