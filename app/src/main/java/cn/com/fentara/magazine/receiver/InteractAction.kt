/*
 * Describes a like, focus or collect change on a piece of content so that it can travel as a
 * broadcast extra. Parcelable is written by hand, so writeToParcel and Creator must handle the
 * fields in exactly the same order, with each nullable count encoded behind a presence flag.
 */
package cn.com.fentara.magazine.receiver

import android.os.Parcel
import android.os.Parcelable

data class InteractAction(
    val actionName: String, //取值请参考下方静态值，如：like，新增请注意【不要随意驼峰或小写等】
    val contentType: Int, // 取值请参考下方静态值，避免传错值
    val contentId: Int,
    val action: Boolean,
    val newCount: Int? = null,
    val accountId: Int? = null,
    val from: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(actionName)
        out.writeInt(contentType)
        out.writeInt(contentId)
        out.writeInt(if (action) 1 else 0)
        // A nullable Int is written as a flag, 0 for null or 1 followed by the value, so newCount
        // 5 gives 1, 5 and null gives just 0.
        if (newCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(newCount)
        }
        if (accountId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accountId)
        }
        out.writeString(from)
    }

    class Creator : Parcelable.Creator<InteractAction> {
        override fun createFromParcel(parcel: Parcel): InteractAction {
            // Kotlin evaluates arguments left to right, which keeps these reads in write order;
            // reordering the parameters would misalign every field after the change.
            return InteractAction(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<InteractAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        // actionName
        const val actionLike = "like"
        const val actionFocus = "focus"
        const val actionCollect = "collect"
        // contentType
        const val contentTypeUnknown = 0
        const val contentTypeCase = 1
        const val contentTypePicture = 2
        const val contentTypeVideo = 3
        const val contentTypeTrend = 4
        const val contentTypeDesigner = 5
        const val contentTypeStuff = 6
        /**
         * String forms of the contentType numbers above, with the same digit for each kind.
         */
        const val typeUnknown = "0"
        const val typeCase = "1"
        const val typePicture = "2"
        const val typeVideo = "3"
        const val typeTrend = "4"
        const val typeDesigner = "5"
        const val typeStuff = "6"
        @JvmField
        val CREATOR: Parcelable.Creator<InteractAction> = Creator()
    }
}
