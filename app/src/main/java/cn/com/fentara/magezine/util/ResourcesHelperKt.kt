package cn.com.fentara.magezine.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** Top-level forms of [ResourcesHelper]: null when the resource cannot be had. */

fun Resources.getDrawableCompat(@DrawableRes id: Int): Drawable? = ResourcesHelper.getDrawableCompat(this, id)

fun Resources.getColorCompat(@ColorRes id: Int): Int? = ResourcesHelper.getColorCompat(this, id)
