package cn.com.fentara.magazine.common.share

import android.graphics.Bitmap
import cn.com.fentara.magezine.util.ImageUtil

/**
 * UI state of the share dialog.
 *
 * @property base64Image the base64 image to share, fetched from the H5 page
 * @property status cache the status of whether the base64 image is fetched
 */
data class ShareDialogState(
    var base64Image: String?=null,
    var status: PostCreateStatus = PostCreateStatus.IDLE,
) {
    /**
     * Decoded once per instance, so every copy() decodes again and direct writes to base64Image
     * leave it unchanged.
     */
    val base64ImageBitmap: Bitmap? = ImageUtil.base64ToBitmap(base64Image)
    /**
     * Also rejects the literal strings "null" and "false".
     */
    val hasImage: Boolean
        get() = !base64Image.isNullOrBlank() &&
                base64Image != "null" &&
                base64Image != false.toString()
}
