/*
 * Hosts a Compose tab row inside an ordinary Android View so that view-based layouts can use it.
 * Callers set tabs, selectIndex and onClick. Each is Compose state, so any change recomposes
 * Content, which draws one PCTab per title and highlights the one at selectIndex.
 */
package cn.com.fentara.magazine.modul.home.view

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

class HomePageTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Empty by default, so no tabs are drawn until a caller assigns titles.
     */
    var tabs by mutableStateOf(listOf<String>())

    var selectIndex by mutableStateOf(0)

    var onClick by mutableStateOf<((Int) -> Unit)>({})

    @Composable
    override fun Content() {
        PCTabLayout(
                selectIndex,
                Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(start = 11.52.dp, top = 13.06.dp, bottom = 11.78.dp),
                15.84.dp
        ) {
            tabs.forEachIndexed { index, s ->
                PCTab(s, selectIndex == index) {
                    // The callback runs before selectIndex changes, so reading selectIndex inside
                    // it still gives the previously selected tab.
                    onClick(index)
                    selectIndex = index
                }
            }
        }
    }
}
