/*
 * Outcome of an IM status change: a success flag plus an optional message.
 */
package cn.com.fentara.magazine.modul.personal.allowask

data class ChangeImStatusResult(val isSuccess: Boolean, val message: String?)
