/*
 * Hosts the Compose StuffBanner component inside a classic Android View, so view-based layouts can
 * show the banner list. Both properties are Compose state, so assigning a new list or click
 * callback recomposes Content with the new values.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import cn.com.fentara.magazine.modul.stuffs.model.StuffBanner
import cn.com.fentara.magazine.modul.stuffs.ui.components.StuffBanner

class StuffBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var stuffBanners: List<StuffBanner> by mutableStateOf(emptyList())
    /**
     * Defaults to a no-op, so clicks made before a callback is assigned do nothing.
     */
    var onClick: (StuffBanner) -> Unit by mutableStateOf({})
    
    @Composable
    override fun Content() {
        StuffBanner(stuffBanners, onClick)
    }
}
