package cn.com.fentara.magazine.harness

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.startup.Initializer
import backend.BackendServer
import cn.com.fentara.magazine.backend.AppBackend
import com.idlefish.flutterboost.FlutterBoost
import com.umeng.socialize.ShareAction
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * The phone's part for the app, under Robolectric. The runner creates the manifest's Application
 * after the backend stand-in has started in this JVM (its address is the hosts' setting); the
 * harness starts the initializers the manifest's InitializationProvider names (Robolectric does not
 * run it), launches the launcher activity, follows each activity a screen starts (for a result
 * too, handing the result back), and plays the steps of a file, one a line (`#` starts a comment):
 *
 *     tap WHAT            the view or Compose node whose text, content description or id
 *                         (a view's id name, a node's test tag) is WHAT (else one that holds it)
 *     type TEXT           into the focused field, else the first
 *     type FIELD = TEXT   into the field whose text, hint, description or id is FIELD
 *     back                the back key
 *     wait [SECONDS]      until idle, after SECONDS pass on the phone's clock
 *     page [NAME.METHOD] MESSAGE   what the web page posts to the H5 bridge (pcBabbyFramework.postMessage)
 *     see TEXT            the screen shows TEXT (else the run fails at its end)
 *
 * After each step it prints the top screen and what the stand-ins recorded. A step that finds
 * nothing says so and the run goes on. The file: -Dsteps=FILE (relative to the repository or app/),
 * else the example src/test/steps/home.steps.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneTest {
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppBackend.start(0)
            recorded() // what earlier tests in this JVM left is not this run's
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()

        private val seen = mutableMapOf<String, Int>()

        /** What the stand-ins recorded since the last call. */
        private fun recorded(): List<String> = listOf(
            "backend" to backend.outbox(),
            "share" to ShareAction.sharedSoFar().map { "${it.platform} ${it.text}" },
            "flutter" to FlutterBoost.instance().eventsSentToFlutter().map { "${it.key} ${it.value}" },
        ).flatMap { (name, all) -> all.drop(seen[name] ?: 0).also { seen[name] = all.size }.map { "$name: $it" } }
    }

    @Test
    fun playsTheSteps() {
        val name = System.getProperty("steps") ?: "src/test/steps/home.steps"
        val file = listOf(File(name), File("..", name)).firstOrNull { it.isFile } ?: error("no steps file $name")
        val failures = Phone { recorded() }.play(file.readLines())
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}

/** Plays the phone: a stack of activities, the steps, and what each screen shows. */
class Phone(private val recorded: () -> List<String>) {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val main = shadowOf(Looper.getMainLooper())
    private val failures = mutableListOf<String>()
    private var toasts = 0

    private class Screen(val controller: ActivityController<out Activity>, val caller: Activity?, val request: IntentForResult) {
        val activity: Activity get() = controller.get()
        var resumed = true
    }

    private val stack = mutableListOf<Screen>()
    private val top: Activity? get() = stack.lastOrNull()?.activity

    /** Something on the screen: a view or a Compose node, with the names a step finds it by. */
    private class Target(val names: List<String>, val shown: String?, val focused: Boolean, val editable: Boolean, val click: () -> Unit, val setText: (String) -> Unit)

