package cn.com.fentara.magazine.modul.personal.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import cn.com.fentara.magezine.base.BaseActivity
import cn.com.fentara.magezine.util.SystemBarUtil

class SettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge mode is set before super.onCreate, so the window is configured before any
        // content is attached.
        SystemBarUtil.of(this).edgeToEdgeMode(true)
        super.onCreate(savedInstanceState)
        setContent {
            MyTheme {
                SettingView()
            }
        }

    }
}
