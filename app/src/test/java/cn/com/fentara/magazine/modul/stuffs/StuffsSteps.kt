package cn.com.fentara.magazine.modul.stuffs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.InitUtils
import cn.com.fentara.magazine.modul.loagin.LoginActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

/** Steps the goods, designer and comment tests share: wait on the app's loaders, read and tap Compose nodes, log in. */

/** Runs the main looper in small steps of time while the app's requests and database work finish. */
fun waitUntil(seconds: Int = 20, seen: () -> Any? = { null }, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "condition not met in ${seconds}s; seen: ${seen()}" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

private fun View.composeRoots(): List<ViewRootForTest> = (if (this is ViewRootForTest) listOf(this) else emptyList()) +
    ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).composeRoots() } } ?: emptyList())

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/**
 * The Compose nodes drawn under this view. A dialog's window is not laid out again here once
 * shown, so a pending layout is done first, at the window's size. Compose leaves a change that
 * cannot resize its root to the next draw, and Robolectric draws no window: that pending
 * measure and layout is done here, as Compose's own test rule does each frame.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun View.nodes(): List<SemanticsNode> = rootView.apply {
    if (isLayoutRequested && width > 0) {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }
}.let { composeRoots() }.onEach { if (it.hasPendingMeasureOrLayout) it.measureAndLayoutForTest() }
    .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

/** The texts drawn under this view, in drawing order. */
fun View.texts(): List<String> = nodes().mapNotNull { it.text() }

private fun View.nodeWith(text: String) = nodes().firstOrNull { it.text() == text || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
    ?: error("no node '$text' in ${texts()}")

/** Taps the Compose node showing [text] (or described by it). */
fun View.tap(text: String) {
    generateSequence(nodeWith(text)) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** Long-presses the Compose node showing [text]. */
fun View.press(text: String) {
    generateSequence(nodeWith(text)) { it.parent }.first { SemanticsActions.OnLongClick in it.config }
        .config[SemanticsActions.OnLongClick].action!!.invoke()
    idle()
}

/** The next activity this one started, waiting while the app decides (a login falls back to the SMS screen later). */
fun Activity.nextStarted(): Intent {
    var started: Intent? = null
    waitUntil { shadowOf(this).nextStartedActivity.also { started = it } != null }
    return started!!
}

/**
 * The list's row at [position], or null while it has none: the list is laid out first, at its
 * size or a phone's, as a page the host has not laid out yet would be on a phone.
 */
fun RecyclerView.rowOrNull(position: Int): View? {
    scrollToPosition(position)
    idle(20)
    findViewHolderForAdapterPosition(position)?.let { return it.itemView }
    if (!isAttachedToWindow) return null
    measure(View.MeasureSpec.makeMeasureSpec(width.takeIf { it > 0 } ?: 1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height.takeIf { it > 0 } ?: 1920, View.MeasureSpec.EXACTLY))
    layout(left, top, left + measuredWidth, top + measuredHeight)
    return findViewHolderForAdapterPosition(position)?.itemView
}

/** The view of the dialog [tag] that this fragment shows, once its window is attached. */
fun Fragment.dialogView(tag: String): View {
    var view: View? = null
    waitUntil { (childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view?.takeIf { it.isAttachedToWindow }.also { view = it } != null }
    return view!!
}

/** Opens the goods list on picture 701 and taps its first product card: the sheet, once it shows [comments] comments. */
fun openProductSheet(comments: Int = 10): ProductDetailDialog {
    val intent = Intent(RuntimeEnvironment.getApplication(), StuffListActivity::class.java).putExtra(StuffListActivity.EXTRA_PIC_ID, "701")
    val activity = Robolectric.buildActivity(StuffListActivity::class.java, intent).setup().get()
    val list = activity.findViewById<RecyclerView>(R.id.rv_stuff_list)
    waitUntil { list.rowOrNull(0) != null }
    list.rowOrNull(0)!!.tap("实木餐桌")
    val sheet = activity.supportFragmentManager.findFragmentByTag("ProductDetailDialog") as ProductDetailDialog
    waitUntil(seen = { sheet.requireView().texts() }) { "评论 $comments" in sheet.requireView().texts() }
    return sheet
}

/** Scrolls the product sheet to its item [index] (2: past the product to its first comment), until [first] shows. */
fun View.scrollToComments(first: String = "颜色很温暖", index: Int = 2) {
    nodes().first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
    waitUntil(seen = { texts() }) { first in texts() }
}

/** Types [text] into the first Compose text field under this view. */
fun View.type(text: String) {
    nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    idle()
}

/** What the backend answers [path] now, asked with the app's login cookie. */
fun BackendServer.read(path: String): String = URL(baseUrl() + path).openConnection().run {
    val cookie = Constants.COOKIE
    if (cookie.isNotEmpty()) setRequestProperty("Cookie", if ("common_session_id" in cookie) cookie else HttpConfig.COMMON_SESSION_ID + cookie)
    getInputStream().reader().readText()
}

/** Logs in on the password screen against the backend, as a user would. */
fun logIn(phone: String = "13800000001", password: String = "abc12345") {
    InitUtils.initIM() // as the app does at start once the privacy policy is accepted
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.mPhoneEd).setText(phone)
    login.findViewById<EditText>(R.id.mCaptchaEd).setText(password)
    login.findViewById<android.widget.CheckBox>(R.id.mAgreeCk).isChecked = true
    login.findViewById<View>(R.id.mLoginBtn).performClick()
    waitUntil { UserManager.isLogin() && login.isFinishing }
    idle()
}
