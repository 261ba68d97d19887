/*
 * Uploads a local image by HTTP PUT and suspends until the server answers, returning the parsed
 * UploadResultBean with width and height filled in. execute passes the uri string to uploadImage,
 * which resolves it to a File, re-encodes non-GIF images upright at quality 100, then enqueues an
 * OkHttp call whose callback resumes the coroutine. Each failure resumes with a ResponseThrowable
 * whose code marks the stage: -105 to -107 before sending, -101 to -103 after, or the HTTP code
 * itself.
 */
package cn.com.fentara.magazine.domain.common

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.upcphoto.UploadResultBean
import cn.com.fentara.magazine.common.utils.FileUtilKt
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.domain.UseCase
import cn.com.fentara.magezine.util.ImageUtil
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.UriUtils
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * 上传图片
 */
class UploadImageUseCase @Inject constructor(): UseCase<UploadImageRequest, UploadResultBean>(Dispatchers.IO) {
    override suspend fun execute(parameters: UploadImageRequest): UploadResultBean {
        return  uploadImage(parameters.uri)
    }

    private suspend fun uploadImage(uriString: String):UploadResultBean{
        // suspendCoroutine bridges the OkHttp callback to the coroutine, so every path must resume
        // exactly once; that is why each early failure returns from the lambda right after
        // resuming.
        return suspendCoroutine { continuation ->
            val client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .build()
            // From Android Q the string is parsed as a Uri and turned into a File by UriUtils; on
            // older versions it is used directly as a file path.
            val file: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                UriUtils.uri2File(Uri.parse(uriString))
            } else {
                File(uriString)
            }
            // Both stay 0 for GIFs, which skip decoding, so their result reports 0 x 0.
            var width = 0 // 图片宽
            var height = 0 // 图片高
            val fileExt = FileUtilKt.getFileExtByFilePath(file.name)
            // The extension and current user id travel as query parameters; the body carries only
            // the image bytes.
            val url = UrlConfig.uploadImageUrl + "?fileExt=$fileExt&passportId=${UserManager.getUserId()}"

            // Read outside the try, so a read error propagates from the lambda instead of resuming
            // with -106.
            var fileBytes = file.readBytes()

            try {
                // GIFs are uploaded unchanged, since decoding them would keep only one frame.
                if (fileExt != "gif") {
                    // The rotation stored with the file is applied to the pixels, so width and
                    // height below come from the bitmap actually encoded, after rotation.
                    val degree = ImageUtils.getRotateDegree(file.path)
                    val decodeByteArray = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.size)
                    val compressFormat = ImageUtil.getCompressFormatByExtension(fileExt)
                    if (decodeByteArray == null) {
                        LogUtils.d("PostTopic-UploadImage", "bitmap fail")
                        continuation.resumeWithException(ResponseThrowable(-105, "bitmap fail"))
                        return@suspendCoroutine
                    }
                    val bitmap = if (degree != 0) ImageUtil.rotatingImageView(degree, decodeByteArray) else decodeByteArray
                    // The re-encoded bitmap replaces the original file bytes, in the format chosen
                    // from the extension.
                    fileBytes = ImageUtils.bitmap2Bytes(bitmap, compressFormat, 100)

                    width = bitmap.width
                    height = bitmap.height

                    decodeByteArray.recycle()
                    bitmap.recycle()
                }

            } catch (e: Exception) {
                // Any decode, rotate or encode error becomes -106 carrying the exception message.
                continuation.resumeWithException(ResponseThrowable(-106,e.message.toString()))
                return@suspendCoroutine
            }
            // Stops an empty file or empty encoder output before any request is made.
            if (fileBytes.isEmpty()) {
                LogUtils.d("PostTopic-UploadImage", "fileBytes fail")
                continuation.resumeWithException(ResponseThrowable(-107, "fileBytes fail"))
                return@suspendCoroutine
            }
            val mediaType = "image/*".toMediaType()
            val requestBody = fileBytes.toRequestBody(mediaType)
            val request = Request.Builder()
                .url(url)
                .put(requestBody)
                .build()
            // enqueue returns at once; from here only this callback, on an OkHttp thread, resumes
            // the coroutine.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    LogUtils.d("PostTopic-UploadImage", e.message.toString())
                    continuation.resumeWithException(ResponseThrowable(-101, e.message.toString()))
                }

                override fun onResponse(call: Call, response: Response) {
                    // A 2xx status other than 203 counts as success; 203 goes to the else branch
                    // and surfaces as a ResponseThrowable with code 203.
                    if (response.isSuccessful && response.code != 203) {
                        // string() reads the whole body; a missing body becomes an empty string
                        // and fails as -102.
                        val responseString = response.body?.string() ?: ""
                        if (responseString.isBlank()){
                            LogUtils.d("PostTopic-UploadImage", "Response is empty")
                            continuation.resumeWithException(ResponseThrowable(-102, "Response is empty"))
                            return
                        }
                        try {
                            val responseJson = JSONObject(responseString)
                            // The JSON's own code must also be 200; a missing code reads as 0 and
                            // fails as -103.
                            val code = responseJson.optInt("code")
                            if (code == 200){
                                val dataString = responseJson.optString("data")
                                // optString yields the data member as text for Gson; the
                                // dimensions measured before upload then overwrite whatever the
                                // bean holds.
                                val uploadResultBean = Gson().fromJson(dataString, UploadResultBean::class.java)
                                uploadResultBean.width = width
                                uploadResultBean.height = height
                                continuation.resume(uploadResultBean)
                            }else{
                                LogUtils.d("PostTopic-UploadImage", "upload unsuccessed")
                                continuation.resumeWithException(ResponseThrowable(-103, "upload unsuccessed"))
                            }
                        } catch (e: Exception) {
                            // Malformed JSON or a Gson failure reuses -103, with the parser's
                            // message instead of the fixed text.
                            LogUtils.d("PostTopic-UploadImage", e.message.toString())
                            continuation.resumeWithException(ResponseThrowable(-103, e.message.toString()))
                        }
                    }else{
                        // The body is never read on this path, so it is closed here before the
                        // HTTP code and message become the error.
                        response.close()
                        LogUtils.d("PostTopic-UploadImage", response.message)
                        continuation.resumeWithException(ResponseThrowable(response.code, response.message))
                    }
                }
            })
        }
    }
}
