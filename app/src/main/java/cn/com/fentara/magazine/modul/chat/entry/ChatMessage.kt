/*
 * Holds one chat entry, an int type tag such as TYPE_TEXT or TYPE_IMAGE plus its string value, and
 * flattens it to and from an Android Parcel. writeToParcel and the Creator must keep the same
 * int-then-string order.
 */
package cn.com.fentara.magazine.modul.chat.entry

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
class ChatMessage(val type: Int, val value: String):Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(value)
    }

    companion object {
        const val TYPE_TEXT = 1
        const val TYPE_IMAGE = 2

        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessage> = Creator()
    }

    class Creator : Parcelable.Creator<ChatMessage> {
        override fun createFromParcel(parcel: Parcel): ChatMessage {
            // Since value is non-null, the !! only trips when the parcel was not laid out by
            // writeToParcel.
            return ChatMessage(parcel.readInt(),parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ChatMessage?> {
            return arrayOfNulls(size)
        }
    }
}
