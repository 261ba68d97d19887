/*
 * Uploads a local image in one of two ways, each running on a ThreadPoolManager worker and
 * building its own OkHttpClient for that call. uploadPhotoToOss reads the file and re-encodes any
 * non-GIF image, rotating it upright first when the file records a rotation. It then PUTs the raw
 * bytes to the upload URL, with the extension and user id in the query string, and builds an
 * UploadResultBean from the response's data when its JSON code is 200. upLoadHead sends the file
 * as a multipart form part with a cookie header and counts a JSON retCode of 0 as success. Results
 * and errors go back through the caller's callback.
 */
package cn.com.fentara.magazine.common.upcphoto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import cn.com.pc.framwork.utils.app.LogUtils
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.FileUtilKt
import cn.com.fentara.magazine.common.utils.ThreadPoolManager
import cn.com.fentara.magazine.network.interceptor.HeaderInterceptor
import cn.com.fentara.magezine.util.ImageUtil

import com.blankj.utilcode.util.ImageUtils
import com.google.gson.Gson

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 *@Description OSS上传图片工具类
 */
object UploadPhotoManager {

    private const val TAG = "UploadPhotoManager"

    /**
     * 上传图片
     * @param filePath 图片本地路径
     * @param callBack 上传回调
     */
    fun uploadPhotoToOss(filePath: String, callBack: UploadPhotoCallback) {
        // The work runs on a pool thread, so this method returns at once and its outcome arrives
        // only through callBack.
        ThreadPoolManager.getInstance().execute {
            // A new client is built for each upload; read and write timeouts of 600 seconds leave
            // room for slow transfers of large images.
            val client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(10 * 60L, TimeUnit.SECONDS)
                .writeTimeout(10 * 60L, TimeUnit.SECONDS).build()
            val photoFile = File(filePath)
            // A missing or unreadable file becomes an empty array instead of throwing, so it is
            // caught by the size check below, the same as an empty file.
            var finalByteArray = runCatching { photoFile.readBytes() }.getOrDefault(ByteArray(0))
            val byteSize = finalByteArray.size
            if (byteSize == 0) {
                LogUtils.e(TAG, "get Photo byte[] error")
                callBack.uploadFailed(-100, "get Photo byte[] error")
                return@execute
            }
            // The extension decides whether the image is re-encoded and is also sent to the server
            // as fileExt.
            val extName = FileUtilKt.getFileExtByFilePath(filePath)
            try {
                // GIF bytes are uploaded exactly as read; every other extension is decoded and
                // encoded again.
                if (extName != "gif") {
                    // This reads the rotation the file records, in degrees.
                    val degree = ImageUtils.getRotateDegree(photoFile.path)
                    val photoDecodeBitmap =
                        BitmapFactory.decodeByteArray(finalByteArray, 0, finalByteArray.size)
                    val format: Bitmap.CompressFormat =
                        ImageUtil.getCompressFormatByExtension(extName)
                    // decodeByteArray returns null for bytes it cannot decode, such as a non-image
                    // file, and the upload then stops with -100 before any request is made.
                    val originBitmap = photoDecodeBitmap ?: let {
                        LogUtils.d(TAG, "bitmap fail")
                        callBack.uploadFailed(-100, "bitmap fail")
                        return@execute
                    }
                    // For example, a degree of 90 gives a rotated bitmap, while 0 reuses the
                    // decoded bitmap as it is.
                    val finalImage = if (degree != 0) {
                        ImageUtil.rotatingImageView(degree, originBitmap)
                    } else {
                        originBitmap
                    }
                    // Quality 100 keeps loss as low as the chosen format allows; ImageUtil picks
                    // that format from the extension.
                    finalByteArray = ImageUtils.bitmap2Bytes(finalImage, format, 100)
                    // The encoded bytes no longer need the bitmaps, so their pixel memory is freed
                    // before the network call.
                    originBitmap.recycle()
                    finalImage.recycle()
                }
            } catch (e: Exception) {
                callBack.uploadFailed(-100, e.message)
                return@execute
            }
            // This checks the output of the re-encode; a failed file read was already rejected
            // above.
            if (finalByteArray.isEmpty()) {
                LogUtils.d("PostTopic-UploadImage", "fileBytes fail")
                callBack.uploadFailed(-100, "fileBytes fail")
                return@execute
            }
            // The body holds only image bytes, so the metadata goes in the query; for example, a
            // .jpg file gives fileExt=jpg plus the current passportId.
            val url = UrlConfig.uploadImageUrl + "?fileExt=$extName&passportId=${UserManager.getUserId()}"
            val body: RequestBody =
                finalByteArray.toRequestBody("image/*".toMediaType())
            val request: Request =
                Request.Builder().url(url).put(body).build()
            // enqueue sends the request asynchronously, and OkHttp calls back on its own threads.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Network failures are posted to the UI thread and reported as 500.
                    ThreadPoolManager.getInstance().runInUIThread {
                        callBack.uploadFailed(500, e.message)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // A 2xx status is not enough: a 203 counts as failure, and the JSON code must
                    // also be 200.
                    if (response.isSuccessful && response.code != 203) {
                        val uploadResultBean = UploadResultBean()
                        var resultJson: String? = null
                        try {
                            // If reading the body fails, resultJson stays null and the empty check
                            // below reports "Response is empty" with the HTTP status.
                            resultJson = response.body!!.string()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        if (!TextUtils.isEmpty(resultJson)) {
                            try {
                                val jsonObject = JSONObject(resultJson!!)
                                // optInt gives 0 when code is missing, so such a body is reported
                                // as a failure with code 0.
                                val code = jsonObject.optInt("code")
                                val msg: String = jsonObject.optString("msg")
                                if (code == 200) {
                                    // The data field is read back as JSON text and mapped by Gson
                                    // onto UploadResultBean.
                                    val dataJson = jsonObject.optString("data")
                                    val data = Gson().fromJson(dataJson, UploadResultBean::class.java)
                                    callBack.uploadSuccess(data)
                                } else {
                                    callBack.uploadFailed(code, msg)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                callBack.uploadFailed(-100, e.message)
                            }
                        } else {
                            callBack.uploadFailed(response.code, "Response is empty")
                        }
                    } else {
                        // A non-2xx or 203 response is reported with its HTTP status code and
                        // reason phrase.
                        callBack.uploadFailed(response.code, response.message)
                        LogUtils.e(TAG, "upload photo error")
                        response.close()
                    }
                }
            })
        }
    }

