/*
 * Models one home-feed picture entry that Gson fills from JSON keys named by the @SerializedName
 * values, and that can pass through an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * move the primary-constructor properties in one fixed order, with the tag list sent as a count
 * followed by each TagVO. The flag fields in the class body are read through getters that turn a
 * missing value into false or 0. The companion's two DiffUtil callbacks let list adapters either
 * match entries by caseId or treat every entry as new. toCurPicture reduces an entry to the id and
 * size that CurPicture keeps.
 */
package cn.com.fentara.magazine.model.home

import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import com.google.gson.annotations.SerializedName

/**
 * width and height default to 1 and pageCount to 0 when neither JSON nor the caller sets them, and
 * being var they can be changed after parsing.
 */
data class HomePicture(
    @SerializedName("agreeCount")
    val agreeCount: Int,
    @SerializedName("authorId")
    val authorId: Int,
    @SerializedName("avatarUrl")
    val avatarUrl: String,
    @SerializedName("collectCount")
    val collectCount: Int,
    @SerializedName("contentPicNum")
    val contentPicNum: Int,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("nickName")
    val nickName: String,
    @SerializedName("caseAppUrl")
    val caseAppUrl: String,
    @SerializedName("caseId")
    val caseId: Int,
    @SerializedName("caseName")
    val caseName: String,
    @SerializedName("casePcUrl")
    val casePcUrl: String,
    @SerializedName("caseWapUrl")
    val caseWapUrl: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("intro")
    val intro: String,
    @SerializedName("originalUrl")
    val originalUrl: String,
    @SerializedName("tagVOList")
    val tagVOList: List<TagVO>,
    @SerializedName("url")
    val url: String,
    @SerializedName("smallPic")
    val smallPic: String,
    var width:Int=1,
    var height:Int=1,
    var pageCount:Int = 0,
):Parcelable{

    /**
     * Body properties are left out of the data-class equals, hashCode and copy, which use only
     * primary-constructor properties, and they stay null until Gson sets them.
     */
    @SerializedName("isAgree")
    private var isAgree: Boolean? = null

    @SerializedName("isCollect")
    private var isCollect: Boolean? = null

    @SerializedName("isDesigner")
    private var isDesigner: Int? = null

    @SerializedName("isFoucs")
    private var isFoucs: Boolean? = null

    /**
     * The return type is nullable, but the elvis means the result is never null: a missing isAgree
     * gives false.
     */
    fun isAgree(): Boolean? {
        return isAgree ?: false
    }

    fun isCollect(): Boolean? {
        return isCollect ?: false
    }

    /**
     * A missing isDesigner gives 0.
     */
    fun isDesigner(): Int? {
        return isDesigner ?: 0
    }

    fun isFoucs(): Boolean? {
        return isFoucs ?: false
    }

    /**
     * For example, toCurPicture(3) gives CurPicture(3, id, width, height) using the current width
     * and height.
     */
    fun toCurPicture(index: Int) = CurPicture(index, this.id, width, height)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomePicture> = object : Parcelable.Creator<HomePicture> {
            // Reads must follow writeToParcel's order and types exactly, or every later value is
            // misread. Each !! throws if that string slot holds null.
            override fun createFromParcel(parcel: Parcel): HomePicture {
                val agreeCount = parcel.readInt()
                val authorId = parcel.readInt()
                val avatarUrl = parcel.readString()!!
                val collectCount = parcel.readInt()
                val contentPicNum = parcel.readInt()
                val cover = parcel.readString()!!
                val nickName = parcel.readString()!!
                val caseAppUrl = parcel.readString()!!
                val caseId = parcel.readInt()
                val caseName = parcel.readString()!!
                val casePcUrl = parcel.readString()!!
                val caseWapUrl = parcel.readString()!!
                val id = parcel.readString()!!
                val intro = parcel.readString()!!
                val originalUrl = parcel.readString()!!
                // The count written ahead of the tags sizes the list and bounds the loop, and each
                // tag is read by TagVO.CREATOR, so it must mirror TagVO.writeToParcel.
                val tagCount: Int = parcel.readInt()
                val tagVOList = ArrayList<TagVO>(tagCount).apply {
                    for (i in 0 until tagCount) {
                        add(TagVO.CREATOR.createFromParcel(parcel))
                    }
                }
                val url = parcel.readString()!!
                val smallPic = parcel.readString()!!
                val width = parcel.readInt()
                val height = parcel.readInt()
                val pageCount = parcel.readInt()
                return HomePicture(
                    agreeCount,
                    authorId,
                    avatarUrl,
                    collectCount,
                    contentPicNum,
                    cover,
                    nickName,
                    caseAppUrl,
                    caseId,
                    caseName,
                    casePcUrl,
                    caseWapUrl,
                    id,
                    intro,
                    originalUrl,
                    tagVOList,
                    url,
                    smallPic,
                    width,
                    height,
                    pageCount
                )
            }

            override fun newArray(size: Int): Array<HomePicture?> {
                return arrayOfNulls(size)
            }
        }

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomePicture>() {
            // Entries with the same caseId count as the same item, and their contents are compared
            // with data-class equals over the constructor properties.
            override fun areItemsTheSame(oldItem: HomePicture, newItem: HomePicture) = oldItem.caseId == newItem.caseId

            override fun areContentsTheSame(oldItem: HomePicture, newItem: HomePicture) =
                oldItem == newItem
        }

        // With both methods returning false, DiffUtil never pairs an old item with a new one, so
        // every item is sent as a removal plus an insertion.
        val ALL_FALSE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomePicture>() {
            override fun areContentsTheSame(oldItem: HomePicture, newItem: HomePicture) = false

            override fun areItemsTheSame(oldItem: HomePicture, newItem: HomePicture) = false
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(agreeCount)
        dest.writeInt(authorId)
        dest.writeString(avatarUrl)
        dest.writeInt(collectCount)
        dest.writeInt(contentPicNum)
        dest.writeString(cover)
        dest.writeString(nickName)
        dest.writeString(caseAppUrl)
        dest.writeInt(caseId)
        dest.writeString(caseName)
        dest.writeString(casePcUrl)
        dest.writeString(caseWapUrl)
        dest.writeString(id)
        dest.writeString(intro)
        dest.writeString(originalUrl)
        // Writing the size first tells createFromParcel how many TagVO records follow.
        dest.writeInt(tagVOList.size)
        tagVOList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(url)
        dest.writeString(smallPic)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(pageCount)
    }
}
