/*
 * Turns image sources (http/https URLs, file or content URIs, base64 data URLs) into bitmaps or
 * Uris, and applies bitmap transforms: rotate, crop, scale and compress. getImageUri first
 * classifies the path with getImageTypeByPath. It then downloads or decodes the image and saves it
 * through FileUtil, while local paths pass straight through. Three separate download routes exist:
 * a blocking executor, a Coil suspend call and an IO-dispatcher suspend call. Decoding relies on
 * the toBitmap extensions from ImageUtilKt, and the object keeps no state between calls.
 */
package cn.com.fentara.magezine.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.webkit.URLUtil
import androidx.core.graphics.drawable.toBitmapOrNull
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageUtil {

    /**
     * 根据图片路径获取其类型
     * @param path String  图片地址
     * @return ImageType      ImageType 枚举类或者null
     */

    fun getImageTypeByPath(path: String): ImageType? {
        // The first matching check wins; file and content URLs both map to LOCAL_IMAGE, and a bare
        // path with no scheme, such as "/sdcard/a.jpg", matches none and gives null.
        return when {
            //网络路径
            URLUtil.isNetworkUrl(path) -> ImageType.NETWORK_IMAGE
            //文件路径
            URLUtil.isFileUrl(path) -> ImageType.LOCAL_IMAGE
            //Content协议路径
            URLUtil.isContentUrl(path) -> ImageType.LOCAL_IMAGE
            //Base64
            URLUtil.isDataUrl(path) -> ImageType.BASE64_IMAGE
            //三种都不是返回null
            else -> null
        }

    }


    /**
     * 图片地址获取图片商品资源路径如果筛选出来不是指定的图片类型，那么返回的uri是null
     * @param path String 图片路径
     * @return Uri? image type
     */
    fun getImageUri(context: Context, path: String): Uri? {
        // An unclassified path returns null before any network or storage work is done.
        val imageType = getImageTypeByPath(path) ?: return null
        return when (imageType) {
            ImageType.NETWORK_IMAGE -> {
                // downloadImage blocks the calling thread until the HTTP request finishes, so this
                // whole call blocks the same way.
                val bitmap = downloadImage(path) ?: return null
                val file = FileUtil.saveBitmapToStorage(context,bitmap)
                return file
            }
            //本地文件或者content 直接使用
            ImageType.LOCAL_IMAGE -> return Uri.parse(path)
            //传bitmap
            ImageType.BASE64_IMAGE -> {
                val bitmap = base64ToBitmap(path) ?: return null
                val file = FileUtil.saveBitmapToStorage(context,bitmap)
                return file
            }
        }
    }


    /**
     * 将base64看成是bitmap
     * @param base64Str String  base64
     * @return Bitmap? or null
     */
    fun base64ToBitmap(base64Str: String?): Bitmap? {
        // Null or whitespace-only input returns null before decoding.
        if (base64Str == null || base64Str.isBlank()) return null
        // Only the PNG and JPEG data-URL prefixes are stripped here; Base64.decode throws
        // IllegalArgumentException on malformed input, and this method does not catch it.
        val bitmapArray: ByteArray = Base64.decode(
            base64Str.replace("data:image/png;base64,", "")
                .replace("data:image/jpeg;base64,", ""), Base64.DEFAULT
        )
        // Bytes that do not decode as an image give null through ByteArray.toBitmap.
        return bitmapArray.toBitmap()
    }

    /**
     * 旋转照片的角度
     * @param angle Int 角度
     * @param bitmap Bitmap
     * @return Bitmap bitmap
     */
    fun rotatingImageView(angle: Int, bitmap: Bitmap): Bitmap {
        //旋转图片 动作
        val matrix = Matrix()
        // Bounds are recomputed from the transformed rectangle, so a 90-degree turn of a 200x100
        // bitmap yields 100x200; filter true smooths the resampled pixels.
        matrix.postRotate(angle.toFloat())
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * 获取压缩文件
     * @param bitmap Bitmap
     * @param compressFormat CompressFormat
     * @return InputStream?
     */
    fun compressBitmap(
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat
    ): InputStream? {
        // Quality is fixed at 100 and the whole encoded image is held in memory; any exception is
        // printed and turned into null.
        return kotlin.runCatching {
            val stream = ByteArrayOutputStream()
            bitmap.compress(compressFormat, 100, stream)
            val bs = stream.toByteArray()
            ByteArrayInputStream(bs)
        }.onFailure { it.printStackTrace() }.getOrNull()
    }

    /**
     * 根据图片后缀获取其对应的压缩类型
     * @param extension String? 图片后缀 jpg png resource imageType = “image/jpeg” , uri
     * @return CompressFormat
     */
    fun getCompressFormatByExtension(extension: String?) = when (extension) {
        "jpg", "jpeg" -> Bitmap.CompressFormat.JPEG
        "png" -> Bitmap.CompressFormat.PNG
        "webp" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP
        else ->
            Bitmap.CompressFormat.JPEG
    }

    /**
     * 根据uri获取图片资源-转成bitmap
     * @param uri Uri 图片资源
     * @return Bitmap?
     */
    fun getBitmapInputStreamByUri(context: Context, uri: Uri): Bitmap? {
        // A null stream from the resolver gives a null bitmap, but exceptions such as
        // FileNotFoundException propagate; toBitmap also closes the stream.
        return context.contentResolver.openInputStream(uri) ?. use{ it.toBitmap() }
    }

    /**
     * 根据uri获取图片资源-转成bitmap
     * @param uriStr String 图片资源(uri)
     * @return Bitmap?
     */

    fun getBitmapInputStreamByUri(context: Context, uriStr: String): Bitmap? {
        val uri = Uri.parse(uriStr)
        return getBitmapInputStreamByUri(context,uri)
    }

    /**
     *  下载图片
     * @param imageUrl String
     * @return Bitmap?
     */

    @JvmStatic
    suspend fun downloadImageCoroutine(imageUrl: String, context: Context): Bitmap? {
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .allowConversionToBitmap(true).build()
        val imageLoader: ImageLoader = Coil.imageLoader(context)
        // execute suspends until the request finishes, with no try/catch here; a present drawable
        // is converted with toBitmapOrNull.
        val disposable = imageLoader.execute(request)
        val drawable = disposable.drawable
        return drawable?.toBitmapOrNull()
    }

    /**
     * 在单独线程中下载图片并等待结果
     * @param imageUrl String
     * @return Bitmap?
     */
    @JvmStatic
    fun downloadImage(imageUrl: String): Bitmap? {
        // A fresh single-thread executor is created per call and shut down in finally, so its
        // thread does not outlive the call; get() blocks the caller meanwhile.
        val executor = Executors.newSingleThreadExecutor()
        return try {
            executor.submit(Callable {
            // Failures inside the Callable, such as a bad URL or a timeout, reach the caller as an
            // ExecutionException from get(); only a 6-second connect timeout is set.
            val connection = URL(imageUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 6000
            //如果成功，继续获取
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = connection.inputStream
                return@Callable inputStream.toBitmap()
            } else {
                return@Callable null
            }
        }).get()
        } finally {
            executor.shutdown()
        }
    }

    /**
     * 在IO线程中下载图片，失败返回null
     * @param imageUrl String
     * @return Bitmap?
     */
    suspend fun downloadImageSuspend(imageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        try {
            // No status check or timeout is applied; getInputStream throws IOException for HTTP
            // error statuses, which is caught below, while other exception types propagate.
            val connection = URL(imageUrl).openConnection()
            connection.connect()
            connection.getInputStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     *  将图片进行中心裁剪，缩放比例 0.1-1.0
     * @param bitmap Bitmap
     * @param scale Float
     * @return Bitmap
     */
    fun cropBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        // For a 100x80 bitmap at scale 0.5: newWidth 50, newHeight 40, x 25, y 20, so the source
        // rectangle is (25,20)-(75,60).
        val newWidth = (width * scale).toInt()
        val newHeight = (height * scale).toInt()
        val x = (width - newWidth) / 2
        val y = (height - newHeight) / 2

        // The output is always ARGB_8888, whatever the source config is.
        val croppedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(croppedBitmap)

        val srcRect = Rect(x, y, x + newWidth, y + newHeight)
        val destRect = Rect(0, 0, newWidth, newHeight)

        // Source and destination rectangles are the same size, so the central region is copied
        // without any scaling.
        canvas.drawBitmap(bitmap, srcRect, destRect, Paint())

        return croppedBitmap
    }

    /**
     * 对图片进行等比例缩放
     * @param bitmap Bitmap
     * @param scale Float
     * @return Bitmap
     */
    fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height

        val matrix = Matrix()
        // Scale 0.5 on 200x100 yields 100x50; filter false at the createBitmap call below uses
        // unfiltered sampling.
        matrix.postScale(scale, scale)

        val scaledBitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            originalWidth,
            originalHeight,
            matrix,
            false
        )

        return scaledBitmap
    }


}
