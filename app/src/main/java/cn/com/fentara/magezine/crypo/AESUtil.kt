package cn.com.fentara.magezine.crypo

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.JvmStatic

/**
 * AES (CBC, PKCS5 padding) between the app and its server, as Base64 text: the server sends the
 * account info encrypted. The key lives here and only here.
 */
object AESUtil {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private val KEY = SecretKeySpec("fentara-magazine".toByteArray(Charsets.UTF_8), "AES")
    private val IV = IvParameterSpec("magazine-fentara".toByteArray(Charsets.UTF_8))

    /** The plain text of [data]; "" for null or blank. Throws when [data] is not such a cipher text. */
    @JvmStatic
    fun decrypt(data: String?): String {
        if (data.isNullOrBlank()) return ""
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, KEY, IV) }
        return String(cipher.doFinal(Base64.getDecoder().decode(data.trim())), Charsets.UTF_8)
    }

    @JvmStatic
    fun encrypt(data: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, KEY, IV) }
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)))
    }
}
