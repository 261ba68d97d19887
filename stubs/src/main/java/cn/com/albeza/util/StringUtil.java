// Stand-in for the push SDK's string helper (cn.com.albeza.util.StringUtil).
package cn.com.albeza.util;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
