package cn.com.fentara.magazine.modul.personal

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

// Dismisses the dialog when the sheet is hidden, unless the talent view is showing
class ApplyRoleDialogSheetStateListener (
    private val dialog: ApplyRoleDialog,
    private val showTalent: MutableState<Boolean>
):(ModalBottomSheetValue) -> Boolean{
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        if (it ==  ModalBottomSheetValue.Hidden && !showTalent.value){
            dialog.dismiss()
        }
        // Always true, so no sheet state change is ever vetoed.
        return true
    }
}
