/*
 * Holds one product entry with its position margins, photos, award info and mini program data, and
 * can be decoded by kotlinx serialization or passed between Android components as a Parcel. The
 * companion creator rebuilds an instance by reading the fields in exactly the order writeToParcel
 * writes them, so the two must be changed together.
 */
package cn.com.fentara.magazine.modul.stuffs.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

/**
 * When miniProgramType is absent from the serialized input, the default value 0 is used.
 */
@Serializable
data class StuffProduct(
    val id: Int,//商品Id
    val name: String,//标题
    val price: String,//价格
    val productUrl: String,//商品地址
    val leftMargin: Int,//左边距
    val topMargin: Int,//顶部边距
    val photo: String,//封面图
    val platform: Int,//开放平台ID
    val platformProductId: String,//开放平台商品ID
    val award: List<StuffProductAward>, //商品对应的比价平台奖信息
    val photos: List<String>,//商品图册
    val isRemove: Boolean,
    val info: String?,//优惠
    val userName: String?,
    val path: String?,
    val miniProgramType: Int = 0 //小程序类型
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StuffProduct> {
            override fun createFromParcel(parcel: Parcel): StuffProduct {

                // The arguments are positional and follow writeToParcel's order, so any reordering
                // on one side breaks the other.
                return StuffProduct(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    MutableList(parcel.readInt()) {
                        // The award count written just before the awards sets the list size, and
                        // each award is then read in sequence; for example, a count of 2 reads two
                        // awards back to back.
                        parcelableCreator<StuffProductAward>().createFromParcel(parcel)
                    },
                    parcel.createStringArrayList()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<StuffProduct?> {

                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(this.id)
        parcel.writeString(this.name)
        parcel.writeString(this.price)
        parcel.writeString(this.productUrl)
        parcel.writeInt(this.leftMargin)
        parcel.writeInt(this.topMargin)
        parcel.writeString(this.photo)
        parcel.writeInt(this.platform)
        parcel.writeString(this.platformProductId)
        parcel.writeInt(this.award.size)
        for (item in this.award) {
            item.writeToParcel(parcel, flags)
        }
        // This list is read back with createStringArrayList in the creator.
        parcel.writeStringList(this.photos)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (this.isRemove) 1 else 0)
        parcel.writeString(this.info)
        parcel.writeString(this.userName)
        parcel.writeString(this.path)
        parcel.writeInt(this.miniProgramType)
    }
}
