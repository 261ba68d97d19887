/*
 * Saves bitmaps as PNG images into the device gallery through MediaStore, with a storage
 * permission check on older Android versions. A bitmap can come straight in through saveBitmap,
 * from a URL through downloadImageToGallery, or from a drawable resource through the suspending
 * saveImageResource. Every path ends in saveMediaToStorage, which inserts a MediaStore row and
 * streams the compressed bitmap into it.
 */
package cn.com.fentara.magazine.common.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magezine.util.ContextHelper
import cn.com.fentara.magezine.util.ImageUtil
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FileUtilKt {

    /**
     * 获取图片后缀名
     */
    fun getFileExtByFilePath(fileName: String?): String? {
        if (fileName == null) {
            return null
        }
        val filePath = fileName.lowercase(Locale.ROOT)

        // Only the tail of the string is checked and no dot is required, so "Photo.JPEG"
        // lowercases to "photo.jpeg" and yields "jpeg", while "snapshotpng" still yields "png";
        // any other ending yields null.
        return when {
            filePath.endsWith("png") -> {
                "png"
            }
            filePath.endsWith("jpg") -> {
                "jpg"
            }
            filePath.endsWith("jpeg") -> {
                "jpeg"
            }
            filePath.endsWith("webp") -> {
                "webp"
            }
            filePath.endsWith("gif") -> {
                "gif"
            }
            filePath.endsWith("bmp") -> {
                "bmp"
            }
            else -> {
                null
            }
        }
    }

    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap?): Boolean {
        if (bitmap == null) return false
        return saveMediaToStorage(context, bitmap)
    }

    /**
     * 下载图片到相册
     */
    @JvmStatic
    fun downloadImageToGallery(context: Context, imgUrl: String?): String {
        // Returns a message for the user instead of a Boolean: one for a blank URL, one for a
        // failed download, one for a failed save and one for success.
        if (imgUrl.isNullOrBlank()) {
            return "未获取到图片"
        }
        val bitmap = ImageUtil.downloadImage(imgUrl)
        if (bitmap == null) return "下载图片失败"
        if (!saveMediaToStorage(context, bitmap)) return "图片保存失败"
        return "图片保存至相册"
    }

    /**
     * 图片保存至相册
     */
    private fun saveMediaToStorage(context: Context, bitmap: Bitmap): Boolean {
        try {
            // The millisecond timestamp keeps repeated saves from sharing a name, as in
            // "PcHouse_<millis>.png".
            val displayName = "PcHouse_" + System.currentTimeMillis() + ".png"
            //这里开始保存图片，分版本处理
            val insertUri: Uri?
            val contentResolver = context.contentResolver
            // From Q onward the primary external volume is named explicitly; older versions use
            // the legacy external images URI.
            val external = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val values = ContentValues()
            //版本判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "PCHouse"
                )
            }
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            insertUri = contentResolver.insert(external, values)
            if (insertUri != null) {
                // use closes the stream even if compress throws; true here means the row was
                // inserted and its stream opened.
                contentResolver.openOutputStream(insertUri).use {
                    if (it == null) return false
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return false
    }


    /**
     * 存储权限判断
     */
    @JvmStatic
    fun checkStoragePermissionAndDoAction(fragment: Fragment, action: () -> Unit) {
        // From Q onward an app can add its own images through MediaStore without
        // WRITE_EXTERNAL_STORAGE, so the action runs at once; below Q the request and its
        // rationale text go through SelectPhotoBottomSheet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            action.invoke()
        } else {
            SelectPhotoBottomSheet.checkHashShowPermissionDialog(
                PermissionX.init(fragment),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                fragment.getString(R.string.save_image_storage_permission),
                fragment.requireActivity(),
                action
            )
        }
    }


    /**
     * 存储权限判断
     */
    @JvmStatic
    fun checkStoragePermissionAndDoAction(activity: FragmentActivity, action: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            action.invoke()
        } else {
            SelectPhotoBottomSheet.checkHashShowPermissionDialog(
                PermissionX.init(activity),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                activity.getString(R.string.save_image_storage_permission),
                activity,
                action
            )
        }
    }

    /**
     * 保存图片资源
     * @return 是否保存成功
     */
    suspend fun saveImageResource(context: Context, resourceId: Int): Boolean =
        suspendCoroutine { continuation ->
            val activity = ContextHelper.getAppCompatActivity(context)
            // Without an AppCompatActivity the permission flow cannot run, so the coroutine
            // resumes with false at once.
            if (activity == null) {
                continuation.resume(false)
            } else {
                checkStoragePermissionAndDoAction(activity) {
                    val saved = try {
                        // A resource that does not decode to a bitmap gives null, which fails the
                        // non-null Bitmap type and throws; the catch below turns that into false.
                        val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, resourceId)
                        saveBitmap(context, bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    // resume is called inside the action, so the caller stays suspended until the
                    // permission flow runs the action.
                    continuation.resume(saved)
                }
            }
        }
}
