package cn.com.fentara.magazine.modul.personal.setting

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.modul.personal.PersonalKit.tap
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import java.io.File
import java.net.URI
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** Shared steps of the account and settings tests: the backend, Retrofit as on a phone, the slider captcha, picking a photo. */
object SettingKit {

    private var port = 0

    /** A fresh backend for each test, at the one address the app's URLs keep for the whole run. */
    fun backend(): BackendServer = AppBackend.start(port).also { port = URI(it.baseUrl()).port }

    /**
     * Retrofit runs enqueue callbacks on the main thread only on a device (it asks java.vm.name);
     * these screens touch views from them, so Retrofit is loaded as on a phone. Call before anything
     * builds Retrofit.
     */
    fun retrofitAsOnPhone() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    /** The slider captcha dialog once its puzzle has loaded, laid out in its window. */
    fun sliderDialog(): Dialog {
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.big_image) != null }
        val dialog = ShadowDialog.getLatestDialog()
        waitFor { (dialog.findViewById<ImageView>(R.id.big_image).drawable as? BitmapDrawable)?.bitmap != null }
        return dialog
    }

    /** Where [fraction] of the width of [image]'s picture is shown, in the view's pixels. */
    private fun shownX(image: ImageView, fraction: Float): Float {
        val bounds = image.drawable.bounds
        val point = floatArrayOf(bounds.left + fraction * bounds.width(), 0f)
        image.imageMatrix.mapPoints(point)
        return image.paddingLeft + point[0]
    }

    /** Drags the slider as a user would: until the piece is seen [off] picture pixels right of the gap. */
    fun slide(dialog: Dialog, server: BackendServer, off: Int = 0) {
        val picture = dialog.findViewById<ImageView>(R.id.big_image)
        val piece = dialog.findViewById<ImageView>(R.id.small_image)
        val track = dialog.findViewById<View>(R.id.slider_bg)
        val button = dialog.findViewById<View>(R.id.slider_btn)
        val gap = (server.captchaCode().toInt() + off).toFloat() / (picture.drawable as BitmapDrawable).bitmap.width
        val pieceX = shownX(picture, gap) - shownX(piece, 0f)
        val buttonX = pieceX / (picture.width - piece.width) * (track.width - button.width)
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to buttonX, MotionEvent.ACTION_UP to buttonX)) {
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 0f, 0))
        }
    }

    /** A picture file of [width] x [height] in the app's cache. */
    fun picture(name: String, width: Int, height: Int): File = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png").apply {
        outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** In the photo sheet [activity] shows, picks from the gallery; the picker hands back [picked]. */
    fun pickFromGallery(activity: FragmentActivity, picked: LocalMedia) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        waitFor { activity.supportFragmentManager.fragments.any { it is SelectPhotoBottomSheet } }
        val sheet = activity.supportFragmentManager.fragments.first { it is SelectPhotoBottomSheet } as SelectPhotoBottomSheet
        // the picker ignores a tap within 600 ms of its last one (its clock is static, the phone's restarts with each test)
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        tap(sheet.requireDialog().window!!.decorView, "从手机选择")
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
    }
}