    fun play(lines: List<String>): List<String> {
        // The phone is on Wi-Fi with internet (Robolectric's network has no capabilities).
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val provider = app.packageManager.getProviderInfo(ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA)
        provider.metaData?.keySet()?.filter { provider.metaData.getString(it) == "androidx.startup" }?.forEach {
            @Suppress("UNCHECKED_CAST")
            AppInitializer.getInstance(app).initializeComponent(Class.forName(it) as Class<out Initializer<Any>>)
        }
        act("start") { open(IntentForResult(app.packageManager.getLaunchIntentForPackage(app.packageName), -1)) }
        for (line in lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val (verb, rest) = line.split(Regex("\\s+"), limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            act(line) {
                when (verb) {
                    "tap" -> find(rest)?.click?.invoke()
                    "type" -> type(rest)
                    "back" -> back()
                    "wait" -> {
                        val until = SystemClock.uptimeMillis() + ((rest.toDoubleOrNull() ?: 0.0) * 1000).toLong()
                        while (SystemClock.uptimeMillis() < until) settle().also { main.idleFor(Duration.ofMillis(100)) }
                    }
                    "page" -> page(rest)
                    "see" -> if (targets().none { t -> t.names.any { rest in it } }) failures += "see $rest: not on ${top?.javaClass?.simpleName}".also(::println)
                    else -> println("unknown step: $line")
                }
            }
        }
        return failures
    }

    /** Runs a step, lets the phone settle, then prints the top screen and what was recorded. */
    private fun act(step: String, action: () -> Unit) {
        println("\n> $step")
        try {
            action()
            settle()
        } catch (e: Throwable) {
            failures += "$step: $e"
            println("crash: $e") // where in the program; -Dtrace prints all of it
            if (System.getProperty("trace") != null) e.printStackTrace(System.out)
            else e.stackTrace.filter { it.className.startsWith("cn.com.") }.take(8).forEach { println("    at $it") }
        }
        val activity = top ?: return println("(no activity: the program ended)")
        println("[${activity.javaClass.name}]")
        targets().mapNotNull { it.shown }.chunked(12).forEach { println("  " + it.joinToString(" | ")) }
        windows().flatMap { views(it) }.filterIsInstance<WebView>().forEach {
            println("  web page ${shadowOf(it).lastLoadedUrl}; it was handed: ${shadowOf(it).lastEvaluatedJavascript}")
        }
        val shown = ShadowToast.shownToastCount()
        if (shown > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}").also { toasts = shown }
        recorded().forEach { println("  $it") }
    }

    /** Runs what is due on the main thread and lets background work answer, until nothing comes for a while. */
    private fun settle() {
        val end = System.currentTimeMillis() + 20_000
        var quiet = 0
        while (quiet < 5 && System.currentTimeMillis() < end) {
            val idle = main.isIdle
            main.idleFor(Duration.ofMillis(16))
            windows().flatMap { views(it) }.forEach { it.computeScroll() } // as a frame's draw would: scrollers move on
            quiet = if (idle && !follow()) quiet + 1 else 0
            Thread.sleep(20)
        }
    }

    /** Opens the activities started since, and closes those that finished. */
    private fun follow(): Boolean {
        val started = top?.let { a -> generateSequence { shadowOf(a).nextStartedActivityForResult }.toList().reversed() }.orEmpty()
        started.forEach { open(it) }
        val finished = stack.filter { it.activity.isFinishing }
        finished.forEach { close(it) }
        return started.isNotEmpty() || finished.isNotEmpty()
    }

    private fun open(request: IntentForResult) {
        val intent = request.intent
        val info = intent.resolveActivityInfo(app.packageManager, 0)
        if (info == null || info.packageName != app.packageName) return println("  -> outside the app: $intent")
        println("  -> ${info.name}")
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach { close(it, toTop = false) }
        val existing = stack.indexOfLast { it.activity.javaClass.name == info.name }
        val singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        if (existing >= 0 && (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK || singleTop && existing == stack.lastIndex)) {
            stack.drop(existing + 1).reversed().forEach { close(it, toTop = false) }
            val screen = stack[existing]
            if (!screen.resumed) screen.controller.restart()
            screen.controller.newIntent(intent)
            if (!screen.resumed) screen.controller.resume().also { screen.resumed = true }
            return
        }
        val below = stack.lastOrNull()
        below?.takeIf { it.resumed }?.controller?.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(info.name) as Class<out Activity>, intent)
        stack += Screen(controller, below?.activity, request)
        controller.setup()
        below?.let { it.controller.stop(); it.resumed = false }
    }

    /** Ends an activity; a result it was started for goes back to its caller, and the one below comes back. */
    private fun close(screen: Screen, toTop: Boolean = true) {
        val wasTop = screen === stack.lastOrNull()
        stack.remove(screen)
        if (screen.resumed) screen.controller.pause().stop()
        screen.controller.destroy()
        val caller = screen.caller
        if (screen.request.requestCode >= 0 && caller != null && !caller.isDestroyed) {
            shadowOf(caller).receiveResult(screen.request.intent, shadowOf(screen.activity).resultCode, shadowOf(screen.activity).resultIntent)
        }
        val next = stack.lastOrNull()
        if (toTop && wasTop && next != null && !next.resumed) {
            next.controller.restart().resume()
            next.resumed = true
        }
    }

    /** The top activity's windows, the last opened (a dialog, a popup) first. */
    private fun windows(): List<View> {
        val activity = top ?: return emptyList()
        return WindowManagerGlobal.getInstance().windowViews.filter {
            it.isAttachedToWindow && it.visibility == View.VISIBLE && (it === activity.window.decorView || activityOf(it.context) === activity)
        }.reversed()
    }

