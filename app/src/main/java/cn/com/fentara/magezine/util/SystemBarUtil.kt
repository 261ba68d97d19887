/*
 * Wraps an Activity's window so its system bars can be configured through chained calls, each
 * method returning the same instance. The constructor takes the window and its insets controller
 * once. The color and icon setters write only when the value differs, while fullScreen and
 * normalScreen hide or show the bars through that controller.
 */
package cn.com.fentara.magezine.util

import android.app.Activity
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

class SystemBarUtil(private val activity: Activity) {

    private var window = activity.window
    private var windowInsetsController: WindowInsetsControllerCompat? = null
    init {
        // Fetched once here. Every icon and visibility method below goes through it, and their ?.
        // calls skip the change when it is null.
        windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
    }

    companion object {
        @JvmStatic
        fun of(fragment: Fragment): SystemBarUtil {
            return SystemBarUtil(fragment.requireActivity())
        }

        @JvmStatic
        fun of(activity: Activity): SystemBarUtil {
            return SystemBarUtil(activity)
        }
    }

    /**
     * 设置边到边模式
     * @param enable true:边到边, false:不能边到边
     * */
    fun edgeToEdgeMode(enable: Boolean): SystemBarUtil {
        // Passing false to setDecorFitsSystemWindows lets content draw behind the status and
        // navigation bars, so enable is inverted.
        WindowCompat.setDecorFitsSystemWindows(window, !enable)
        return this
    }

    /**
     * 设置状态栏图标颜色
     * @param isDark true:黑色, false:白色
     * */
    fun statusBarIconIsDark(isDark: Boolean): SystemBarUtil {
        // A light appearance gives dark icons, so isDark maps straight onto
        // isAppearanceLightStatusBars.
        if (windowInsetsController?.isAppearanceLightStatusBars != isDark) {
            windowInsetsController?.isAppearanceLightStatusBars = isDark
        }
        return this
    }

    /**
     * 设置导航条图标颜色
     * @param isDark true:黑色, false:白色
     * */
    fun navigationBarIconIsDark(isDark: Boolean): SystemBarUtil {
        if (windowInsetsController?.isAppearanceLightNavigationBars != isDark) {
            windowInsetsController?.isAppearanceLightNavigationBars = isDark
        }
        return this
    }

    /**
     * 设置状态栏颜色
     * @param color 颜色
     * */
    fun statusBarColor(@ColorInt color: Int): SystemBarUtil {
        if (window.statusBarColor != color) {
            window.statusBarColor = color
        }
        return this
    }

    /**
     * 设置导航条颜色
     * @param color 颜色
     * */
    fun navigationBarColor(@ColorInt color: Int): SystemBarUtil {
        if (window.navigationBarColor != color) {
            window.navigationBarColor = color
        }
        return this
    }

    /**
     * 隐藏系统栏并开启全屏模式
     * @param type WindowInsetsCompat.Type.systemBars() 表示单独设置或者同时设置导航条和状态栏
     * @param systemBarsBehavior WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE 默认是屏幕全屏，瞬时出现导航条
     * [WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE] 半全屏，导航条可操作
     * [WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE] 半全屏，瞬时出现导航条切换为2秒自动消失
     * */
    fun fullScreen(
        type: Int = WindowInsetsCompat.Type.systemBars(),
        systemBarsBehavior: Int = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    ): SystemBarUtil {
        windowInsetsController?.hide(type)
        // The behavior is set after hiding and decides how bars swiped back in act while the
        // window stays in full screen.
        windowInsetsController?.systemBarsBehavior = systemBarsBehavior
        return this
    }

    /**
     * 显示系统栏并退出全屏模式
     * */
    fun normalScreen(): SystemBarUtil {
        // Only the bars are shown again; the behavior set by fullScreen stays as it was.
        windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
        return this
    }

    /**
     * 设置内容所在View, 监听此view的输入法和状态栏和导航条高度, 便于解决间隙问题
     * @param view
     * @param windowInsetsListener 监听输入法和状态栏和导航条
     * */
    fun windowInset(view: View, windowInsetsListener: OnWindowInsetsListener): SystemBarUtil {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            windowInsetsListener.insetChange(inset)
            // Returning CONSUMED stops these insets from being dispatched on to the view's
            // children.
            WindowInsetsCompat.CONSUMED
        }
        return this
    }

    /**
     * Activity切换横竖屏
     * */
    fun requestedOrientation(requestedOrientation: Int) :SystemBarUtil{
        activity.requestedOrientation = requestedOrientation
        return this
    }
}
