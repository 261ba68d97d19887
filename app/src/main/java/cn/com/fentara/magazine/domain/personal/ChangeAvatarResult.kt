/*
 * Carries the outcome of an avatar change: a success flag, a message for the user and an optional
 * uploaded image URL.
 */
package cn.com.fentara.magazine.domain.personal

data class ChangeAvatarResult(
    val actionResult: Boolean = false,
    val message: String = "头像修改失败",
    val uploadedImageUrl: String? = null
) {
    companion object {
        /**
         * Both presets leave uploadedImageUrl null, so use copy to report a URL.
         */
        val Success = ChangeAvatarResult(
            actionResult = true,
            message = "头像修改成功",
            uploadedImageUrl = null
        )

        /**
         * Equals a default-constructed instance.
         */
        val Fail = ChangeAvatarResult(
            actionResult = false,
            message = "头像修改失败",
            uploadedImageUrl = null
        )
    }
}
