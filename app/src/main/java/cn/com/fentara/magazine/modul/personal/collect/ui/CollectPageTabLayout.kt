/*
 * Embeds a Compose tab row in a classic Android View hierarchy, showing five collection
 * categories, each labelled with its count from collectionNum. The three public properties are
 * Compose state, so setting selectIndex, onClick or collectionNum from View code recomposes the
 * tabs. Tapping a tab calls onClick with its index before marking that tab selected.
 */
package cn.com.fentara.magazine.modul.personal.collect.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import cn.com.fentara.magazine.model.personal.CollectionNum
import cn.com.fentara.magazine.ui.component.PCTab
import cn.com.fentara.magazine.ui.component.PCTabLayout

class CollectPageTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): AbstractComposeView(context, attrs, defStyle) {

    /**
     * Index into the five tabs from getTabs; starts on the first.
     */
    var selectIndex by mutableStateOf(0)
    var onClick: (index: Int) -> Unit by mutableStateOf({})
    var collectionNum by mutableStateOf(CollectionNum())

    /**
     * Rebuilt on each composition from the current counts, so assigning a new collectionNum
     * relabels every tab; list order fixes each index, e.g. index 3 shows videoNum.
     */
    private fun getTabs(): List<String> {
        return listOf(
            "案例 ${collectionNum.caseNum}",
            "好物 ${collectionNum.stuffNum}",
            "美图 ${collectionNum.picNum}",
            "视频 ${collectionNum.videoNum}",
            "话题 ${collectionNum.topicNum}",
        )
    }

    @Composable
    override fun Content() {
        PCTabLayout(
            selectedTabIndex = selectIndex,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 15.36.dp,
                    top = 6.11.dp,
                    bottom = 13.2.dp
                ),
            spacing = 19.2.dp
        ) {
            getTabs().forEachIndexed { index, tabTitle ->
                PCTab(tabTitle, selectIndex == index) {
                    // The callback runs while selectIndex still holds the previous tab, because
                    // the new index is stored only afterwards.
                    onClick(index)
                    selectIndex = index
                }
            }
        }
    }
}
