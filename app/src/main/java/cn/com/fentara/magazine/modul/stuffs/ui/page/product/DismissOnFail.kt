/*
 * Closes the dialog 1.5 seconds after a failed request. The state is read once per call, so any
 * other status returns at once.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.compose.runtime.State

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

internal class DismissOnFail(
    private val dialog: ProductDetailDialog,
    private val stateDelegate: State<ProductDetailState>,
) {
    suspend fun invoke() {
        if (stateDelegate.value.status == RequestStatus.Fail) {
            // If the calling coroutine is cancelled during this wait, dismiss is never reached.
            delay(1.5.seconds)
            dialog.dismiss()
        }
    }
}
