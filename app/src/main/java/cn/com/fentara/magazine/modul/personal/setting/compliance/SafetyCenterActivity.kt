/*
 * Shows the safety center screen with Compose: the activity's content is a scaffold inside the app
 * theme and system bar controller, whose top bar titled "安全中心" sends its back tap to the
 * activity's back dispatcher, and whose body is SafetyCenterPage, padded by the scaffold's inner
 * padding so it sits below the bar.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import android.os.Bundle
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import cn.com.fentara.magazine.modul.personal.setting.page.SafetyCenterPage
import cn.com.fentara.magazine.ui.component.PCSystemBarController
import cn.com.fentara.magazine.ui.component.PCTopBar
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.theme.pageBackgroundColor
import cn.com.fentara.magezine.base.BaseActivity

class SafetyCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Read once when composition starts, so the back lambda captures this owner; pressing
            // back through its dispatcher runs any registered back callbacks before the default
            // back handling.
            val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
            PCHouseTheme {
                // The page fills the space the scaffold leaves after its top bar.
                PCSystemBarController {
                    // If no back dispatcher owner is provided, tapping back does nothing.
                    Scaffold(
                        topBar = {
                            PCTopBar(title = "安全中心", backClick = {
                                onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
                            })
                        },
                        backgroundColor = pageBackgroundColor,
                    ) { innerPadding ->
                        SafetyCenterPage(Modifier.padding(innerPadding).fillMaxSize())
                    }
                }
            }
        }
    }

}
