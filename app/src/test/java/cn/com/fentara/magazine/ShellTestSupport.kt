package cn.com.fentara.magazine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** What the shell's tests share: the phone's process start, waiting on the backend, Compose nodes. */
object ShellTestSupport {

    /**
     * Runs the manifest's androidx.startup provider, as a process start on a phone does (each test
     * is a new process: AppInitializer forgets what the last one started).
     */
    fun startProviders() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "cn.com.fentara.magazine.androidx-startup")
    }

    /** Runs the main looper until [done], while the backend answers on other threads. */
    fun waitUntil(timeoutMillis: Long = 60_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    fun nodes(activity: Activity): List<SemanticsNode> =
        composeRoot(activity.window.decorView)?.semanticsOwner?.unmergedRootSemanticsNode?.all() ?: emptyList()

    fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Taps the clickable node that holds [text]. */
    fun clickText(activity: Activity, text: String) {
        var node: SemanticsNode? = nodes(activity).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true
        }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }
}
