package cn.com.fentara.magazine.harness

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.BackendServer
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.personal.setting.SettingKit
import com.idlefish.flutterboost.FlutterBoost
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.permissionx.guolindev.dialog.permissionMapOnT
import com.umeng.socialize.ShareAction
import io.rong.imlib.RongIMClient
import io.rong.message.TextMessage
import java.awt.image.BufferedImage
import java.io.File
import java.io.OutputStream
import java.time.Duration
import java.util.Collections
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The phone's part for the app, under Robolectric. The runner creates the manifest's Application
 * after the backend stand-in has started in this JVM (its address is the hosts' setting); the
 * harness starts the manifest's content providers (Robolectric creates one only when it is first
 * asked for; InitializationProvider starts the initializers), launches the launcher activity,
 * follows each activity a screen starts (for a result too, handing the result back) and each
 * service started, and plays the steps of a file, one a line (`#` starts a comment; `{sms PHONE}`,
 * `{captcha}`, `{host}` in a step are the last SMS code sent to PHONE, the captcha's answer and the
 * backend's address):
 *
 *     tap WHAT            the view or Compose node whose text, content description or id
 *                         (a view's id name, a node's test tag) is WHAT (else one that holds it)
 *     tap WHAT #N         the N-th of those, else the N-th child of the first (`tap #N`: the N-th
 *                         thing that takes taps and shows no name, e.g. a picture; the screen shows #N)
 *     hold WHAT [#N]      a long press
 *     type TEXT           into the focused field, else the first
 *     type FIELD = TEXT   into the field whose text, hint, description or id is FIELD (else the
 *                         field nearest that text); `type FIELD =` empties it
 *     drag WHAT DX        a finger moves WHAT DX pixels sideways (DX may be a product: `{captcha}*0.74`)
 *     scroll WHAT         a finger drags the list that WHAT names or holds down a screen (held still before it lifts)
 *     back                the back key (to a camera that is open first)
 *     wait [SECONDS]      until idle, after SECONDS pass on the phone's clock
 *     page [NAME.METHOD] MESSAGE   what the web page posts to the H5 bridge (pcBabbyFramework.postMessage)
 *     file [multiple]     the page's file input is tapped (`<input type=file [multiple]>`); the files it is handed are printed
 *     open URI            a link opened from outside the app (a VIEW intent)
 *     flutter route|event NAME [JSON]   the Flutter side opens a native page or sends an event
 *     im USER TEXT        the IM user USER sends the logged-in user TEXT
 *     deny PERMISSION     the user refuses PERMISSION when next asked (else allows every request)
 *     picture NAME        a picture NAME.png in the phone's gallery
 *     scan TEXT           the camera, asked for a photo with no output file, photographs a QR code of TEXT
 *     install PACKAGE     an app installed on the phone (signed with a key of its own)
 *     noad                before `start`: the backend takes down its launch ad
 *     start               the app starts (at the top of the file when no step says so)
 *     see TEXT            the screen shows TEXT (else the run fails at its end)
 *
 * After each step it prints the top screen and what the stand-ins recorded. A step that finds
 * nothing says so and the run goes on. The file: -Dsteps=FILE (relative to the repository or app/),
 * else the example src/test/steps/home.steps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneTest.Pages::class])
class PhoneTest {
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppBackend.start(0)
            recorded() // what earlier tests in this JVM left is not this run's
            SettingKit.retrofitAsOnPhone()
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
            "web" to synchronized(Pages.loaded) { Pages.loaded.toList() },
        ).flatMap { (name, all) -> all.drop(seen[name] ?: 0).also { seen[name] = all.size }.map { "$name: $it" } }
    }

    /** The WebView as Robolectric plays it, keeping every address and script it is handed. */
    @Implements(WebView::class)
    class Pages : ShadowWebView() {
        companion object {
            val loaded: MutableList<String> = Collections.synchronizedList(mutableListOf())
        }

        /** The page shown: the last address that is no script. */
        var page: String? = null

        @Implementation
        override fun loadUrl(url: String, headers: MutableMap<String, String>?) {
            loaded += url
            if (!url.startsWith("javascript:")) page = url
            super.loadUrl(url, headers)
        }

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            loaded += "javascript:$script"
            super.evaluateJavascript(script, callback)
        }
    }

    @Test
    fun playsTheSteps() {
        val name = System.getProperty("steps") ?: "src/test/steps/home.steps"
        val file = listOf(File(name), File("..", name)).firstOrNull { it.isFile } ?: error("no steps file $name")
        val failures = Phone(backend) { recorded() }.play(file.readLines())
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}

