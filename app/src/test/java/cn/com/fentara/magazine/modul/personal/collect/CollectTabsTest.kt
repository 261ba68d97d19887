/*
 * Renders the Compose tab bar for collections on its own in a bare activity, with counts given
 * directly instead of fetched. The test then reads the bar's semantics tree to check the labels
 * and a tap. The helpers find the first Compose root in the view tree and flatten its unmerged
 * semantics nodes depth first. The labels are compared in that order.
 */
package cn.com.fentara.magazine.modul.personal.collect

import androidx.activity.ComponentActivity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.fentara.magazine.model.personal.CollectionNum
import cn.com.fentara.magazine.modul.personal.collect.ui.CollectPageTabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The tab bar of my collections: five kinds with their counts, a tap picks the page. */
@RunWith(RobolectricTestRunner::class)
class CollectTabsTest {

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * Compose root found, or null.
     */
    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Joins a node's text pieces with commas; nodes without text give null, which mapNotNull
     * drops.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun tabsShowCountsAndReportTheTappedPage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val tabs = CollectPageTabLayout(activity)
        val tapped = mutableListOf<Int>()
        tabs.onClick = { tapped += it }
        // Labels follow tab order, not argument order: stuffNum 7 appears second, after caseNum 3.
        tabs.collectionNum = CollectionNum(caseNum = 3, picNum = 12, videoNum = 0, topicNum = 5, stuffNum = 7)
        activity.setContentView(tabs)
        ShadowLooper.idleMainLooper()

        val nodes = tabs.composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode.all()
        assertEquals(listOf("案例 3", "好物 7", "美图 12", "视频 0", "话题 5"), nodes.mapNotNull { it.text() })

        val picture = nodes.first { it.text() == "美图 12" }
        // The text node itself takes no tap, so its ancestors are searched for the nearest one
        // with a click action.
        generateSequence(picture) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        // Index 2 is the third tab, the one labelled with the picture count of 12.
        assertEquals(listOf(2), tapped)
        assertEquals(2, tabs.selectIndex)
    }
}
