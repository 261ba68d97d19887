/*
 * A callback for a photo source choice, where cancel is optional.
 */
package cn.com.fentara.magazine.common.widget.dialog

interface SelectPhotoInterface {
    /**
     * 选择拍照
     */
    fun takePhoto()

    /**
     * 从相册选择
     */
    fun selectPhoto()

    /**
     * 取消
     */
    fun cancel() {}
}
