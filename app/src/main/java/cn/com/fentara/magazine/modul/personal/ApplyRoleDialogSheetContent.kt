/*
 * Shows the talent content under a modal bottom sheet whose body is ApplyRoleSheetContent. It
 * passes the same dialog receiver, coroutine scope, sheet state and showTalent flag to both
 * layers, so they act on shared state.
 */
package cn.com.fentara.magazine.modul.personal

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ApplyRoleDialog.SheetContent(
    sheetState: ModalBottomSheetState,
    showTalent: MutableState<Boolean>,
    scope: CoroutineScope,
    context: Context
) {

    // The transparent scrim leaves the area behind the sheet undimmed, while the white background
    // applies only to the sheet itself.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = { ApplyRoleSheetContent(this@SheetContent, scope, sheetState, showTalent) },
        scrimColor = Color.Transparent,
        sheetBackgroundColor = Color.White,
    ){
        TalentContent(showTalent,scope,context)
    }
}
