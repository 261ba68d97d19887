/*
 * Tests the avatar upload from end to end against the in-process backend. A real PNG is written to
 * the app cache and handed to UserManager's upload. The test then checks that the logged-in
 * account's image is the returned public address, and that the bytes fetched from that address
 * decode as a bitmap. The upload helper polls until a callback has fired, so it behaves like a
 * blocking call.
 */
package cn.com.fentara.magazine.common.upcphoto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.CommonTestKit
import cn.com.fentara.magazine.common.manager.UserManager
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A picked picture goes up to the image host and becomes the user's avatar; a picture that cannot be read is reported. */
@RunWith(RobolectricTestRunner::class)
class UploadPhotoManagerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            // The backend is started once for the whole class, before startApp, logIn or any
            // upload talks to it.
            AppBackend.start(0)
        }
    }

    private val cacheDir = RuntimeEnvironment.getApplication().cacheDir

    /**
     * Returns the bean with a null code on success, or a null bean with the code on failure. Never
     * both are set, because each callback overwrites result.
     */
    private fun upload(path: String): Pair<UploadResultBean?, Int?> {
        var result: Pair<UploadResultBean?, Int?>? = null
        UserManager.getUploadHeaderSign(path, object : UploadPhotoCallback {
            override fun uploadSuccess(uploadResultBean: UploadResultBean) { result = uploadResultBean to null }
            override fun uploadFailed(rstCode: Int, rstDesc: String?) { result = null to rstCode }
        })
        // The callbacks can come after getUploadHeaderSign returns, so the helper waits until one
        // of them has set result before reading it.
        CommonTestKit.waitFor("the upload") { result != null }
        return result!!
    }

    @Test
    fun pickedPictureBecomesTheAvatar() {
        CommonTestKit.startApp()
        CommonTestKit.logIn()
        val picture = File(cacheDir, "avatar.png")
        // A 30×20 ARGB bitmap is compressed to PNG at quality 100, so the file on disk is a
        // readable image.
        picture.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val uploaded = upload(picture.path).first!!
        assertEquals(uploaded.publicUrl, UserManager.getLoginAccount().img)
        val stored = URL(uploaded.publicUrl).readBytes()
        assertNotNull(BitmapFactory.decodeByteArray(stored, 0, stored.size))

        // A path with no file behind it must reach uploadFailed with code -100, not uploadSuccess.
        assertEquals(-100, upload(File(cacheDir, "missing.png").path).second)
    }
}
