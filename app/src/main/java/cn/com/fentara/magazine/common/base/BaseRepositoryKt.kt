/*
 * Turns any request failure into a ResponseThrowable, so callers handle one error type with a code
 * and display text.
 */
@file:JvmName("BaseRepositoryKt")

package cn.com.fentara.magazine.common.base

import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException

fun catchException(e: Throwable): ResponseThrowable {
    return when(e){
        is UnknownHostException -> {
            // Network and JSON parse failures all share code -100 with fixed texts.
            ResponseThrowable(-100,"网络异常")
        }
        is JSONException ->{
            ResponseThrowable(-100,"数据异常")
        }
        is SocketTimeoutException ->{
            ResponseThrowable(-100,"链接超时")
        }
        is ConnectException ->{
            ResponseThrowable(-100,"连接错误")
        }
        is ResponseThrowable ->{
            // Already-mapped errors pass through, keeping their own code and msg.
            e
        }
        is JsonSyntaxException ->{
            ResponseThrowable(e.hashCode(),e.message.toString())
        }
        else ->{
            // A null message becomes the text "null" through toString().
            ResponseThrowable(-100,e.message.toString())
        }
    }
}
