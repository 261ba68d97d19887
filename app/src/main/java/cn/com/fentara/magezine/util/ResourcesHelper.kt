package cn.com.fentara.magezine.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import kotlin.jvm.JvmStatic

/**
 * 获取drawable- color
 *
 */
object ResourcesHelper {

    /**
     * 获取drawablecompat
     * @receiver Resources
     * @param id Int
     * @param theme Resources.Theme?
     * @return Drawable?
     */
    @JvmStatic
    fun Resources.getDrawableCompat(@DrawableRes id: Int, theme: Resources.Theme? = null): Drawable? {
       // A missing or invalid id throws NotFoundException, which becomes null here.
       return  kotlin.runCatching { ResourcesCompat.getDrawable(this, id, theme) }.getOrNull()
    }

    /**
     * 获取colorcompat
     * @receiver Resources
     * @param id Int
     * @param theme Resources.Theme?
     * @return Int?
     */
    @JvmStatic
    fun Resources.getColorCompat(@ColorRes id: Int, theme: Resources.Theme? = null): Int? {
        // Returns null rather than 0 on failure, because 0 is a valid color (fully transparent).
        return  kotlin.runCatching { ResourcesCompat.getColor(this, id, theme)}.getOrNull()
    }

    /**
     * A one-argument Kotlin call resolves to this overload, which passes a null theme.
     */
    @JvmStatic
    @JvmOverloads
    fun Resources.getColorCompat(@ColorRes id: Int): Int? = getColorCompat(id, null)

    /**
     * 经过筛选获取drawable资源
     * @receiver Resources
     * @param id Int
     * @return Drawable?
     */
    @JvmStatic
    @JvmOverloads
    fun Resources.getDrawableCompat(@DrawableRes id: Int): Drawable? = getDrawableCompat(id, null)

    /** The same with the resources as the first argument, as Kotlin callers of the object write it. */
    @JvmName("drawableCompat")
    fun getDrawableCompat(resources: Resources, @DrawableRes id: Int): Drawable? = resources.getDrawableCompat(id)

    @JvmName("colorCompat")
    fun getColorCompat(resources: Resources, @ColorRes id: Int): Int? = resources.getColorCompat(id)


}
