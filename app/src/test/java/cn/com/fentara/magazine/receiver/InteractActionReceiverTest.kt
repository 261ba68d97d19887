package cn.com.fentara.magazine.receiver

import android.content.Context
import android.content.IntentFilter
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InteractActionReceiverTest {
    @Test
    fun sentActionReachesTheRegisteredHandlerWhole() {
        val context = RuntimeEnvironment.getApplication()
        val received = mutableListOf<InteractAction>()
        val receiver = InteractActionReceiver().apply {
            handleInteractAction = object : HandleInteractAction {
                override fun handleInteractAction(interactAction: InteractAction) {
                    received += interactAction
                }
            }
        }
        context.registerReceiver(receiver, IntentFilter(InteractActionReceiver.action), Context.RECEIVER_NOT_EXPORTED)
        val sent = InteractAction(InteractAction.actionCollect, InteractAction.contentTypeStuff, 42, true, newCount = null, accountId = 7, from = "gallery")

        InteractActionReceiver.sendAction(context, sent)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(sent), received)
    }
}
