/*
 * Adds app headers and a cookie to each outgoing request, then scans the response for a
 * common_session_id cookie and saves its value in Constants.COOKIE. Later requests reuse that
 * value, so the session carries across calls on any client that installs this interceptor. The
 * captcha cookie takes priority only on the three captcha URLs.
 */
package cn.com.fentara.magazine.network.interceptor

import android.text.TextUtils
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.utils.LogUtils
import java.io.IOException
import java.net.URLEncoder
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val url = chain.request().url.toString()
        LogUtils.d("PCAPI", url)
        if (url.contains("api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8")) {
            builder.addHeader("referer", "mobileRegister.jsp").build()
        }
        builder.addHeader("Version", URLEncoder.encode(Constants.versionName, "UTF-8"))
                .build()
        builder.addHeader("APP", "PCHOUSE_ANDR").build()
        builder.addHeader("device", "Android").build()
        // Captcha endpoints get CAPTCHA_COOKIE when it is set; otherwise a COOKIE lacking the
        // common_session_id text, such as the bare value saved below, gets
        // HttpConfig.COMMON_SESSION_ID prepended, and a COOKIE that already contains it is sent
        // unchanged.
        if (!Constants.CAPTCHA_COOKIE.isNullOrEmpty() && (url.contains("captcha/slideCaptchaThumb") || url.contains("captcha/slideCaptchaImg") || url.contains("/captcha/slidecaptcha_check.jsp"))) {
            builder.addHeader("cookie", Constants.CAPTCHA_COOKIE).build()
        } else if (!TextUtils.isEmpty(Constants.COOKIE) && !Constants.COOKIE.contains("common_session_id")) {
            builder.addHeader("cookie", HttpConfig.COMMON_SESSION_ID + Constants.COOKIE)
                    .build()
        } else if (!Constants.COOKIE.isNullOrEmpty()) {
            builder.addHeader("cookie", Constants.COOKIE).build()
        }
        builder.addHeader("Content-Type", "application/json").build()
        val targetRes = chain.proceed(builder.build())
        val cookies = if (!targetRes.header("Set-Cookie").isNullOrEmpty()) targetRes.headers(
            "Set-Cookie"
        ) else if (!targetRes.header("set-Cookie").isNullOrEmpty()) targetRes.headers(
            "set-Cookie"
        ) else emptyList()
        for (cookie in cookies) {
            if (cookie.contains("common_session_id")) {
                // Takes the text between the first '=' and the first ';', so
                // common_session_id=abc123; Path=/ yields abc123.
                val startIndex = cookie.indexOf("=") + 1
                // A cookie without attributes has no ';', so the value runs to the end
                val endIndex = cookie.indexOf(";").let { if (it < 0) cookie.length else it }
                val cookieVal = cookie.substring(startIndex, endIndex)
                // A blank value leaves the previously saved session in place.
                if (cookieVal.isNotBlank()) {
                    Constants.COOKIE = cookieVal
                }
            }
        }
        return targetRes
    }
}
