/*
 * Plain JUnit checks of the app's codecs: PCHouseJSON must skip a key the params class lacks and
 * fill in defaults and nulls for the keys it misses, and the AES and phone encodings must decode
 * back to their input.
 */
package cn.com.fentara.magezine

import cn.com.fentara.magazine.modul.navigation.handler.OpenAppH5PageParams
import cn.com.fentara.magezine.crypo.AESUtil
import cn.com.fentara.magezine.crypo.EncryptionAlgorithmUtil
import cn.com.fentara.magezine.util.PCHouseJSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class CodecTest {
    @Test
    fun protocolJsonSkipsUnknownKeysAndReadsMissingNullablesAsNull() {
        val params = PCHouseJSON.decodeFromString<OpenAppH5PageParams>("""{"target":"openAppH5Page","url":"https://a.b/c"}""")
        // showNavBar is absent from the JSON, so its true here comes from the class default, and
        // the unknown target key is dropped.
        assertEquals(OpenAppH5PageParams(showNavBar = true, tag = null, url = "https://a.b/c", title = null, from = null), params)
    }

    @Test
    fun accountInfoAndPhoneEncodingsRoundTrip() {
        val account = """{"userId":"42","nickName":"小明"}"""
        val cipher = AESUtil.encrypt(account)
        assertNotEquals(account, cipher)
        assertEquals(account, AESUtil.decrypt(cipher))
        assertEquals("", AESUtil.decrypt(null))

        val phone = "13800138000"
        assertEquals(phone, EncryptionAlgorithmUtil.decode(EncryptionAlgorithmUtil.encode(phone)))
    }
}
