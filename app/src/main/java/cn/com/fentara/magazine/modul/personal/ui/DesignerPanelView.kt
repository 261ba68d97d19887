/*
 * Embeds a Compose designer panel in a classic Android view hierarchy. The host sets the flag and
 * the click handlers as plain properties. Each one is backed by Compose state, so reassigning any
 * of them makes Content read the new value and recompose.
 */
package cn.com.fentara.magazine.modul.personal.ui

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

class DesignerPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {
    var isShowCooperate by mutableStateOf(false)
    /**
     * Each handler starts as an empty lambda, so a click before the host assigns one does nothing.
     */
    var manageContentClick: () -> Unit by mutableStateOf({})
    var toCooperateClick: () -> Unit by mutableStateOf({})
    var allowConsultClick: () -> Unit by mutableStateOf({})
    var orderConditionClick: () -> Unit by mutableStateOf({})
    var myPageClick: () -> Unit by mutableStateOf({})

    @Composable
    override fun Content() {
        DesignerPanel(
            isShowCooperate,
            manageContentClick,
            toCooperateClick,
            allowConsultClick,
            orderConditionClick,
            myPageClick
        )
    }

}
