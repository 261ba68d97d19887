/*
 * Calls only UMManager.preInit with the startup context and declares no dependencies on the other
 * initializers.
 */
package cn.com.fentara.magazine.startup

import android.content.Context
import androidx.startup.Initializer
import cn.com.fentara.magazine.common.share.UMManager

// 友盟初始化
class UMInitializer : Initializer<Unit?> {
    override fun create(context: Context) {
        UMManager.preInit(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList<Class<out Initializer<*>>>()
}
