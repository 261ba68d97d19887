/*
 * Thin wrappers around android.util.Log that log only when Constants.isDebug() returns true; the
 * one-argument d uses the fixed tag "lmg".
 */
package cn.com.fentara.magazine.common.utils

import android.util.Log

import cn.com.fentara.magazine.common.Constants

class LogUtils {
    companion object {
        @JvmStatic
        fun i (tag: String, msg: String) {
            if (Constants.isDebug()){
                Log.i(tag, msg)
            }
        }
        @JvmStatic
        fun d (tag: String, msg: String) {
            if (Constants.isDebug()){
                Log.d(tag, msg)
            }
        }

        @JvmStatic
        fun e (tag: String, t: Throwable) {
            if (Constants.isDebug()){
                // Passing the throwable logs its stack trace along with its message.
                Log.e(tag, t.message, t)
            }
        }

        @JvmStatic
        fun d (msg: String) {
            if (Constants.isDebug()){
                Log.d("lmg", msg)
            }
        }
    }
}
