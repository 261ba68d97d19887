package cn.com.fentara.magazine.common.share

/** The kind of payload an [AppShareItem] carries (see [AppShareItem.shareType]). */
enum class ShareType {
    MiniProgram,
    Video,
    Music,
    Image,
    WebPage,
    UnKnown,
}
