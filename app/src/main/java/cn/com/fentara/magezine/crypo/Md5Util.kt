package cn.com.fentara.magezine.crypo

import java.security.MessageDigest
import kotlin.jvm.JvmStatic

object Md5Util {

    /** The MD5 of the UTF-8 text, as 32 lower-case hex digits. */
    @JvmStatic
    fun getMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
