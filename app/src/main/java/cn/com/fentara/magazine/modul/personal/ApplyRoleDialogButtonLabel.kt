/*
 * A row-scoped composable lambda that draws one fixed text label as button content.
 */
package cn.com.fentara.magazine.modul.personal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val ButtonLabel: @Composable RowScope.() -> Unit =
    @Composable { Text("保存二维码") }
