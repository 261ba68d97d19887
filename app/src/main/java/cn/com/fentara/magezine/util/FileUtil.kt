package cn.com.fentara.magezine.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * Writes bitmaps to the app's own folders (no permission needed) and hands back their file Uri;
 * null when the write fails.
 */
object FileUtil {

    /** Into the app's pictures folder, where the file stays. */
    @JvmStatic
    fun saveBitmapToStorage(context: Context, bitmap: Bitmap): Uri? =
        saveBitmap(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir, bitmap)

    /** Into the app's cache folder, which the system may clear. */
    @JvmStatic
    fun saveBitmapToCache(context: Context, bitmap: Bitmap): Uri? =
        saveBitmap(context.externalCacheDir ?: context.cacheDir, bitmap)

    private fun saveBitmap(dir: File, bitmap: Bitmap): Uri? = runCatching {
        dir.mkdirs()
        val file = File(dir, "IMG_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Uri.fromFile(file)
    }.getOrNull()
}
