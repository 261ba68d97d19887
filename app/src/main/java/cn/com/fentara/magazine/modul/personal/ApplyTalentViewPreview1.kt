/*
 * Design-time preview of ApplyTalentView with empty save and close callbacks.
 */
package cn.com.fentara.magazine.modul.personal

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun ApplyRoleDialog.ApplyTalentViewPreview() {
    ApplyTalentView(
        saveQrCode = {},
        onClose = {},
    )
}
