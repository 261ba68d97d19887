/*
 * Carries a gallery item's id, name, like and collect state and image strings across a Parcel. The
 * parcel holds values by position only, so writeToParcel and CREATOR.createFromParcel must keep
 * the same field order.
 */
package cn.com.fentara.magazine.modul.common.gallery

import android.os.Parcel
import android.os.Parcelable

data class GalleryShareItem(
    val itemId: Int,
    val contentName: String? = null,
    val isLike: Boolean = false,
    val likeCount: Int = 0,
    val isCollect: Boolean = false,
    val collectCount: Int = 0,
    val images : List<String> = listOf()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemId)
        parcel.writeString(contentName)
        // Booleans are written as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (isLike) 1 else 0)
        parcel.writeInt(likeCount)
        parcel.writeInt(if (isCollect) 1 else 0)
        parcel.writeInt(collectCount)
        parcel.writeStringList(images)
    }


    companion object CREATOR : Parcelable.Creator<GalleryShareItem> {
        override fun createFromParcel(parcel: Parcel): GalleryShareItem {
            // Reads the fields in the order they were written. The !! on the list read holds
            // because images is non-null and is always written as a list.
            return GalleryShareItem(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<GalleryShareItem?> {
            return arrayOfNulls(size)
        }
    }
}
