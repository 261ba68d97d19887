/*
 * Downloads the QR code image from its backend address inside the storage permission check, saves
 * it to the gallery, then shows a success or failure toast and closes the dialog.
 */
package cn.com.fentara.magazine.modul.personal

import android.content.Context
import android.graphics.Bitmap

import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.utils.checkStoragePermissionAndDoAction
import cn.com.fentara.magazine.common.utils.saveBitmap
import cn.com.fentara.magezine.util.ImageUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun ApplyRoleDialog.ApplyRoleSaveQrCode(scope: CoroutineScope, context: Context) {
    checkStoragePermissionAndDoAction {
        scope.launch {
            var bitmap: Bitmap? = null
            try {
                bitmap = ImageUtil.downloadImageCoroutine(
                    HttpConfig.onBackend(QR_CODE_URL),
                    context
                )
            } catch (e: Exception) {

            }

            // When the download throws, bitmap stays null, saving is skipped and result is false,
            // so the failure toast is shown.
            val result = bitmap?.let {
                saveBitmap(requireContext(), it)
            } ?: false
            ToastUtils.show(if (result) "已保存至相册" else "保存失败")
            // The dialog closes whatever the result.
            dismiss()
        }
    }
}
