/*
 * Click handler for the WeChat item: sends the generated poster to a chat when one exists,
 * otherwise the shared item.
 */
package cn.com.fentara.magazine.common.share

internal class WechatShareAction(
    private val uiState: ShareDialogState,
    private val dialog: ShareDialog
) : () -> Unit {
    override fun invoke() {
        if (uiState.hasImage) {
            dialog.doShareWechatImage(uiState.base64Image!!)
        } else {
            dialog.doShareWechat()
        }
    }
}
