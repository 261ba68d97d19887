/*
 * Checks that PrivacyProxyCall.Proxy answers with an empty string or null before consent. After
 * CommonTestKit.startApp, the ANDROID_ID read at consent is kept in Constants and returned even
 * after the setting changes.
 */
package cn.com.fentara.magazine.common.privacy

import android.provider.Settings
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.CommonTestKit
import cn.com.fentara.magazine.common.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Device data behind the privacy proxies: nothing is read before consent; once read, the device id is kept. */
@RunWith(RobolectricTestRunner::class)
class PrivacyProxyCallTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            // The returned server is not kept; it serves the whole class.
            AppBackend.start(0)
        }
    }

    @Test
    fun deviceIdIsReadOnlyAfterConsentAndThenKept() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        assertEquals("", PrivacyProxyCall.Proxy.getString(resolver, Settings.Secure.ANDROID_ID))
        // Package lookups are blocked too before consent: null even for a name that could be asked
        // about.
        assertNull(PrivacyProxyCall.Proxy.getPackageInfo(RuntimeEnvironment.getApplication().packageManager, "com.tencent.mm", 0))

        CommonTestKit.startApp()
        assertEquals("a1b2c3", Constants.ANDROID_ID)
        // Changing the stored setting after consent leaves the proxy's answer as it was, which
        // shows the value comes from the kept copy and not from a new read.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "other")
        assertEquals("a1b2c3", PrivacyProxyCall.Proxy.getString(resolver, Settings.Secure.ANDROID_ID))
    }
}
