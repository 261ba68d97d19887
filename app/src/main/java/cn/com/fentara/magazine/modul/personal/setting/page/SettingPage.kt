package cn.com.fentara.magazine.modul.personal.setting.page

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Typed with a RowScope receiver so it fits a Button content slot.
 */
private val logoutButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(text = "退出账号")
}
