/*
 * Click handler that saves the poster bitmap through saveBitmap, using the dialog's context; it
 * does nothing while uiState holds no bitmap.
 */
package cn.com.fentara.magazine.common.share

import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.utils.saveBitmap

internal class SaveBitmapAction(
    private val uiState: ShareDialogState,
    private val dialog: ShareDialog
) : () -> Unit {

    override fun invoke() {
        uiState.base64ImageBitmap?.let { imageBitmap ->
            val isSaveSuccess = saveBitmap(dialog.requireContext(), imageBitmap)
            // On success it reports code 4, dismisses the dialog and shows a toast; on failure
            // only a toast shows, so the sheet stays open.
            if (isSaveSuccess) {
                dialog.shareResult?.onShareResult(4)
                dialog.dismiss()
                ToastUtils.show("已保存至相册")
            } else {
                ToastUtils.show("保存相册失败")
            }
        }
    }
}
