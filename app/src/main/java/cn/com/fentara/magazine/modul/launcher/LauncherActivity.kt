/*
 * Shows the app's launch screen, which draws either an operation image or an ad from the view
 * model's UI state, with a countdown skip button on top. onCreate sets the window edge-to-edge and
 * may finish at once if launched redundantly. Otherwise it builds the Compose content and then
 * subscribes to view model events. Those events either go home, show the privacy dialog, or
 * initialize the app. Agreeing in the dialog also reaches initApp, which dispatches GetData so the
 * view model can fill the state the screen reads. mProtocolDialog is shared by doAfterNewPrivacy
 * and onDestroy.
 */
package cn.com.fentara.magazine.modul.launcher

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.utils.AppUtils
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.widget.dialog.ProtocolDialog
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.modul.ad.AdHelper
import cn.com.fentara.magazine.modul.launcher.component.SkipButton
import cn.com.fentara.magazine.modul.launcher.page.AdPage
import cn.com.fentara.magazine.modul.launcher.page.OperationImagePage
import cn.com.fentara.magazine.ui.component.PCSystemBarController
import cn.com.fentara.magazine.ui.component.rememberPCSystemBarState
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magezine.util.SystemBarUtil
import com.microquation.linkedme.android.LinkedME
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LauncherActivity : Hilt_LauncherActivity() {

    @Inject
    lateinit var adHelper: AdHelper

    private val mViewModel: LauncherViewModel by viewModels()

    private var mProtocolDialog: ProtocolDialog? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later reads of intent, such as in checkTask, see the newest
        // launch intent rather than the one the activity was created with.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBarUtil.of(this).edgeToEdgeMode(true)
        super.onCreate(savedInstanceState)
        // A launcher MAIN intent arriving at an activity that is not the task root means the app's
        // task already exists, so this instance finishes. Returning skips setContent and the event
        // observer entirely.
        if (checkTask()) {
            // 注意 setContentView前面加
            finish()
            return
        }
        setContent {
            PCHouseTheme {
                PCSystemBarController(state = rememberPCSystemBarState(Color.Transparent, false)) {
                    // collectAsState recomposes this tree on every uiState emission, so the
                    // branches below follow launchStatus, hasAdOrOperation and time as they
                    // change.
                    val state = mViewModel.uiState.collectAsState()
                    val lifecycleOwner = LocalLifecycleOwner.current
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        if (state.value.launchStatus == LaunchStatus.OPERATION) {
                            // Keyed on Unit, so the exposure is sent once while this branch stays
                            // composed, not on each recomposition.
                            LaunchedEffect(Unit) {
                                SensorsManager.senPChouseOpenAdvExpose(state.value.operation?.appRecommenConfigId)
                            }
                            OperationImagePage(
                                image = state.value.operation?.coverPicture ?: "",
                                onClick = {
                                    SensorsManager.senPChouseOpenAdvClick(state.value.operation?.appRecommenConfigId)
                                    JumpUtils.backToHomeByUser(this@LauncherActivity)
                                    state.value.operation?.apply {
                                        // Runs only when operation is non-null. The home screen
                                        // and the target page are both opened, then finish removes
                                        // the launcher from the back stack.
                                        JumpUtils.operationJump(
                                            this@LauncherActivity,
                                            contentModule = contentModule,
                                            contentId = contentId,
                                            url = url
                                        )
                                    }
                                    finish()
                                },
                            )
                        }
                        if (state.value.launchStatus == LaunchStatus.AD) {
                            val ad = state.value.advertisement
                            // Restarts when lifecycleOwner or ad changes. Adding an observer to a
                            // lifecycle that is already resumed delivers onResume at once, so an
                            // exposure is reported on first display and again on each later
                            // resume. onDispose removes the observer so stale ads stop reporting.
                            DisposableEffect(lifecycleOwner, ad) {
                                val observer = object : DefaultLifecycleObserver {
                                    override fun onResume(owner: LifecycleOwner) {
                                        super.onResume(owner)
                                        adHelper.adExpose(ad)
                                    }
                                }

                                lifecycleOwner.lifecycle.addObserver(observer)
                                onDispose {
                                    lifecycleOwner.lifecycle.removeObserver(observer)
                                }
                            }
                            AdPage(versionCode = Constants.versionName, adImage = ad?.media ?: "",
                                adClick = {
                                    ad?.apply {
                                        // Only reached when ad is non-null; a null ad makes the
                                        // click do nothing. A null ccUri opens the web page with
                                        // an empty url.
                                        adHelper.adClickExpose(ad)
                                        JumpUtils.backToHomeByUser(this@LauncherActivity)
                                        JumpUtils.toWebActivity(
                                            this@LauncherActivity,
                                            url = ccUri ?: ""
                                        )
                                        finish()
                                    }
                                }
                            )
                        }
                        // The skip button needs both an ad or operation and a nonzero time; for
                        // example, time 0 hides it even while an ad shows. Tapping it enters home
                        // without finishing this activity here.
                        if (state.value.hasAdOrOperation) {
                            if (state.value.time != 0) {
                                SkipButton(
                                    time = state.value.time, modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .statusBarsPadding()
                                        .padding(top = 12.dp, end = 12.dp)
                                ) {
                                    JumpUtils.enterHome(this@LauncherActivity)
                                }
                            }
                        }
                    }
                }
            }
        }
        observer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog and drops its reference so it does not outlive this activity.
        mProtocolDialog?.dismiss()
        mProtocolDialog = null
    }

    private fun observer() {
        mViewModel.uiEvents.observerEvent(this) {
            // Any event other than these three is ignored.
            if (it == LauncherUiEvent.ToMain) {
                JumpUtils.enterHome(this@LauncherActivity)
            } else if (it == LauncherUiEvent.DoWithNewPrivacy) {
                doAfterNewPrivacy()
            } else if (it == LauncherUiEvent.InitApp) {
                initApp()
            }
        }
    }

    /**
     * 新用户隐私协议处理：限制 LinkedME 采集并弹出协议弹窗，同意后初始化
     */
    private fun doAfterNewPrivacy() {
        LinkedME.getInstance().disableSdCard()
        LinkedME.getInstance().disableAppList()
        LinkedME.getInstance().disableWifiBssid()
        LinkedME.getInstance().disableSmartSession()
        LinkedME.getInstance().clipboardSwitch = false
        // Immediate mode is also turned off before consent, alongside the disabled collection
        // switches above.
        LinkedME.getInstance().setImmediate(false)
        // The dialog is built once and reused, and shown only when not already visible, so
        // repeated DoWithNewPrivacy events do not stack dialogs.
        if (mProtocolDialog == null) {
            mProtocolDialog = ProtocolDialog(this)
            mProtocolDialog?.setAgreeListener {
                initApp()
            }
        }
        if (mProtocolDialog?.isShowing == false) {
            mProtocolDialog?.show()
        }
    }

    private fun initApp() {
        // The device info upload runs only while App.firstLaunch is true, and the flag is cleared
        // right after, so later calls skip it. The system version is sent as "Harmony " plus its
        // version on HarmonyOS, otherwise "Android " plus the release string.
        if (App.firstLaunch) {
            SafeManager.uploadCollectUserInfo(
                Pair("deviceModel", Build.MODEL),
                Pair(
                    "operateSysVer",
                    "${if (AppUtils.isHarmonyOS()) "Harmony " + AppUtils.harmonyVersion else "Android " + Build.VERSION.RELEASE}"
                ),
                Pair("cookie", "")
            )
            App.firstLaunch = false
        }
        App.initAfterPrivacy()
        // Dispatched after App.initAfterPrivacy, so the data request starts only once post-privacy
        // initialization has run.
        mViewModel.dispatch(LauncherAction.GetData)
    }


    private fun checkTask(): Boolean {
        // True only when all three hold: not task root, launcher category, and MAIN action.
        return !isTaskRoot
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.action.equals(Intent.ACTION_MAIN)
    }

}
