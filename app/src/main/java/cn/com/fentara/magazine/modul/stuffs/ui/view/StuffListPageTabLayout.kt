/*
 * A View that embeds Compose content drawing a row of text tabs, so that View-based layouts can
 * host it. Its three properties are Compose snapshot state, so assigning tabs, selectIndex or
 * onClick from View code recomposes Content. A tap first calls onClick with the tab's index, then
 * marks that tab as selected.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import cn.com.fentara.magazine.ui.component.PCTab
import cn.com.fentara.magazine.ui.component.PCTabLayout

class StuffListPageTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): AbstractComposeView(context, attrs, defStyle) {

    var tabs by mutableStateOf(emptyList<String>())
    var selectIndex by mutableStateOf(0)
    /**
     * Defaults to a no-op lambda, so taps made before a listener is assigned only move the
     * selection.
     */
    var onClick by mutableStateOf<(Int) -> Unit>( {})

    @Composable
    override fun Content() {
        PCTabLayout(selectIndex,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(start = 9.6.dp, top = 15.36.dp, end = 0.dp, bottom = 15.36.dp),
            spacing = 24.dp) {
            // Selection is matched by position, so if selectIndex is outside tabs, no tab is
            // highlighted.
            tabs.forEachIndexed { index, s ->
                PCTab(s, selectIndex == index, onTabClick = {
                    onClick(index)
                    selectIndex = index
                })
            }
        }
    }

}
