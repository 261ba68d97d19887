package cn.com.fentara.magazine.common.web.handler

/** What the page asks saveDataToLocal to keep: a value under its key. */
data class SaveDataItem(
    val key: String,
    val value: String
)
