/*
 * Draws a full-screen layer that dismisses the dialog when tapped. While showTalent is true, it
 * centres ApplyTalentView over that layer with side padding. Background taps reach the dialog's
 * dismiss through a throttled click handler, but taps on the talent view are consumed by an empty
 * handler. The view's two callbacks lead to ApplyRoleSaveQrCode, using the given scope and
 * context, and to ApplyRoleDismiss.
 */
package cn.com.fentara.magazine.modul.personal

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.com.fentara.magazine.common.listener.throttleClickable
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ApplyRoleDialog.TalentContent(showTalent: MutableState<Boolean>,scope: CoroutineScope,context: Context){
    // With indication set to null, tapping the background shows no ripple or highlight.
    Box(
        modifier = Modifier.fillMaxSize().throttleClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ){
            this.dismiss()
        }
    ) {
        // When showTalent is false, only the empty dismissing box is drawn.
        if (showTalent.value){
            // The dismiss callback is remembered per dialog receiver, so recomposition reuses the
            // same lambda instance.
            ApplyTalentView(
                // Swallows clicks so they don't reach the dismissing background
                Modifier.align(Alignment.Center).padding(horizontal = 20.dp).throttleClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ){ },
                { ApplyRoleSaveQrCode(scope, context) },
                remember(this@TalentContent) { { ApplyRoleDismiss() } }
            )
        }
    }
}
