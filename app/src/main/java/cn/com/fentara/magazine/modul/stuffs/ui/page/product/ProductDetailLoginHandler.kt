/*
 * Runs for each Login event. It marks the dialog as post-login and recomputes whether the current
 * user wrote the reply.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive

internal class ProductDetailLoginHandler(
    private val dialog: ProductDetailDialog,
) {


    suspend fun invoke(event: Any?) {
        // Throws CancellationException if collectLatest has already cancelled this call for a
        // newer event.
        coroutineContext.ensureActive()
        // The cast throws on a non-Login value; ProductDetailEventFlow filters to Login events
        // beforehand.
        event as LoginStatusEvent.Login
        dialog.isAfterLogin = true
        // authorId is turned into a string to compare with the user id, and a null reply or
        // authorId makes the right side null.
        dialog.isAuthor = (UserManager.getUserId() == dialog.reply?.authorId?.toString())
    }
}
