/*
 * Shows the preview screen by running the activity's StuffsPreviewPage, with the activity's
 * viewModel, inside PCSystemBarController, using a bar state remembered across recompositions.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.com.fentara.magazine.ui.component.PCSystemBarController
import cn.com.fentara.magazine.ui.component.rememberPCSystemBarState

/**
 * 商品预览页内容：用 PCSystemBarController 包装 StuffsPreviewPage。
 */
internal class StuffPreviewContent(private val activity: StuffPreviewActivity) {

    @Composable
    fun Content() {
        val pcSystemBarState = rememberPCSystemBarState(Color.Black, false)
        PCSystemBarController(pcSystemBarState) {
            // The page and its view model both come from the owning activity, so this class keeps
            // no state of its own.
            activity.StuffsPreviewPage(activity.viewModel)
        }
    }
}
