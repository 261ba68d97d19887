package cn.com.fentara.magazine.domain.common

/** The picture to upload: a content Uri string (Android Q on) or a file path. */
data class UploadImageRequest(val uri: String)
