/*
 * Loads the emoji font bundled with the app and installs it as the process-wide EmojiCompat
 * configuration when App Startup runs this initializer.
 */
package cn.com.fentara.magazine.startup

import android.content.Context
import androidx.emoji2.bundled.BundledEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.startup.Initializer

// emoji
class EmojiInitializer : Initializer<Unit?> {
    override fun create(context: Context) {
        val config = BundledEmojiCompatConfig(context)
        EmojiCompat.init(config)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList<Class<out Initializer<*>>>()
}
