/*
 * Turns a flow of interactions into one Boolean state: true when a press or drag begins, and false
 * when it ends or is cancelled. As a FlowCollector it can be passed to collect on a
 * Flow<Interaction>.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Marks the banner as touched while a press or drag is in progress.
private class UnderDraggingCollector(
    private val underDragging: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(interaction: Interaction) {
        // Only the latest event counts. Press then Release gives false, and so does Press, then
        // DragInteraction.Start, then Release. Hover, focus and other types match no branch and
        // leave the flag as it is.
        when (interaction) {
            is PressInteraction.Press -> underDragging.value = true
            is PressInteraction.Release -> underDragging.value = false
            is PressInteraction.Cancel -> underDragging.value = false
            is DragInteraction.Start -> underDragging.value = true
            is DragInteraction.Stop -> underDragging.value = false
            is DragInteraction.Cancel -> underDragging.value = false
        }
    }
}
