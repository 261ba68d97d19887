/*
 * Holds one reusable composable lambda that draws a fixed text label inside a row, used as button
 * content.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$ChangePersonNameActivityKt` {

    // Content of the save button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(text = "保存")
    }
}
