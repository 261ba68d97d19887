/*
 * Defines a close icon, drawn as a 20 dp image with no content description.
 */
package cn.com.fentara.magazine.modul.personal.setting.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.com.fentara.magazine.R

/**
 * Being internal, this lambda can be used by any file in the same module, not only this one.
 */
internal val closeIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.mipmap.icon_app_close),
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
}
