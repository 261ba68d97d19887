package cn.com.fentara.magazine.domain.personal

import cn.com.fentara.magazine.domain.UseCase
import com.pc.im.sdk.helper.IMMgr
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers

/**
 * The number of unread IM messages over all conversations; 0 when the IM SDK cannot tell.
 */
class GetImUnreadCountUseCase @Inject constructor() : UseCase<Unit, Int>(Dispatchers.IO) {
    override suspend fun execute(parameters: Unit): Int = suspendCoroutine { continuation ->
        IMMgr.getInstance().getTotalUnreadCount { success, unreadCount ->
            continuation.resume(if (success) unreadCount else 0)
        }
    }
}
