package cn.com.fentara.magazine.modul

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.BackendServer
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel
import cn.com.fentara.magezine.crypo.EncryptionAlgorithmUtil
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The device is online (Robolectric's network has no INTERNET capability by itself). */
fun online() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Runs the main looper (and its clock) while the backend answers, until [done] holds. */
fun waitFor(what: String = "", done: () -> Boolean) {
    val deadline = System.nanoTime() + 15_000_000_000L
    while (!done()) {
        check(System.nanoTime() < deadline) { "timed out waiting for $what" }
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    ShadowLooper.idleMainLooper()
}

/** The activity [from] started, checked to be [type], created and resumed. */
fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent?.component?.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Logs in at the backend by password and saves the account as the app's login does. */
fun loginAs(server: BackendServer, phone: String, password: String): AccountModel {
    val form = FormBody.Builder().add("username", EncryptionAlgorithmUtil.encode(phone))
        .add("encodedPwd", EncryptionAlgorithmUtil.encode(password)).build()
    val account = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/passport3/rest/login_new.jsp").post(form).build())
        .execute().use { Gson().fromJson(it.body!!.string(), AccountModel::class.java) }
    Constants.setCookie("common_session_id=${account.session}")
    return UserManager.save(account)
}

/** The Compose semantics nodes under [view], depth first. */
fun composeNodes(view: View): List<SemanticsNode> {
    fun View.root(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).root() } }
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return view.root()!!.semanticsOwner.unmergedRootSemanticsNode.all()
}

fun SemanticsNode.text(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

/** Clicks the node, or the nearest clickable node around it. */
fun SemanticsNode.click() {
    generateSequence(this) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
    ShadowLooper.idleMainLooper()
}

fun List<SemanticsNode>.withText(text: String) = first { it.text() == text }
