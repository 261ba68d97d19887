package cn.com.fentara.magazine.common.utils

import android.content.Context
import java.util.zip.ZipFile

/**
 * The install channel, written into the comment of the APK's zip directory when a channel build
 * is made.
 */
object MCPTool {

    /** The channel of this APK, or [defaultChannel] when it carries none. */
    @JvmStatic
    fun getChannelId(context: Context, defaultChannel: String): String {
        val comment = runCatching {
            ZipFile(context.applicationInfo.sourceDir).use { it.comment }
        }.getOrNull()
        return comment?.trim()?.takeIf { it.isNotEmpty() } ?: defaultChannel
    }
}
