/*
 * Tracks whether a press or drag is under way, writing true on Press or drag Start and false on
 * Release, Stop or either Cancel, case for case as in UnderDraggingCollector.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class UnderDraggingCollectorSecond(
    private val underDragging: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(interaction: Interaction) {
        // Events are handled in the order collected, so the flag reflects only the most recent
        // press or drag event. Other interaction types are ignored.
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
