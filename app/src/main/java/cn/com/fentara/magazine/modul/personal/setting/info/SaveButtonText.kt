/*
 * Draws the fixed save label at 17 sp and can only be called inside a RowScope.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.SaveButtonText() {
    Text(
        text = "保存",
        fontSize = 17.sp
    )
}
