package cn.com.fentara.magazine.modul.personal

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import cn.com.fentara.magazine.api.PassportService
import cn.com.fentara.magazine.common.base.BaseLoginResultListener
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.InitUtils
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel
import cn.com.fentara.magazine.network.RetrofitManager
import cn.com.fentara.magezine.crypo.EncryptionAlgorithmUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Shared steps of the personal-centre tests: logging in through the app's own calls, waiting, Compose taps. */
object PersonalKit {

    /** Logs in with a password the way the login screen does, then loads and stores the account. */
    fun login(phone: String, password: String) {
        InitUtils.initIM() // as the app does once its privacy policy is accepted
        val account = runBlocking {
            RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java).loginByPwd(
                hashMapOf("username" to EncryptionAlgorithmUtil.encode(phone), "encodedPwd" to EncryptionAlgorithmUtil.encode(password), "appName" to "PCHOUSE_APP")
            )
        }
        var stored = false // a second login in one test finds isLogin() already true
        UserManager.loginSuccess(account, object : BaseLoginResultListener {
            override fun onLoginSuccess(accountModel: AccountModel?) { stored = true }
            override fun onLoginFail(error: String) = throw AssertionError(error)
        })
        waitFor { stored && UserManager.isLogin() }
    }

    /** The phone's network reaches the internet (Robolectric's default network has no capabilities). */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Runs the main looper until [done] holds (the network answers on other threads). */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }

    /** The class of the next activity [activity] starts, once it has (some starts are posted). */
    fun nextStarted(activity: Activity): String? {
        var next: Intent? = null
        waitFor { next != null || shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!.component?.className
    }

    private fun View.composeRoots(): List<ViewRootForTest> =
        (if (this is ViewRootForTest) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).composeRoots() } } ?: emptyList())

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The texts a Compose screen under [root] shows. */
    fun texts(root: View): List<String> = nodes(root).mapNotNull { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text
    }

    /** The texts of a node and everything under it. */
    fun textOf(node: SemanticsNode): String = node.all().joinToString(" ") { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: "" }

    /** The nodes that take a tap, in drawing order. */
    fun clickables(root: View): List<SemanticsNode> = nodes(root).filter { SemanticsActions.OnClick in it.config }

    private fun nodes(root: View) = root.composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    /** Taps the clickable that holds [text]. */
    fun tap(root: View, text: String) {
        val node = nodes(root).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the first text field. */
    fun type(root: View, text: String) {
        nodes(root).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
