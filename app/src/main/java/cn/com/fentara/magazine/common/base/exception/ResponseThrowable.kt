/*
 * Unchecked error carrying code and msg; Throwable.message itself stays null.
 */
package cn.com.fentara.magazine.common.base.exception

data class ResponseThrowable(var code:Int,var msg:String):RuntimeException()
