/*
 * Forwards a layout's measured height in pixels to a callback, for use as an onGloballyPositioned
 * listener.
 */
package cn.com.fentara.magazine.common.share

import androidx.compose.ui.layout.LayoutCoordinates

internal class BottomSizeReporter(private val getBottomSizeChange: (Int) -> Unit) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        getBottomSizeChange(
            coordinates.size.height
        )
    }
}
