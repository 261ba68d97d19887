package cn.com.fentara.zxing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Scans a QR code: the camera takes a picture and ZXing reads the code in it. The result is the
 * code's text, "" when the picture holds no code, or null when the user cancelled.
 */
class ScanQrCode : ActivityResultContract<Unit?, String?>() {

    override fun createIntent(context: Context, input: Unit?): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        if (resultCode != Activity.RESULT_OK) return null
        val bitmap = intent?.let { IntentCompat.getParcelableExtra(it, "data", Bitmap::class.java) }
            ?: return ""
        return decode(bitmap)
    }

    companion object {
        /** The text of the code in the picture, or "" when there is none. */
        fun decode(bitmap: Bitmap): String {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            return try {
                MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: NotFoundException) {
                ""
            }
        }
    }
}
