package cn.com.fentara.magazine.modul.personal.setting

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import org.robolectric.shadows.ShadowDialog

/** Shared steps of the account and settings tests: Retrofit as on a phone, the slider captcha. */
object SettingKit {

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
}
