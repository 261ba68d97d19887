package cn.com.fentara.magazine.modul.ad

import cn.com.fentara.magazine.common.Constants

/**
 * Only in debug builds is every "https:" rewritten to "http:". Null stays null.
 */
val String?.replaceHttpInDebug: String?
    get() {
        return if (this == null) {
            null
        } else if (Constants.isDebug() && this.contains("https:")) {
            replace("https:", "http:")
        } else {
            this
        }
    }

val String?.hasAdLink: Boolean
    get() {
        if (isNullOrBlank()) return false
        // The literal "none" counts as no link, just like null or blank.
        if (this == "none") return false
        return true
    }