/** The phone's media store: each picture a row, its file in the phone's Pictures folder. */
class Gallery : ContentProvider() {
    private val rows = mutableListOf<ContentValues>()

    override fun onCreate() = true

    private fun row(uri: Uri) = rows.firstOrNull { it.getAsString(MediaColumns._ID) == uri.lastPathSegment }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = rows.size + 1L
        // the Pictures folder of the phone's storage (Robolectric's public Pictures folder lies outside its storage folder)
        val folder = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        rows += ContentValues(values ?: ContentValues()).apply {
            put(MediaColumns._ID, id)
            put(MediaColumns.DATA, File(folder, getAsString(MediaColumns.DISPLAY_NAME) ?: "IMG_$id.png").path)
            put(MediaStore.Images.ImageColumns.BUCKET_ID, 1)
            put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera")
            put(MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 + id)
            if (getAsString(MediaColumns.MIME_TYPE) == null) put(MediaColumns.MIME_TYPE, "image/png")
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
    }

    /** Every picture, newest first (one bucket, so no selection narrows it; a page is an SQL limit), with what a scan of its file finds. */
    override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, signal: CancellationSignal?) =
        MatrixCursor(projection ?: arrayOf(MediaColumns._ID, MediaColumns.DATA)).apply {
            val page = rows.filter { uri.lastPathSegment?.toLongOrNull() == null || it === row(uri) }.reversed()
            val limit = args?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)?.split(Regex("\\D+"))?.mapNotNull { it.toIntOrNull() }.orEmpty() // "60 offset 0"
            page.drop(limit.getOrElse(1) { 0 }).take(limit.getOrElse(0) { rows.size }).forEach { row ->
                val file = File(row.getAsString(MediaColumns.DATA))
                val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(file.path, it) }
                val scanned = mapOf(MediaColumns.SIZE to file.length(), MediaColumns.WIDTH to size.outWidth, MediaColumns.HEIGHT to size.outHeight)
                addRow(columnNames.map { row.get(it) ?: scanned[it] })
            }
        }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) = query(uri, projection, null as Bundle?, null)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(row(uri)!!.getAsString(MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri) = row(uri)?.getAsString(MediaColumns.MIME_TYPE)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = row(uri)?.let { it.putAll(values); 1 } ?: 0

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = if (rows.remove(row(uri))) 1 else 0
}

/** Plays the phone: a stack of activities, the steps, and what each screen shows. */
class Phone(private val backend: BackendServer, private val recorded: () -> List<String>) {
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
    private val services = mutableMapOf<String, ServiceController<*>>()
    private val denied = mutableSetOf<String>()
    private var camera: Pair<Activity, IntentForResult>? = null

    /** Something on the screen: a view or a Compose node (held by the Compose view [host]), with the names a step finds it by. */
    private class Target(val names: List<String>, val shown: String?, val host: View, val node: SemanticsNode? = null) {
        val view get() = host.takeIf { node == null }
        val editable get() = view is EditText || node?.config?.contains(SemanticsActions.SetText) == true
        val focused get() = view?.isFocused ?: (node?.config?.getOrNull(SemanticsProperties.Focused) == true)
        /** Where it lies in its window. */
        val bounds: RectF get() = node?.boundsInWindow?.let { RectF(it.left, it.top, it.right, it.bottom) }
            ?: IntArray(2).also { host.getLocationInWindow(it) }.let { RectF(it[0].toFloat(), it[1].toFloat(), it[0] + host.width.toFloat(), it[1] + host.height.toFloat()) }
    }

