/*
 * Changes the signed-in account's avatar in two steps: upload the image at the given path, then
 * tell the backend to use it, and on success store the current time in preferences. Non-designers
 * upload through UploadPhotoManager.upLoadHead and then call updateImg. Designers upload through
 * UserManager.getUploadHeaderSign and pass the returned public URL to updatePicture. The callback
 * uploads are wrapped with suspendCoroutine, so execute waits for each upload before the backend
 * call. Upload failures are returned with their own message, and backend rejections return
 * ChangeAvatarResult.Fail.
 */
package cn.com.fentara.magazine.domain.personal

import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.upcphoto.UploadHeadCallback
import cn.com.fentara.magazine.common.upcphoto.UploadPhotoCallback
import cn.com.fentara.magazine.common.upcphoto.UploadPhotoManager
import cn.com.fentara.magazine.common.upcphoto.UploadResultBean
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.domain.UseCase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ChangeAvatarUseCase @Inject constructor(
    private val dzService: DzService
):UseCase<String?, ChangeAvatarResult>(Dispatchers.IO) {
    override suspend fun execute(parameters: String?): ChangeAvatarResult {
        if (!UserManager.isDesigner()) {
            var uploadResult = userUploadAvatar(parameters)
            // A failed upload result is passed back unchanged, so the caller sees the upload's
            // error text rather than the generic Fail.
            if (!uploadResult.actionResult) {
                return uploadResult
            }
            if (updateImage()) {
                updateAvatarTime()
                return ChangeAvatarResult.Success
            }
            return ChangeAvatarResult.Fail
        }else{
            var imageUploadResult = designerUploadAvatar(parameters)
            if(imageUploadResult.actionResult){
                // On success, designerUploadAvatar fills uploadedImageUrl from the upload bean's
                // publicUrl, which is the value asserted here.
                val url = imageUploadResult.uploadedImageUrl!!
                val updateResult = dzService.updatePicture(url, 1)
                return if(updateResult.isSuccess){
                    updateAvatarTime()
                    ChangeAvatarResult.Success
                }else{
                    ChangeAvatarResult.Fail
                }
            }else{
                return imageUploadResult
            }
        }
    }

    /**
     * Runs only after the backend accepts the new picture; it records epoch milliseconds under
     * this preference file and key.
     */
    private fun updateAvatarTime(){
        val nowTime = System.currentTimeMillis()
        PreferenceUtils.setPreferences("PCHouse_sp", "avatar_update_time", nowTime)
        LogUtils.d("PCAVATAR", "UPDATETIME:$nowTime")
    }

    /**
     * Suspends until the callback resumes the continuation with a success or failure result; a
     * null path is sent as an empty string.
     */
    private suspend fun designerUploadAvatar(url:String?):ChangeAvatarResult = suspendCoroutine {
        UserManager.getUploadHeaderSign(url ?: "", object : UploadPhotoCallback {
            override fun uploadFailed(errorCode: Int, errorMsg: String?) {
                // When the error message is null or empty, a fixed fallback message is used.
                it.resume(ChangeAvatarResult(actionResult = false, message = if(errorMsg.isNullOrEmpty())"服务器繁忙，请稍后再试" else  errorMsg))
            }

            override fun uploadSuccess(uploadResultBean: UploadResultBean?) {
                val uploadImageUrl = uploadResultBean!!.publicUrl
                it.resume(ChangeAvatarResult(actionResult = true, message = "头像上传成功", uploadedImageUrl = uploadImageUrl))
            }
        })
    }

    private suspend fun userUploadAvatar(url:String?):ChangeAvatarResult = suspendCoroutine {
        UploadPhotoManager.upLoadHead(url ?: "", object : UploadHeadCallback {
            override fun uploadSuccess(id : Int){
                it.resume(ChangeAvatarResult(actionResult = true, message = "头像上传成功"))
            }

            override fun uploadFailed(errorCode: Int, errorMsg: String?) {
                it.resume(ChangeAvatarResult(actionResult = false, message = if(errorMsg.isNullOrEmpty())"服务器繁忙，请稍后再试" else  errorMsg))
            }
        })
    }

    /**
     * Exceptions from updateImg, and from updatePicture above, are not caught and propagate out of
     * execute.
     */
    private suspend fun updateImage():Boolean{
        return dzService.updateImg().isSuccess
    }
}