    /**
     * 上传头像
     */
    fun upLoadHead(photoUrl: String, callback: UploadHeadCallback) {
        ThreadPoolManager.getInstance().execute {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            // With an empty path, no file part is added, but the request is still sent.
            if (!TextUtils.isEmpty(photoUrl)) {
                val file =
                    File(photoUrl)
                val body1: RequestBody = file.asRequestBody("image/*".toMediaType())
                // For example, "/sdcard/a/head.png" gives "head.png"; a path with no '/' is used
                // whole, because lastIndexOf returns -1.
                val fileName = photoUrl.substring(photoUrl.lastIndexOf('/') + 1)
                builder.addFormDataPart("file", fileName, body1)
            }
            val requestBody: RequestBody = builder.build()
            // All three timeouts are 60 seconds, since 10 * 6 is 60.
            val client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(10 * 6L, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor()).build()
            // The Cookie header is set here, and HeaderInterceptor adds its own headers on top.
            val request: Request = Request.Builder().url(UrlConfig.uploadHeadUrl)
                .addHeader("Cookie", Constants.COOKIE)
                .post(requestBody)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callback.uploadFailed(-100, e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    var resultJson: String? = null
                    try {
                        resultJson = response.body!!.string()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callback.uploadFailed(-100, e.message)
                    }
                    // A null value means the body read failed and uploadFailed was already called,
                    // so returning here avoids a second callback.
                    if (resultJson == null) return
                    if (resultJson.isEmpty()) {
                        callback.uploadFailed(response.code, "Response is empty")
                        return
                    }
                    try {
                        val jsonObject = JSONObject(resultJson!!)
                        // A retCode of 0 is success; 22 gets the message "feature being upgraded,
                        // stay tuned" and any other value a generic avatar-upload failure; a body
                        // with no retCode reads as 0.
                        val retCode = jsonObject.optInt("retCode")
                        if (retCode == 0) {
                            callback.uploadSuccess(retCode)
                        } else {
                            if (22 == retCode) {
                                callback.uploadFailed(retCode, "功能升级中，敬请期待")
                            } else {
                                callback.uploadFailed(retCode, "头像上传失败")
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        callback.uploadFailed(-100, e.message)
                    }
                }
            })
        }
    }

}
