/*
 * Shows the settings screen as a Compose page inside a status bar controller. The activity turns
 * on edge-to-edge drawing, then sets a light theme around SettingView. SettingView captures the
 * back-press dispatcher owner once during composition. Both the top bar's back button and
 * SettingPage's exit callback hand that owner to exitPage, so leaving the page always goes through
 * the system back path.
 */
package cn.com.fentara.magazine.modul.personal.setting

import android.os.Bundle
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.fentara.magazine.modul.personal.setting.page.SettingPage
import cn.com.fentara.magazine.ui.component.PCSystemBarController
import cn.com.fentara.magazine.ui.component.PCTopBar
import cn.com.fentara.magazine.ui.component.rememberPCSystemBarState
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.theme.pageBackgroundColor
import cn.com.fentara.magezine.base.BaseActivity
import cn.com.fentara.magezine.util.SystemBarUtil

class SettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so the window is already edge-to-edge when the base
        // class setup runs; the top bar therefore pads itself below the status bar.
        SystemBarUtil.of(this).edgeToEdgeMode(true)
        super.onCreate(savedInstanceState)
        setContent {
            MyTheme {
                SettingView()
            }
        }

    }
}

@Composable
private fun MyTheme(content: @Composable () -> Unit) {
    // Dark mode is always off here, whatever the system setting.
    PCHouseTheme(darkTheme = false, content = content)
}

/**
 * 退出页面
 */
private fun exitPage(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner?) {
    // Going through the dispatcher lets any registered back callbacks run before the activity
    // closes; a null owner makes this a no-op.
    onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
}

@Composable
private fun SettingView() {
    // The owner is read here because the click lambdas run outside composition, where
    // CompositionLocal values cannot be read.
    val dispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    PCSystemBarController(
        state = rememberPCSystemBarState(
            statusBarColor = Color.White,
            statusBarDarkIcon = true,
            navigationColor = Color.Transparent,
            navigationDartIcon = true
        )
    ) {
        Scaffold(topBar = {
            PCTopBar(
                title = "设置",
                modifier = Modifier.statusBarsPadding(),
                backClick = {
                    exitPage(dispatcherOwner)
                })
        }, backgroundColor = pageBackgroundColor) {
            // padding(it) applies the Scaffold's inner padding so the page content starts below
            // the top bar.
            SettingPage(modifier = Modifier
                .padding(it)
                .fillMaxSize(), exitPage = {
                exitPage(dispatcherOwner)
            })
        }
    }
}
