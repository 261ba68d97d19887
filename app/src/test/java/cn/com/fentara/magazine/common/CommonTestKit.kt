package cn.com.fentara.magazine.common

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.EditText
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.loagin.LoginActivity
import androidx.startup.AppInitializer
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.startup.LinkedMeInitializer
import cn.com.fentara.magazine.startup.UMInitializer
import cn.com.fentara.magazine.startup.WebViewInitializer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Shared steps of the common/ tests: waiting on the backend, and a password login through the login screen. */
object CommonTestKit {
    /** Runs the main looper until [done] holds (the backend answers on OkHttp's threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The app as it runs once the user has agreed to the privacy policy: the bridge's handlers registered, IM and SDKs set up. */
    fun startApp() {
        // What the manifest's startup provider starts (those the tests need), then what the consent starts.
        val startup = AppInitializer.getInstance(RuntimeEnvironment.getApplication())
        startup.initializeComponent(LinkedMeInitializer::class.java)
        startup.initializeComponent(UMInitializer::class.java)
        startup.initializeComponent(WebViewInitializer::class.java)
        App.initAfterPrivacy()
        UserManager.clear()
    }

    /** Logs in with a seed account's phone and password, as the user does on the login screen. */
    fun logIn(phone: String = "13800000001", password: String = "abc12345") {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.mPhoneEd).setText(phone)
        screen.findViewById<EditText>(R.id.mCaptchaEd).setText(password)
        screen.findViewById<CheckBox>(R.id.mAgreeCk).isChecked = true
        screen.findViewById<android.view.View>(R.id.mLoginBtn).performClick()
        waitFor("the login screen to close") { screen.isFinishing }
        if (!UserManager.isLogin()) fail("not logged in")
    }

    private fun composeNodes(root: View): List<SemanticsNode> {
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return find(root)?.semanticsOwner?.unmergedRootSemanticsNode?.all() ?: emptyList()
    }

    /** The texts a Compose screen under [root] (an activity's or a dialog's view) shows. */
    fun texts(root: View): List<String> =
        composeNodes(root).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Taps the clickable Compose node that shows [text]. */
    fun tapText(root: View, text: String) {
        var node: SemanticsNode? = composeNodes(root).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }
}
