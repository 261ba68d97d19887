/*
 * Wraps one Boolean, closeIm, as a data class with value equality.
 */
package cn.com.fentara.magazine.modul.personal.allowask

data class AllowAskModel(
    val closeIm:Boolean
)
