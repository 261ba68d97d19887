/*
 * Embeds a three-tab strip in a classic view hierarchy. The selected index is Compose state, so a
 * tap or a direct assignment to selectIndex from view code redraws the selection. onClick lets the
 * host react to each tap.
 */
package cn.com.fentara.magazine.modul.personal.ui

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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp

import cn.com.fentara.magazine.ui.component.PCTab
import cn.com.fentara.magazine.ui.component.PCTabLayout

class PersonalPageTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    val tabs: List<String> = listOf("我的收藏", "话题动态", "浏览历史")
    /**
     * Zero-based position in tabs with no clamping. With a value outside 0..2, no PCTab receives
     * true for its selected flag.
     */
    var selectIndex by mutableStateOf(0)
    /**
     * Defaults to a no-op, so taps change only the selection until the host assigns a handler.
     */
    var onClick: (index: Int) -> Unit by mutableStateOf({})

    @Composable
    override fun Content() {
        PCTabLayout(
            selectedTabIndex = selectIndex,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.White,
                            Color(0xFFF8F8F8)
                        )
                    )
                )

                .padding(start = 15.36.dp, top = 16.82.dp, bottom = 6.11.dp),
            spacing = 24.dp
        ) {
            // Each tab reports its own list position, so onClick and selectIndex use the same
            // zero-based numbering.
            tabs.forEachIndexed { index: Int, title: String ->
                PCTab(
                    title,
                    selectIndex == index,
                ) {
                    // The callback runs before the selection changes, so inside it selectIndex
                    // still holds the previous tab. Tapping the tab that is already selected still
                    // calls it.
                    onClick.invoke(index)
                    selectIndex = index
                }
            }
        }
    }

}
