/*
 * Click handler for the Moments item: shares the generated poster when one exists, otherwise the
 * item's own content.
 */
package cn.com.fentara.magazine.common.share

internal class MomentShareAction(
    private val uiState: ShareDialogState,
    private val dialog: ShareDialog
) : () -> Unit {
    override fun invoke() {
        if (uiState.hasImage) {
            dialog.doShareMomentImage(uiState.base64Image!!)
        } else {
            dialog.doShareMoment()
        }
    }
}
