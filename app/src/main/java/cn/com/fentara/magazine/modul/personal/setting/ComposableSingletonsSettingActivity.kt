/*
 * Holds the setting screen's content as a composable lambda, plus a helper that closes the screen.
 * The lambda reads the back-press dispatcher owner from composition and wraps the page in the app
 * theme and a status bar controller. It then lays out a Scaffold whose top bar exit and the page's
 * logout callback both close the screen through exitPage.
 */
package cn.com.fentara.magazine.modul.personal.setting

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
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

internal object ComposableSingletonsSettingActivity {
    /**
     * 退出页面
     */
    fun exitPage(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner?) {
        // Closing goes through the dispatcher's back press, so enabled back callbacks handle it
        // before the default back behaviour; a null owner or dispatcher does nothing.
        onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
    }
    @JvmField
    val lambda1: @Composable () -> Unit = {
        val dispatcherOwner = LocalOnBackPressedDispatcherOwner.current
        PCHouseTheme(darkTheme = false) {
            // Sets a white status bar with light-mode icons and a transparent navigation bar for
            // this screen.
            PCSystemBarController(
                state = rememberPCSystemBarState(
                    statusBackgroundColor = Color.White,
                    statusIsLight = true,
                    navBackgroundColor = Color.Transparent,
                    navIsLight = true
                )
            ) {
                Scaffold(topBar = {
                    PCTopBar(
                        title = "设置",
                        modifier = Modifier.statusBarsPadding(),
                        onExit = {
                            exitPage(dispatcherOwner)
                        })
                }, backgroundColor = pageBackgroundColor) {
                    // The Scaffold's content padding is applied so the page starts below the top
                    // bar instead of underneath it.
                    SettingPage(modifier = Modifier
                        .padding(it)
                        .fillMaxSize(), onLogout = {
                        exitPage(dispatcherOwner)
                    })
                }
            }
        }
    }
}
