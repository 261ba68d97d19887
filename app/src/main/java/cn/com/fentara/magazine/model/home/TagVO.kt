/*
 * Tag with id, name and optional photo, mapped from JSON by Gson and sent between Android
 * components as a Parcelable.
 */
package cn.com.fentara.magazine.model.home

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TagVO(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("photo")
    val photo: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(photo)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagVO> {
            override fun createFromParcel(parcel: Parcel): TagVO {

                // Reads int, string, string in the order writeToParcel wrote them; name was
                // written non-null, so the assertion holds, while photo may read back null.
                return TagVO(parcel.readInt(), parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<TagVO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
