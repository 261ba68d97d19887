/*
 * Carries the image upload result that Gson parses from the response's data.
 */
package cn.com.fentara.magazine.common.upcphoto

import java.io.Serializable

data class UploadResultBean(
    var signedUrl:String? = null,
    var publicUrl:String="",
    var width:Int?=0,
    var height:Int?=0
):Serializable
