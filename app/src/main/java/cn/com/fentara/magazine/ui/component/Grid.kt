/*
 * Lays out children in equal-width square cells, filling columns round-robin so child i goes to
 * column i % columns. The measure policy measures every child at one square size, sums each
 * column's height to size the grid, then places children top to bottom using a second running
 * height per column.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun VerticalGrid(
    modifier: Modifier = Modifier,
    columns: Int = 2,
    spacingDp: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    val policy = object : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints,
        ): MeasureResult {
            val spacing = spacingDp.roundToPx()
            val columnHeights = Array(columns) { 0 }
            // With maxWidth 1000, spacing 10 and 2 columns, each cell is (1000 - 10) / 2 = 495 px,
            // and integer division drops any remainder.
            val width = (constraints.maxWidth - spacing * (columns - 1)) / columns
            val childConstraints = constraints.copy(minWidth = width, maxWidth = width, minHeight = width, maxHeight = width)
            val placeables = measurables.map { it.measure(childConstraints) }
            placeables.forEachIndexed { index, placeable ->
                columnHeights[index % columns] += placeable.height + spacing
            }
            // Each column total carries one trailing spacing, so it is subtracted. With no
            // children every column is 0, and the negative result is clamped to 0.
            val height = ((columnHeights.maxOrNull() ?: constraints.minHeight) - spacing).coerceIn(0, constraints.maxHeight)
            return layout(constraints.maxWidth, height) {
                val yPos = Array(columns) { 0 }
                placeables.forEachIndexed { index, placeable ->
                    placeable.placeRelative((width + spacing) * (index % columns), yPos[index % columns])
                    yPos[index % columns] += placeable.height + spacing
                }
            }
        }
    }
    Layout(content = content, modifier = modifier, measurePolicy = policy)
}
