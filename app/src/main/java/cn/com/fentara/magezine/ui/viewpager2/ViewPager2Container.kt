package cn.com.fentara.magezine.ui.viewpager2

import android.content.Context
import android.util.AttributeSet

/**
 * The host of a ViewPager2 inside a vertically scrolling or refreshing parent: a sideways swipe
 * turns the pages, a vertical one goes to the parent (see [NestedScrollableHost]).
 */
class ViewPager2Container @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollableHost(context, attrs)
