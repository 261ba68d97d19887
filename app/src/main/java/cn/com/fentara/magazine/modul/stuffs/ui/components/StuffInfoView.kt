/*
 * Wraps the StuffInfo composable in a classic Android View so XML layouts or view code can host
 * it.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

class StuffInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Backed by Compose state, so assigning new text from view code recomposes Content.
     */
    var info by mutableStateOf("")

    @Composable
    override fun Content() {
        StuffInfo(text = info)
    }
}
