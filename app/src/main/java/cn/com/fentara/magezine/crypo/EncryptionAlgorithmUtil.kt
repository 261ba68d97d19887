package cn.com.fentara.magezine.crypo

import java.util.Base64
import kotlin.jvm.JvmStatic

/**
 * The reversible encoding that phone numbers and passwords travel in: URL-safe Base64 of the
 * UTF-8 text, so it can go into a query or a form as it is.
 */
object EncryptionAlgorithmUtil {

    @JvmStatic
    fun encode(text: String): String = Base64.getUrlEncoder().encodeToString(text.toByteArray(Charsets.UTF_8))

    @JvmStatic
    fun decode(encoded: String): String = String(Base64.getUrlDecoder().decode(encoded), Charsets.UTF_8)
}