    fun play(lines: List<String>): List<String> {
        // The phone is on Wi-Fi with internet (Robolectric's network has no capabilities).
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Frames come as the phone's clock passes (Robolectric's default runs the next one at once, so an endless animation never lets the main thread idle).
        ShadowChoreographer.setPaused(true)
        // The platform's permission groups (Robolectric knows two), named and drawn by the platform's resources.
        val pm = shadowOf(app.packageManager)
        fun platform(type: String, vararg names: String) = names.map { app.resources.getIdentifier(it, type, "android") }.firstOrNull { it != 0 } ?: 0
        Manifest.permission_group::class.java.fields.filter { it.type == String::class.java }.map { it.get(null) as String }.forEach { group ->
            val key = group.substringAfterLast('.').lowercase() // the resources' names: camera, calllog, readMediaVisual ...
            val label = platform("string", *listOf(key, key.replace("_", ""), key.replace(Regex("_(.)")) { it.groupValues[1].uppercase() }).map { "permgrouplab_$it" }.toTypedArray())
            pm.addPermissionGroupInfo(PermissionGroupInfo().apply { name = group; labelRes = label; icon = platform("drawable", "perm_group_$key") })
        }
        // Install-time permissions are granted; runtime ones (in a group) are asked for when the app needs them.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty().filter { it !in permissionMapOnT }.toTypedArray())
        // The phone has a camera app, and its media store is the gallery.
        pm.addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.camera"; name = "Camera" } })
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // The manifest's content providers start with the app, as on a phone (Robolectric creates one only when it is first asked for).
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach { app.contentResolver.acquireContentProviderClient(it.authority.substringBefore(';'))?.close() }