    private fun activityOf(context: Context?): Activity? =
        context as? Activity ?: (context as? ContextWrapper)?.let { activityOf(it.baseContext) }

    private fun views(view: View): List<View> =
        if (view.visibility != View.VISIBLE || besideTheWindow(view)) emptyList() else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** A pager's page that is not the one shown lies beside the window (what is below it counts: there is no scroll step). */
    private fun besideTheWindow(view: View): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return view.width > 0 && (at[0] >= view.rootView.width || at[0] + view.width <= 0)
    }

    private fun targets(): List<Target> = windows().flatMap { views(it) }.flatMap { view ->
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val hint = (view as? TextView)?.hint?.toString()?.takeIf { it.isNotBlank() && text == null }
        val description = view.contentDescription?.toString()?.takeIf { it.isNotBlank() }
        val id = if (view.id ushr 24 in 1..0x7f) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val names = listOfNotNull(text, hint, description, id)
        val shown = listOfNotNull(text, hint?.let { "[$it]" }, description?.let { "($it)" }).joinToString(" ").ifEmpty { null }
        val own = if (names.isEmpty() || view is ViewRootForTest) emptyList() else listOf(
            Target(names, shown, view.isFocused, view is EditText, { click(view) }, { (view as? EditText)?.apply { setText(it); setSelection(it.length) } })
        )
        own + ((view as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let { nodes(it) }?.mapNotNull { target(it) } ?: emptyList())
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun target(node: SemanticsNode): Target? {
        val config = node.config
        val texts = (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).map { it.text }.filter { it.isNotBlank() }
        val descriptions = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().filter { it.isNotBlank() }
        val names = texts + descriptions + listOfNotNull(config.getOrNull(SemanticsProperties.TestTag))
        if (names.isEmpty()) return null
        val shown = (texts + descriptions.map { "($it)" }).joinToString(" ").ifEmpty { null }
        return Target(names, shown, config.getOrNull(SemanticsProperties.Focused) == true, SemanticsActions.SetText in config, {
            generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
                ?: println("  nothing to tap at ${names.first()}")
        }, { config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(it)) })
    }

    /** Taps the view, or the nearest one that takes taps (an adapter view's item is clicked as its item). */
    private fun click(view: View) {
        var child: View = view
        while (true) {
            if (child.isClickable) return run { child.performClick() }
            val parent = child.parent as? View ?: return run { view.performClick() }
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(child)
                return run { parent.performItemClick(child, position, parent.getItemIdAtPosition(position)) }
            }
            child = parent
        }
    }

    private fun find(what: String, among: List<Target> = targets()): Target? =
        (among.firstOrNull { what in it.names } ?: among.firstOrNull { t -> t.names.any { what in it } })
            ?: null.also { println("  nothing shows \"$what\" on ${top?.javaClass?.simpleName}") }

    private fun type(rest: String) {
        val fields = targets().filter { it.editable }
        val (field, text) = if (" = " in rest) rest.substringBefore(" = ").let { find(it, fields) } to rest.substringAfter(" = ")
        else (fields.firstOrNull { it.focused } ?: fields.firstOrNull()) to rest
        field?.setText?.invoke(text) ?: if (" = " !in rest) println("  no field to type into") else Unit
    }

    private fun back() {
        val window = windows().firstOrNull() ?: return
        val activity = top ?: return
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window?.decorView === window }
        when {
            dialog != null -> dialog.onBackPressed()
            window === activity.window.decorView -> activity.onBackPressed()
            else -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        }
    }

    /** Hands the page's message to the bridge the page's WebView holds, on a thread of its own as a page's call comes. */
    private fun page(rest: String) {
        val named = Regex("^(\\w+)\\.(\\w+)(?:\\s+(.*))?$", RegexOption.DOT_MATCHES_ALL).find(rest)?.groupValues
        val (name, method, message) = named?.let { Triple(it[1], it[2], it[3]) } ?: Triple("pcBabbyFramework", "postMessage", rest)
        val bridge = windows().flatMap { views(it) }.filterIsInstance<WebView>().firstNotNullOfOrNull { shadowOf(it).getJavascriptInterface(name) }
            ?: return println("  no page with the bridge $name")
        val call = bridge.javaClass.methods.firstOrNull { it.name == method } ?: return println("  the bridge $name has no $method")
        val thread = Thread { println("  $name.$method answers ${call.invoke(bridge, *(if (call.parameterCount == 0) emptyArray() else arrayOf(message)))}") }
        thread.start()
        thread.join()
    }
}
