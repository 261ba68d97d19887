/*
 * Wraps a server reply: status code, two message fields and an optional payload. Success means
 * code 0 or 200, and the text is message, or msg when message is blank. handleData(clazz) throws
 * ResponseThrowable on failure and replaces a null payload with a new instance.
 */
package cn.com.fentara.magazine.model.common

import android.util.Log
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable

/**
 * model-基类模型
 */
data class BaseResponse<T>(
    var code: Int = 0,
    var message: String = "",
    var msg: String = "",
    var data: T? = null
) {
    /**true 标识接口访问成功*/
    fun isSuccess(): Boolean = code == 0 || code == 200

    /**非空获取message*/
    fun getMessageText() = if (message.isBlank()) this.msg else message

    /** [isSuccess] and [getMessageText] as properties, the form most callers use. */
    val isSuccess: Boolean
        /**
         * The JVM name keeps this getter from clashing with the isSuccess() method signature.
         */
        @JvmName("isSuccessful") get() = isSuccess()

    val messageText: String
        @JvmName("messageTextValue") get() = getMessageText()

    /** 获取 data 的数据，开放给上层的接口*/
    fun handleData(): T {
        if (code == 0 || code == 200) {
            if (data == null) {
                Log.d("xyc", "handleData: data=" + data)
            }
        } else {
            if (message.isNotEmpty()) {
            } else if (msg.isNotEmpty()) {
            }
        }
        return data!!
    }


    /** 解决data字段为Null时，对象可以为初始化 直接派生一个无空字段的的实例*/
    fun handleData(clazz: Class<T>): T {
        if (code != 200 && code != 0) {
            throw ResponseThrowable(code, message)
        }
        if (data == null) {
            // This needs an accessible no-argument constructor, and the new instance is kept in
            // data.
            data = (clazz as Class<*>).newInstance() as T?
        }
        return data!!
    }
}
