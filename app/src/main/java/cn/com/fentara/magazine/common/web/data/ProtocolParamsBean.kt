/*
 * Holds protocol parameters that Gson reads from the JSON keys named in each SerializedName
 * annotation, and that Java serialization can pass on because the class implements Serializable.
 */
package cn.com.fentara.magazine.common.web.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The property isMustLogin maps to the key mustLogin. showNavBar defaults to true and mustLogin to
 * false, and productId alone has no default.
 */
data class ProtocolParamsBean(
        @SerializedName("target")
        val target: String = "",

        @SerializedName("url")
        val url: String = "",

        @SerializedName("tag")
        val tag:String = "",

        @SerializedName("title")
        val title: String = "",

        @SerializedName("mustLogin")
        val isMustLogin: Boolean = false,

        @SerializedName("showNavBar")
        val showNavBar: Boolean = true,

        @SerializedName("userId")
        val userId: String = "",

        @SerializedName("from")
        val from: String = "",

        @SerializedName("topicName")
        val topicName: String = "",

        @SerializedName("id")
        val id: String = "",

        @SerializedName("productId")
        val productId: String
): Serializable
