/*
 * Gson-mapped special-list entry holding a refer id, a title and a display title.
 */
package cn.com.fentara.magazine.model.home

import com.google.gson.annotations.SerializedName

data class HomeSpecialListItem(

    @SerializedName("referId")
    val referId: String,

    @SerializedName("showTitle")
    val showTitle: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("urls")
    val urls: Urls
) {
    /**
     * Urls keeps separate pc, wap and app link strings, so each client kind can pick its own.
     */
    data class Urls(
        @SerializedName("pc")
        val pc: String,
        @SerializedName("wap")
        val wap: String,
        @SerializedName("app")
        val app: String
    )

}
