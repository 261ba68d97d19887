package cn.com.fentara.magazine.common.libraries.photo

/**
 * How a picked picture is cropped: the frame's aspect ratio [aspectX]:[aspectY], the largest
 * result in pixels, and a circular (avatar) or square dimmed layer.
 */
data class CropOption(
    val aspectX: Float = 1f,
    val aspectY: Float = 1f,
    val resultX: Int = 600,
    val resultY: Int = 600,
    val isCropCircle: Boolean = true
)
