/*
 * Checks the ScanQrCode result contract with bitmaps made in the test: a picture holding a QR code
 * gives back its text, a plain white picture gives an empty string, and a cancelled result gives
 * null.
 */
package cn.com.fentara.zxing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanQrCodeTest {

    /**
     * Draws a 240 by 240 white bitmap and, for non-null text, sets to black each pixel the QR
     * matrix marks, so null gives a picture with no code in it.
     */
    private fun picture(text: String?): Bitmap {
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        if (text != null) {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
            for (x in 0 until 240) for (y in 0 until 240) if (matrix[x, y]) bitmap.setPixel(x, y, Color.BLACK)
        }
        return bitmap
    }

    @Test
    fun thePictureTakenGivesTheCodesTextBlankWithoutACodeAndNullWhenCancelled() {
        val contract = ScanQrCode()
        val url = "http://127.0.0.1/passport3/qrLogin.jsp?key=abc"
        // The bitmap travels as the data extra, where a camera capture without an output uri
        // returns its thumbnail.
        assertEquals(url, contract.parseResult(Activity.RESULT_OK, Intent().putExtra("data", picture(url))))
        assertEquals("", contract.parseResult(Activity.RESULT_OK, Intent().putExtra("data", picture(null))))
        assertNull(contract.parseResult(Activity.RESULT_CANCELED, null))
    }
}
