package cn.com.fentara.magazine.modul.topic

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.BackendServer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.loagin.LoginViewModel
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in, on the port an earlier test of this JVM gave the app's hosts (UrlConfig
 * keeps the addresses it read first), else on a free one.
 */
fun startBackend(): BackendServer =
    AppBackend.start(System.getProperty("backend.url")?.substringAfterLast(':')?.toIntOrNull() ?: 0)

/**
 * Runs the main looper, its clock going with real time, until [done] holds (the app's IO runs on its own threads meanwhile);
 * as a frame would, Compose lays out what changed (a list's removed row leaves only on a layout).
 */
@OptIn(ExperimentalComposeUiApi::class)
fun waitFor(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        WindowManagerGlobal.getInstance().windowViews.flatMap { it.composeRoots() }.forEach { it.measureAndLayoutForTest() }
        Thread.sleep(20)
    }
    assertTrue("waited for $what; shown: ${shownTexts()}", done())
}

/**
 * Runs [block] with Compose's endless frame loops (a popup following its anchor, a spinning progress)
 * held, as Compose's own test rule does: under Robolectric's clock they would never let the looper rest.
 */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
fun <R> withoutEndlessFrames(block: () -> R): R = WindowRecomposerPolicy.withFactory({ view ->
    // a dispatch an earlier test left scheduled died with that test's looper queue: clear its marks
    for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
        AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(AndroidUiDispatcher.Main[ContinuationInterceptor], false)
    }
    view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
    })
}, block)

/** Password login as the login screen does it: the server's answer is saved as the account. */
fun login(phone: String, password: String) {
    val viewModel = LoginViewModel()
    viewModel.login(phone, password)
    waitFor("login") { viewModel.loginLiveData.value != null }
    viewModel.saveAccount(viewModel.loginLiveData.value!!)
}

private fun View.composeRoots(): List<ViewRootForTest> = if (!isShown) emptyList() else (this as? ViewRootForTest)?.let { listOf(it) }
    ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).composeRoots() } } ?: emptyList()

/** Every Compose node shown in any window, dialogs and list rows included. */
fun shownNodes(): List<SemanticsNode> {
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return WindowManagerGlobal.getInstance().windowViews.filter { it.isAttachedToWindow }
        .flatMap { it.composeRoots() }.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
}

fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

fun shownTexts() = shownNodes().mapNotNull { it.text() }

/** Taps the clickable node that holds [node] (the node itself or one around it). */
fun tap(node: SemanticsNode) {
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

fun tap(text: String) = tap(shownNodes().first { it.text() == text })