        val steps = lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        for (raw in if ("start" in steps) steps else listOf("start") + steps) {
            val line = Regex("\\{(sms (\\d+)|captcha|host)}").replace(raw) {
                when (it.groupValues[1]) { "captcha" -> backend.captchaCode(); "host" -> backend.baseUrl(); else -> backend.smsCode(it.groupValues[2]) }.orEmpty()
            }
            val (verb, rest) = line.split(Regex("\\s+"), limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            val (what, n) = Regex("(.+) #(\\d+)").matchEntire(rest)?.destructured?.let { (w, n) -> w to n.toInt() } ?: (rest to 0)
            act(line) {
                when (verb) {
                    "start" -> open(IntentForResult(app.packageManager.getLaunchIntentForPackage(app.packageName), -1))
                    "tap", "hold" -> find(what, n)?.let { press(it, verb == "hold") }
                    "type" -> type(rest)
                    "drag" -> find(rest.substringBeforeLast(' '))?.let { drag(it, rest.substringAfterLast(' ').split('*').map(String::toFloat).reduce(Float::times)) }
                    "scroll" -> find(rest)?.let { scroll(it) }
                    "back" -> back()
                    "wait" -> {
                        val until = SystemClock.uptimeMillis() + ((rest.toDoubleOrNull() ?: 0.0) * 1000).toLong()
                        while (SystemClock.uptimeMillis() < until) settle().also { main.idleFor(Duration.ofMillis(100)) }
                    }
                    "page" -> page(rest)
                    "file" -> choose(rest == "multiple")
                    "open" -> open(IntentForResult(Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE), -1))
                    "flutter" -> rest.split(Regex("\\s+"), 3).let { parts ->
                        val (kind, name) = parts
                        fun plain(v: Any?): Any? = when (v) { is JSONObject -> v.keys().asSequence().associateWith { plain(v.get(it)) }; is JSONArray -> (0 until v.length()).map { plain(v.get(it)) }; else -> v }
                        @Suppress("UNCHECKED_CAST")
                        val args = (parts.getOrNull(2)?.let { plain(JSONObject(it)) } ?: emptyMap<String, Any>()) as Map<String, Any>
                        if (kind == "route") FlutterBoost.instance().pushNativeRoute(FlutterBoostRouteOptions.Builder().pageName(name).arguments(args).build())
                        else FlutterBoost.instance().sendEventToNative(name, args)
                    }
                    "im" -> RongIMClient.sendToCurrentUser(rest.substringBefore(' '), TextMessage.obtain(rest.substringAfter(' ')))
                    "deny" -> denied += if ('.' in rest) rest else "android.permission.$rest"
                    "picture" -> app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaColumns.DISPLAY_NAME, "$rest.png") })
                        ?.let { app.contentResolver.openOutputStream(it)!!.use(this::picture) }
                    "scan" -> camera?.let { (caller, request) ->
                        val code = QRCodeWriter().encode(rest, BarcodeFormat.QR_CODE, 240, 240)
                        val picture = Bitmap.createBitmap(IntArray(240 * 240) { if (code[it % 240, it / 240]) Color.BLACK else Color.WHITE }, 240, 240, Bitmap.Config.ARGB_8888)
                        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
                        camera = null
                    } ?: println("  no camera is open")
                    "install" -> pm.installPackage(PackageInfo().apply { packageName = rest; signatures = arrayOf(Signature("00")) }) // signed, but not by its maker
                    "noad" -> backend.removeAds(1)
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
        val activity = top ?: return println("(no activity)")
        println("[${activity.javaClass.name}]")
        targets().mapNotNull { it.shown }.chunked(12).forEach { println("  " + it.joinToString(" | ")) }
        windows().flatMap { views(it) }.filterIsInstance<WebView>().forEach { println("  web page ${(shadowOf(it) as PhoneTest.Pages).page}") }
        val shown = ShadowToast.shownToastCount()
        if (shown > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}").also { toasts = shown }
        recorded().forEach { println("  $it") }
    }

    /** Since when (the phone's clock) the screen has asked for frame after frame: a step waits for an animation up to 3 seconds, then goes on while it runs, as a user does. */
    private var animatingSince: Long? = null

    /** Runs what is due on the main thread and lets background work answer, until nothing comes for a while. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun settle() {
        val end = System.currentTimeMillis() + 20_000
        var quiet = 0
        while (quiet < 5 && System.currentTimeMillis() < end) {
            animatingSince = if (ShadowChoreographer.getNextVsyncTimeNanos() > SystemClock.uptimeMillis() * 1_000_000) animatingSince ?: SystemClock.uptimeMillis() else null
            val idle = main.isIdle && animatingSince.let { it == null || SystemClock.uptimeMillis() - it > 3000 }
            main.idleFor(Duration.ofMillis(16))
            // as a frame would: scrollers move on, Compose lays out what changed
            windows().flatMap { views(it) }.forEach { it.computeScroll(); (it as? ViewRootForTest)?.measureAndLayoutForTest() }
            quiet = if (idle && !follow()) quiet + 1 else 0
            Thread.sleep(20)
        }
    }

    /** Opens the activities and services started since, and closes the activities that finished. */
    private fun follow(): Boolean {
        val started = top?.let { a -> generateSequence { shadowOf(a).nextStartedActivityForResult }.toList().reversed() }.orEmpty()
        started.forEach { open(it) }
        val moved = generateSequence { shadowOf(app).nextStartedService }.toList().onEach { startService(it) } +
            generateSequence { shadowOf(app).nextStoppedService }.toList().onEach { stopService(it) }
        val finished = stack.filter { it.activity.isFinishing }
        finished.forEach { close(it) }
        return started.isNotEmpty() || moved.isNotEmpty() || finished.isNotEmpty()
    }

    /** The phone's permission dialog: the user allows what is asked, except what a step said to refuse. */
    private fun answer(activity: Activity, request: IntentForResult) {
        val asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").orEmpty()
        val (refused, allowed) = asked.partition { denied.remove(it) }
        println("  -> the phone asks for ${asked.joinToString()}: ${if (refused.isEmpty()) "allowed" else "refused $refused"}")
        shadowOf(app).grantPermissions(*allowed.toTypedArray())
        shadowOf(app).denyPermissions(*refused.toTypedArray())
        refused.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        val results = IntArray(asked.size) { if (asked[it] in refused) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "dispatchRequestPermissionsResult", ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode), ClassParameter.from(Intent::class.java, answer))
    }

    private fun startService(intent: Intent) {
        val name = intent.component?.className ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: return println("  no service for $intent")
        println("  -> service $name")
        @Suppress("UNCHECKED_CAST")
        services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<out android.app.Service>, intent).create() }.startCommand(0, services.size)
    }

    private fun stopService(intent: Intent) {
        services.remove(intent.component?.className ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name)?.destroy()
    }

    private fun open(request: IntentForResult) {
        val intent = request.intent
        val info = intent.resolveActivityInfo(app.packageManager, 0)
        if (info == null || info.packageName != app.packageName) return outside(request)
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

    /** Another app. The camera takes a picture into the output it is given, else waits for what a `scan` step shows it. */
    private fun outside(request: IntentForResult) {
        val caller = top ?: return
        if (request.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") return answer(caller, request)
        println("  -> outside the app: ${request.intent}")
        if (request.intent.action != MediaStore.ACTION_IMAGE_CAPTURE) return
        val output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java) ?: return run { camera = caller to request }
        app.contentResolver.openOutputStream(output)!!.use(this::picture)
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, null)
    }

    /** A picture as a camera would take it (a gradient: pickers leave out files under 1 KB). */
    private fun picture(out: OutputStream) {
        ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 400) for (y in 0 until 300) setRGB(x, y, x * 640 + y * 3) }, "png", out)
    }

    /** Ends an activity as a phone does: it pauses, the one below comes back (with the result it was started for), then it stops. */
    private fun close(screen: Screen, toTop: Boolean = true) {
        val wasTop = screen === stack.lastOrNull()
        stack.remove(screen)
        if (screen.resumed) screen.controller.pause()
        val next = stack.lastOrNull()?.takeIf { toTop && wasTop && !it.resumed }
        next?.controller?.restart()
        val caller = screen.caller
        if (screen.request.requestCode >= 0 && caller != null && !caller.isDestroyed) {
            shadowOf(caller).receiveResult(screen.request.intent, shadowOf(screen.activity).resultCode, shadowOf(screen.activity).resultIntent)
        }
        next?.let { it.controller.resume(); it.resumed = true }
        if (screen.resumed) screen.controller.stop()
        screen.controller.destroy()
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

    /** A pager's page that is not the one shown lies beside the window (what is below it counts: `scroll` binds more rows). */
    private fun besideTheWindow(view: View): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return view.width > 0 && (at[0] >= view.rootView.width || at[0] + view.width <= 0)
    }

    /** The screen's targets; what takes taps but shows no name anywhere in it (a picture) is named by its place: #1, #2 ... */
    private fun targets(): List<Target> {
        var unnamed = 0
        return windows().flatMap { views(it) }.flatMap { view ->
            val own = target(view)?.takeIf { view !is ViewRootForTest }
            listOfNotNull(own) + ((view as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let { nodes(it) }?.mapNotNull { target(view, it) } ?: emptyList())
        }.map { t -> if (t.names.isNotEmpty() || t.editable) t else (++unnamed).let { Target(listOf("#$it"), "#$it", t.host, t.node) } }
    }

    private fun target(view: View): Target? {
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val hint = (view as? TextView)?.hint?.toString()?.takeIf { it.isNotBlank() && text == null }
        val description = view.contentDescription?.toString()?.takeIf { it.isNotBlank() }
        val id = if (view.id ushr 24 in 1..0x7f) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val names = listOfNotNull(text, hint, description, id)
        val shown = listOfNotNull(text, hint?.let { "[$it]" }, description?.let { "($it)" }).joinToString(" ").ifEmpty { null }
        return Target(names, shown, view).takeIf { names.isNotEmpty() || view is EditText || view.isClickable && views(view).drop(1).all { target(it) == null } }
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun target(host: View, node: SemanticsNode): Target? {
        val config = node.config
        val texts = (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).map { it.text }.filter { it.isNotBlank() }
        val descriptions = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().filter { it.isNotBlank() }
        val names = texts + descriptions + listOfNotNull(config.getOrNull(SemanticsProperties.TestTag))
        val shown = (texts + descriptions.map { "($it)" }).joinToString(" ").ifEmpty { null }
        return Target(names, shown, host, node).takeIf { names.isNotEmpty() || it.editable || SemanticsActions.OnClick in config && nodes(node).drop(1).all { n -> target(host, n) == null } }
    }

    /** Taps (or long-presses) the target, or the nearest one that takes it (an adapter view's item as its item); a disabled one is not pressed. */
    private fun press(target: Target, long: Boolean) {
        val name = target.names.firstOrNull() ?: "it"
        target.node?.let { node ->
            val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
            val taker = generateSequence(node) { it.parent }.firstOrNull { action in it.config } ?: return println("  nothing to press at $name")
            return if (SemanticsProperties.Disabled in taker.config) println("  $name is disabled") else taker.config[action].action?.invoke().let { }
        }
        var child: View = target.host
        while (true) {
            if (if (long) child.isLongClickable else child.isClickable) {
                return if (!child.isEnabled) println("  $name is disabled") else run { if (long) child.performLongClick() else child.performClick() }
            }
            val parent = child.parent as? View ?: return run { if (long) target.host.performLongClick() else target.host.performClick() }
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(child)
                val id = parent.getItemIdAtPosition(position)
                return run { if (long) parent.onItemLongClickListener?.onItemLongClick(parent, child, position, id) else parent.performItemClick(child, position, id) }
            }
            child = parent
        }
    }

    /** The N-th target WHAT names (0: the first), else the N-th child of the first. */
    private fun find(what: String, n: Int = 0, among: List<Target> = targets()): Target? {
        val named = among.filter { what in it.names }.ifEmpty { among.filter { t -> t.names.any { what in it } } }
        val child = named.firstOrNull()?.let { t -> t.node?.children?.getOrNull(n - 1)?.let { Target(emptyList(), null, t.host, it) } ?: (t.view as? ViewGroup)?.getChildAt(n - 1)?.let { Target(emptyList(), null, it) } }
        return (if (n == 0) named.firstOrNull() else named.getOrNull(n - 1) ?: child)
            ?: null.also { println("  nothing shows \"$what\"${if (n > 0) " #$n" else ""} on ${top?.javaClass?.simpleName}") }
    }

    private fun type(rest: String) {
        val fields = targets().filter { it.editable }
        val named = Regex("^(.+?) =(?: (.*))?$").find(rest)?.groupValues
        val field = if (named == null) fields.firstOrNull { it.focused } ?: fields.firstOrNull()
        else (fields.firstOrNull { named[1] in it.names } ?: find(named[1]))?.let { f ->
            f.takeIf { it.editable } ?: fields.minByOrNull { (it.bounds.centerX() - f.bounds.centerX()).let { x -> x * x } + (it.bounds.centerY() - f.bounds.centerY()).let { y -> y * y } }
        }
        val text = named?.get(2) ?: rest
        if (field == null) return println("  no field to type into")
        field.node?.let { it.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) }
            ?: (field.view as EditText).apply { setText(text); setSelection(text.length) }
    }

    /** A finger down on the target, moved DX pixels sideways, and lifted. */
    private fun drag(target: Target, dx: Float) {
        val (x, y) = target.bounds.let { it.centerX() to it.centerY() }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + dx, MotionEvent.ACTION_UP to x + dx).forEach { (action, at) ->
            target.host.rootView.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, at, y, 0))
        }
    }

    /** A finger drags the nearest list that scrolls down by its height and is held still before it lifts, so the list stops (a Compose list by its own action). */
    private fun scroll(target: Target) {
        generateSequence(target.node) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config }?.let {
            return it.config[SemanticsActions.ScrollBy].action?.invoke(0f, it.size.height.toFloat()).let { }
        }
        val list = generateSequence(target.host) { it.parent as? View }.firstOrNull { it.canScrollVertically(1) }
            ?: return println("  nothing scrolls at ${target.names.firstOrNull()}")
        val (x, from) = list.width / 2f to list.height - 1f
        val slop = ViewConfiguration.get(list.context).scaledTouchSlop
        val now = SystemClock.uptimeMillis()
        val moves = (0..10).map { MotionEvent.ACTION_MOVE to from - slop - list.height * it / 10f }
        (listOf(MotionEvent.ACTION_DOWN to from) + moves + listOf(MotionEvent.ACTION_MOVE to moves.last().second, MotionEvent.ACTION_UP to moves.last().second))
            .forEachIndexed { i, (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(now - 600, if (i > moves.size) now else now - 600 + i * 16L, action, x, y, 0)) }
    }

    private fun back() {
        camera?.let { (caller, request) -> camera = null; return shadowOf(caller).receiveResult(request.intent, Activity.RESULT_CANCELED, null) }
        val window = windows().firstOrNull() ?: return
        val activity = top ?: return
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window?.decorView === window }
        when {
            dialog != null -> dialog.onBackPressed()
            window === activity.window.decorView -> activity.onBackPressed()
            else -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        }
    }

    /** The shown page's file input is tapped: its WebView asks the app's chrome client for files, and prints what the page is handed. */
    private fun choose(multiple: Boolean) {
        val web = windows().flatMap { views(it) }.filterIsInstance<WebView>().firstOrNull() ?: return println("  no page is shown")
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = if (multiple) MODE_OPEN_MULTIPLE else MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        val handed = ValueCallback<Array<Uri>?> { println("  the page is handed ${it?.joinToString() ?: "no file"}") }
        if (shadowOf(web).webChromeClient?.onShowFileChooser(web, handed, params) != true) println("  the page's file input does nothing")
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
