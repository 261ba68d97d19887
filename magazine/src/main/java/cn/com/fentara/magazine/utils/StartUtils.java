/*
 * Declares an empty utility class with no fields or methods.
 */
package cn.com.fentara.magazine.utils;

public class StartUtils {
}
