/*
 * Enables vector drawables from resources for AppCompat and installs process-wide default header
 * and footer factories for SmartRefreshLayout. The factories run later, once for each layout that
 * uses the defaults, not during create.
 */
package cn.com.fentara.magazine.startup

import android.content.Context
import android.graphics.Color
import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.Initializer
import cn.com.fentara.magazine.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

// ui相关初始化
class UIInitializer : Initializer<Unit?> {
    override fun create(context: Context) {
        initSmartRefreshLayout()
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList<Class<out Initializer<*>>>()

    /**
     * 设置全局的Header构建器
     */
    private fun initSmartRefreshLayout() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Besides building a classic header with a transparent primary color, grey accent and size
        // 12 text, this factory also sets the layout's primary colors. Each layout built from the
        // defaults therefore gets these theme colors.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            layout.setPrimaryColorsId(R.color.colorPrimary, R.color.color_999999) //全局设置主题颜色
            ClassicsHeader(context).setPrimaryColor(Color.TRANSPARENT).setAccentColor(Color.parseColor("#999999")).setTextSizeTime(12f)
                .setTextSizeTitle(12f)
                .setTextTimeMarginTop(6f)
                .setDrawableArrowSize(16f) //指定为经典Header，默认是 贝塞尔雷达Header
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            ClassicsFooter.REFRESH_FOOTER_NOTHING = "我是有底线的"
            // These static footer texts apply to every ClassicsFooter and are set again each time
            // a footer is created, just before it is built.
            ClassicsFooter.REFRESH_FOOTER_FINISH = ""
            ClassicsFooter(context).setAccentColor(Color.parseColor("#999999"))
                .setTextSizeTitle(14f)
                .setFinishDuration(1000)
        }
    }
}
