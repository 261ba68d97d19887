/*
 * Gson target for the appNotification payload; every field, the numeric ids and the action flag
 * included, is read as a string.
 */
package cn.com.fentara.magazine.common.web.handler

import com.google.gson.annotations.SerializedName

data class AppNotificationItem(
    @SerializedName("name")
    val name: String,
    @SerializedName("contentType")
    val contentType: String,

    @SerializedName("contentId")
    val contentId: String,
    @SerializedName("accountId")
    val accountId: String,

    @SerializedName("action")
    val action: String,
)
