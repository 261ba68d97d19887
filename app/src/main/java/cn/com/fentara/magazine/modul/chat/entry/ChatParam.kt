/*
 * Bundles a chat partner's id and name with a list of ChatMessage entries so they can travel
 * through a Parcel. writeToParcel writes the two strings, then the message count, then each
 * message through ChatMessage's own writer. The Creator reads the same fields back in that order
 * and uses the count to know how many messages follow.
 */
package cn.com.fentara.magazine.modul.chat.entry

import android.os.Parcel
import android.os.Parcelable

data class ChatParam(
    val chatUserId: String,
    val chatUserName: String,
    val chatMessages: List<ChatMessage> = emptyList()
) :Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chatUserId)
        dest.writeString(chatUserName)
        dest.writeInt(chatMessages.size)
        for(chatMessage in chatMessages){
            chatMessage.writeToParcel(dest,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatParam> = Creator()
    }

    class Creator : Parcelable.Creator<ChatParam>{
        override fun createFromParcel(parcel: Parcel): ChatParam {
            val chatUserId = parcel.readString()!!
            val chatUserName = parcel.readString()!!
            // The count prefix is what tells the reader where the list ends; an empty list writes
            // 0 and reads back as an empty list.
            val messageCount = parcel.readInt()
            val messageList = mutableListOf<ChatMessage>()
            repeat(messageCount) {
                messageList.add(ChatMessage.CREATOR.createFromParcel(parcel))
            }

            return ChatParam(chatUserId = chatUserId, chatUserName = chatUserName, chatMessages = messageList)
        }

        override fun newArray(size: Int): Array<ChatParam?> {
            return arrayOfNulls(size)
        }
    }
}
