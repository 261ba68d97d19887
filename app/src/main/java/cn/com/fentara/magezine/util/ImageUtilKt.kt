/*
 * Extension helpers decode streams and byte arrays into bitmaps and encode a bitmap back into
 * bytes; any decode exception becomes null.
 */
@file:JvmName("ImageUtilKt")

package cn.com.fentara.magezine.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * 输入流转bitmap，读取后关闭输入流
 * @receiver InputStream
 * @return Bitmap?
 */
fun InputStream.toBitmap(): Bitmap? {
    return try {
        // use closes the stream even when decoding throws.
        use { BitmapFactory.decodeStream(BufferedInputStream(it)) }
    } catch (e: Exception) {
        null
    }
}


fun ByteArray.toBitmap(): Bitmap? {
    return try {
        BitmapFactory.decodeByteArray(this, 0, this.size)
    } catch (e: Exception) {
        null
    }
}

fun Bitmap.toByteArray(
    compressFormat: Bitmap.CompressFormat,
    quality: Int
): ByteArray {
    val stream = ByteArrayOutputStream()
    // Quality is passed straight to compress; the encoded result is fully buffered in memory.
    this.compress(compressFormat, quality, stream)
    return stream.toByteArray()
}
