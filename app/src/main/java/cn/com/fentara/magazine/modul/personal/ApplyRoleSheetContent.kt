/*
 * Fills a bottom sheet column with ApplyRoleView and wires its three callbacks: hide the sheet and
 * switch to the talent view, open the designer verification page, or close the dialog.
 */
package cn.com.fentara.magazine.modul.personal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.utils.JumpUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.ApplyRoleSheetContent(
    dialog: ApplyRoleDialog,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    showTalent: MutableState<Boolean>
) {
    dialog.ApplyRoleView(
        {
            // hide is a suspend call, so it is launched in the scope, while showTalent is set
            // without waiting for it to finish.
            scope.launch { sheetState.hide() }
            showTalent.value = true
        },
        remember(dialog) {
            {
                JumpUtils.toWebActivity(
                    dialog.requireActivity(),
                    UrlConfig.designerVerifyUrl,
                    "设计师认证福利",
                    true
                )
                dialog.dismiss()
            }
        },
        remember(dialog) { { dialog.dismiss() } }
    )
}
