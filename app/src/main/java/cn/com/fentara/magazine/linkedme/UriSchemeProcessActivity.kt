/*
 * Handles launches through a URI scheme by waiting for the launcher view model's UI event, then
 * either initializing right away or first showing a privacy protocol dialog whose agree action
 * runs the same initialization. Initialization finishes post-privacy app setup, uploads device
 * details on first launch, and registers a LinkedME callback. That callback routes to the page
 * named by the link's protocol parameter, or to home when no link data arrives, and then closes
 * the activity.
 */
package cn.com.fentara.magazine.linkedme

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.utils.AppUtils
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.widget.dialog.ProtocolDialog
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.modul.launcher.LauncherUiEvent
import cn.com.fentara.magazine.modul.launcher.LauncherViewModel
import cn.com.fentara.magazine.modul.navigation.DispatchUtil
import com.microquation.linkedme.android.LinkedME
import com.microquation.linkedme.android.callback.LMDLResultListener
import com.microquation.linkedme.android.util.LinkProperties
import dagger.hilt.android.AndroidEntryPoint

/**
 * 处理URISCHEME
 */
@AndroidEntryPoint
class UriSchemeProcessActivity : Hilt_UriSchemeProcessActivity() {

	companion object {
		const val TAG = "PCLINKEDME"
	}

	private var mProtocolDialog: ProtocolDialog? = null

	//================ViewModel==========
	private val launcherViewModel: LauncherViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		observerEvent(launcherViewModel.uiEvents, this) {
			// The ToMain branch does nothing here, so in that case the activity stays open until
			// the LinkedME callback finishes it.
			when (it) {
				//初始化APP吗？参考慢启动
				LauncherUiEvent.InitApp -> initApp()
				//更新了隐私政策
				LauncherUiEvent.DoWithNewPrivacy -> doAfterNewPrivacy()
				//前往主页
				LauncherUiEvent.ToMain -> {
				}
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		LogUtils.d("PCLINKEDME", "onDestroy")
		// Dismisses the dialog and drops the reference so it no longer points at the destroyed activity.
		mProtocolDialog?.dismiss()
		mProtocolDialog = null
	}

	/**
	 * 处理有新版隐私政策
	 */
	private fun doAfterNewPrivacy() {
		LogUtils.d(TAG, "doAfterNewPrivacy")
		LinkedME.getInstance().setImmediate(false)
		// The dialog is built once and reused, so a repeated new-privacy event only shows it again
		// if it is not already visible.
		if (mProtocolDialog == null) {
			mProtocolDialog = ProtocolDialog(this)
			mProtocolDialog?.setAgreeListener {
				initApp()
			}
		}

		mProtocolDialog?.let {
			if (!it.isShowing) it.show()
		}

	}

	private fun initApp() {
		LogUtils.d(TAG, "initApp")
		App.initAfterPrivacy()
		// The flag is cleared right after the upload, so later initApp calls skip the collection.
		if (App.firstLaunch) {
			// 收集设备及版本信息
			val deviceModel = Build.MODEL
			// For example, on a device that is not Harmony and reports release 13, the value
			// becomes "Android 13".
			val operateSysVer =
				if (AppUtils.isHarmonyOS()) "Harmony " + AppUtils.getHarmonyVersion() else "Android " + Build.VERSION.RELEASE
			SafeManager.uploadCollectUserInfo(
				"deviceModel" to deviceModel,
				"operateSysVer" to operateSysVer,
				"cookie" to ""
			)
			App.firstLaunch = false
		}

		//==========linked me==========
		LinkedME.getInstance().setParamsCallback(object : LMDLResultListener() {
			override fun dlParams(linkProperties: LinkProperties?) {
				super.dlParams(linkProperties)
				LogUtils.d(TAG, "LinkProperties:$linkProperties")
				if (null != linkProperties) {
					val lmLink = linkProperties.getLMLink()
					//跳转参数
					val controlParams = linkProperties.getControlParams()
					LogUtils.d(TAG, "LINK:$lmLink" + "     " + "*PARAMS:$controlParams")
					// A missing protocol key gives null, which is still passed to dispatch.
					val protocol = controlParams["protocol"] as String?
					LogUtils.d(TAG, "ToNewPage")
					DispatchUtil.dispatch(this@UriSchemeProcessActivity, protocol)

					//清楚跳转remove,确保只会跳转一次
					LinkedME.getInstance().clearSessionParams()
				} else {
					//					LINKEDME 为空
					//					跳转到首页，基本上不是第一次进入应用
					LogUtils.d(TAG, "null")
					// With no link data, home is opened only when firstMain is false; otherwise
					// the activity just finishes.
					if (!App.firstMain) {
						LogUtils.d(TAG, "enterHome")
						JumpUtils.backToHomeByH5(this@UriSchemeProcessActivity)
					}
				}
				// Runs in both branches, so one callback always ends this activity.
				finish()
			}
		})
	}
}
