/*
 * Embeds a StuffLabelView in Compose, registering the click callback when the view is created and
 * pushing the current StuffLabel into it on recomposition.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.view.StuffLabelView

@Composable
fun StuffsImageLabel(
    stuffLabel: StuffLabel,
    labelClick: (StuffProduct) -> Unit,
    modifier: Modifier = Modifier
) {
    // The factory's result is the hosted view, so setOnLabelClick must return the StuffLabelView;
    // update calls setLabel again when stuffLabel changes.
    AndroidView(
        factory = {
            StuffLabelView(it).setOnLabelClick(labelClick)
        },
        modifier = modifier,
        update = {
            it.setLabel(stuffLabel)
        }
    )
}
