/*
 * Checks the two broadcast receivers of this package through the application context.
 * InteractActionObserver is tied to a hand-made lifecycle: a sent action must reach the handler
 * while the owner is resumed and stop reaching it once the owner is destroyed.
 * PostedTrendReceiver, registered directly, must call refreshAndBackTop once per posted broadcast.
 */
package cn.com.fentara.magazine.receiver

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cn.com.fentara.magezine.util.registerReceiverCompat
import android.content.IntentFilter
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InteractActionReceiverTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun sentActionReachesTheObserversHandlerWholeWhileItsOwnerLives() {
        val received = mutableListOf<InteractAction>()
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.addObserver(InteractActionObserver(context, object : HandleInteractAction {
            override fun handleInteractAction(interactAction: InteractAction) {
                received += interactAction
            }
        }))
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        val sent = InteractAction(InteractAction.actionCollect, InteractAction.contentTypeStuff, 42, true, newCount = null, accountId = 7, from = "gallery")

        InteractActionReceiver.sendAction(context, sent)
        // Broadcasts are delivered on the main looper, so it is idled before the state changes or
        // the results are checked.
        ShadowLooper.idleMainLooper()
        // After the owner is destroyed, the second, changed action must not reach the handler, so
        // the received list ends up holding only the first action.
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        InteractActionReceiver.sendAction(context, sent.copy(action = false))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(sent), received)
    }

    @Test
    fun postedTrendBroadcastRefreshesTheList() {
        var refreshed = 0
        context.registerReceiverCompat(PostedTrendReceiver().apply {
            handlePostedTrend = object : HandlePostedTrend {
                override fun refreshAndBackTop() {
                    refreshed++
                }
            }
        }, IntentFilter(PostedTrendReceiver.action))

        PostedTrendReceiver.sendAction(context)
        ShadowLooper.idleMainLooper()

        assertEquals(1, refreshed)
    }
}
