/*
 * Describes one share request as nullable display titles, a poster action, a callback string and
 * up to five optional payloads (image, mini program, music, video, web page). The object can be
 * turned into text with kotlinx.serialization or passed between Android components as a
 * Parcelable. The getters add derived values on top of the stored fields: menu labels with
 * fallbacks, whether a poster can be made, which single payload wins, and the link taken from it.
 * Each class writes its fields to a Parcel and reads them back in the same fixed order.
 */
package cn.com.fentara.magazine.common.share

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * All constructor fields default to null, so a partly filled JSON object still decodes. The
 * getters below have no backing fields, so kotlinx.serialization neither writes nor reads them.
 */
@Serializable
data class AppShareItem(
    var shareCallBack: String? = null,
    var wechatSessionTitle: String? = null,
    var wechatTimeLineTitle: String? = null,
    var creatPosterTitle: String? = null,
    var copyLinkTitle: String? = null,
    var posterCreatAction: String? = null,
    var image: Image? = null,
    var miniProgram: MiniProgram? = null,
    var music: Music? = null,
    var video: Video? = null,
    var webPage: WebPage? = null
): Parcelable {

    /**
     * Each label getter returns the supplied title, or a fixed Chinese label when that title is
     * null. An empty string is still returned as it is.
     */
    val wechatItemName: String
        get() = wechatSessionTitle ?: "微信"
    val momentItemName: String
        get() = wechatTimeLineTitle ?: "朋友圈"
    val linkItemName: String
        get() = copyLinkTitle ?: "复制链接"
    val createPostItemName: String
        get() = creatPosterTitle ?: "生成海报"
    /**
     * This is false when posterCreatAction is null, empty or only whitespace. For example, "  "
     * gives false.
     */
    val hasPost: Boolean
        get() = posterCreatAction?.isNotBlank() == true

    /**
     * Only the first non-null payload in this order decides the type. For example, if both
     * miniProgram and webPage are set, the result is MiniProgram and webPage is ignored here.
     */
    val shareType: ShareType
        get() = when {
            miniProgram != null -> ShareType.MiniProgram
            video != null -> ShareType.Video
            music != null -> ShareType.Music
            image != null -> ShareType.Image
            webPage != null -> ShareType.WebPage
            else -> ShareType.UnKnown
        }

    /**
     * The link follows shareType, not whichever payload has a URL. With miniProgram and webPage
     * both set, webPage.url is never returned. Image and UnKnown always give null.
     */
    val shareLink: String?
        get() = when (shareType) {
            ShareType.MiniProgram -> miniProgram?.webpageUrl
            ShareType.Video -> video?.url
            ShareType.Music -> music?.url
            ShareType.Image -> null
            ShareType.WebPage -> webPage?.url
            ShareType.UnKnown -> null
        }

    /**
     * Image is written as two strings. CREATOR must read them back in the same order: image first,
     * then text.
     */
    @Serializable
    data class Image(
        val image: String? = null,
        val text: String? = null,
    ): Parcelable {
        /**
         * A result of 0 declares that no file descriptors are held. The same holds for every
         * describeContents in this class.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(image)
                writeString(text)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
                // This reads the two strings positionally into the constructor, so it must match
                // the writeString order above.
                override fun createFromParcel(parcel: Parcel): Image {
                    return Image(parcel.readString(),
                        parcel.readString(),
                        )
                }

                override fun newArray(size: Int): Array<Image?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    data class MiniProgram(
        val path: String? = null,
        val userName: String? = null,
        val webpageUrl: String? = null,
        val descr: String? = null,
        val title: String? = null,
        val thumImage: String? = null,
    ): Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The write order is path, userName, webpageUrl, descr, title, thumImage. It matches the
         * constructor's parameter order, which createFromParcel relies on.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(path)
                writeString(userName)
                writeString(webpageUrl)
                writeString(descr)
                writeString(title)
                writeString(thumImage)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MiniProgram> = object : Parcelable.Creator<MiniProgram> {
                override fun createFromParcel(parcel: Parcel): MiniProgram {
                    // Kotlin evaluates arguments left to right, so each readString fills the
                    // parameter in the same position. Reordering the fields of the class would
                    // silently swap values.
                    return MiniProgram(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        )
                }

                override fun newArray(size: Int): Array<MiniProgram?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    data class Music(
        val dataUrl: String? = null,
        val descr: String? = null,
        val thumImage: String? = null,
        val title: String? = null,
        val url: String? = null,
    ): Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Music writes five strings in constructor order. Video uses the same layout, but each has
         * its own CREATOR.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(dataUrl)
                writeString(descr)
                writeString(thumImage)
                writeString(title)
                writeString(url)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Music> = object : Parcelable.Creator<Music> {
                override fun createFromParcel(parcel: Parcel): Music {
                    return Music(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        )
                }

                override fun newArray(size: Int): Array<Music?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    data class Video(
        val dataUrl: String? = null,
        val descr: String? = null,
        val thumImage: String? = null,
        val title: String? = null,
        val url: String? = null,
    ): Parcelable {
        override fun describeContents(): Int = 0

        /**
         * This has the same field order as the constructor: dataUrl, descr, thumImage, title, url.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(dataUrl)
                writeString(descr)
                writeString(thumImage)
                writeString(title)
                writeString(url)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
                override fun createFromParcel(parcel: Parcel): Video {
                    return Video(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        )
                }

                override fun newArray(size: Int): Array<Video?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    data class WebPage(
        val descr: String? = null,
        val thumImage: String? = null,
        val title: String? = null,
        val url: String? = null,
    ): Parcelable {
        override fun describeContents(): Int = 0

        /**
         * WebPage writes four strings: descr, thumImage, title, url. Its CREATOR reads them back
         * in that order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(descr)
                writeString(thumImage)
                writeString(title)
                writeString(url)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WebPage> = object : Parcelable.Creator<WebPage> {
                override fun createFromParcel(parcel: Parcel): WebPage {
                    return WebPage(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        )
                }

                override fun newArray(size: Int): Array<WebPage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The six top-level strings are written first. Then each payload follows in constructor order
     * (image, miniProgram, music, video, webPage). Each payload is preceded by an int marker: 0
     * means null and 1 means the payload's own fields follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(shareCallBack)
            writeString(wechatSessionTitle)
            writeString(wechatTimeLineTitle)
            writeString(creatPosterTitle)
            writeString(copyLinkTitle)
            writeString(posterCreatAction)
            // The marker is needed because the nested writers cannot express an absent object.
            // Without it, the reader could not tell whether the next strings belong to this
            // payload or to the next one.
            if (image == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The safe call is still needed after the null check because image is a var, which
                // Kotlin will not smart cast.
                image?.writeToParcel(out, flags)
            }
            if (miniProgram == null) {
                writeInt(0)
            } else {
                writeInt(1)
                miniProgram?.writeToParcel(out, flags)
            }
            if (music == null) {
                writeInt(0)
            } else {
                writeInt(1)
                music?.writeToParcel(out, flags)
            }
            if (video == null) {
                writeInt(0)
            } else {
                writeInt(1)
                video?.writeToParcel(out, flags)
            }
            if (webPage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                webPage?.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppShareItem> = object : Parcelable.Creator<AppShareItem> {
            override fun createFromParcel(parcel: Parcel): AppShareItem {
                // The arguments are evaluated left to right, so each readInt consumes exactly the
                // marker written before that payload. The nested CREATOR is called only when the
                // marker is not 0. If the order of the markers or of the payloads here differed
                // from writeToParcel, every later field would be read from the wrong position.
                return AppShareItem(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else MiniProgram.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Music.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else WebPage.CREATOR.createFromParcel(parcel),
                    )
            }

            // This returns an array of the requested size with every slot null, for the framework
            // to fill.
            override fun newArray(size: Int): Array<AppShareItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
