/*
 * Holds one recommendation entry whose fields Gson fills from the JSON keys named in
 * SerializedName, and lets it travel between components as a Parcelable. writeToParcel and
 * Creator.createFromParcel form a pair: they must handle the same fields in the same order, or
 * values shift into the wrong properties. The nullable defaultCoverImage is the one field sent as
 * a presence flag followed by its value.
 */
package cn.com.fentara.magazine.modul.app

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 文件描述：app推荐配置
 */
@SuppressLint("ParcelCreator")
data class AppRecommendConfig(
    /**
     * appRecommenConfigId : 推荐配置表id
     * coverPicture : 封面图
     * title : 标题
     * startTime : 开始时间
     * url : 文章/杂志链接
     */
    @SerializedName("appRecommenConfigId")
    val appRecommenConfigId: String = "",
    @SerializedName("coverPicture")
    val coverPicture: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("startTime")
    val startTime: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("serialNumber")
    val serialNumber: String = "",
    @SerializedName("contentType")
    val contentType: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("contentModule")
    val contentModule: Int = 1099,
    @SerializedName("contentId")
    val contentId: String = "",
    // 开机默认封面图片
    val defaultCoverImage: Int? = null) : Parcelable {

    companion object {

        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks up the
         * creator when it unparcels this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppRecommendConfig> = Creator()
    }

    class Creator : Parcelable.Creator<AppRecommendConfig> {
        override fun createFromParcel(parcel: Parcel): AppRecommendConfig {
            // Reads in the exact order writeToParcel writes: six strings, three ints, contentId,
            // then the flag. The !! assertions hold because every string property is non-null. A
            // flag of 0 gives null without reading further; any other flag reads one more int. For
            // example, defaultCoverImage = 5 is written as 1 then 5 and read back as 5.
            return AppRecommendConfig(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        /**
         * Returns an array of nulls, which the Parcelable contract fills in afterwards.
         */
        override fun newArray(size: Int): Array<AppRecommendConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appRecommenConfigId)
        parcel.writeString(coverPicture)
        parcel.writeString(title)
        parcel.writeString(startTime)
        parcel.writeString(url)
        parcel.writeString(serialNumber)
        parcel.writeInt(contentType)
        parcel.writeInt(type)
        parcel.writeInt(contentModule)
        parcel.writeString(contentId)
        // 先写是否存在的标记，再写值
        if (defaultCoverImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The else branch smart-casts the val to a non-null Int, so writeInt takes it
            // directly.
            parcel.writeInt(defaultCoverImage)
        }
    }
}
