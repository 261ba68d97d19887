/*
 * Debug screen, opened through start, with buttons that clear caches, log out, switch an
 * environment flag, restart the app, open in-app pages, share a mini-program item and pass a
 * pasted link to app helpers. The button handlers use the throttled click listener. The
 * environment toggle only writes a preference, and the restart button logs out before killing the
 * process.
 */
package cn.com.fentara.magazine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import cn.com.fentara.ali.AliHelper
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.utils.AppUtils
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.databinding.ActivityDebugBinding
import cn.com.pchouse.jd.JDHelper
import cn.com.fentara.magezine.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

/**
 * 调试界面
 */

@AndroidEntryPoint
class DebugActivity : Hilt_DebugActivity() {

    companion object {
        private const val EXTRA_FROM_APP = "extra_from_app"

        /**
         * Sets the marker extra that onCreate checks, so any launch that skips this method closes
         * at once.
         */
        fun start(context: Context) {
            val intent = Intent(context, DebugActivity::class.java)
            intent.putExtra(EXTRA_FROM_APP, true)
            context.startActivity(intent)
        }
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDebugBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra set by start, the activity finishes before any layout is inflated.
        if (!intent.getBooleanExtra(EXTRA_FROM_APP, false)) {
            finish()
            return
        }

        setContentView(binding.root)

        binding.btnCleanCache.setOnThrottleClickListener {
            Toast.makeText(this, "清理完成", Toast.LENGTH_SHORT).show()
            // A throwaway WebView is created only to call clearCache; passing true also deletes
            // the cache files on disk, which all of the app's WebViews share.
            WebView(this).clearCache(true)
            GlideManager.clearCache()
        }

        binding.btnLogout.setOnThrottleClickListener {
            Toast.makeText(this, "登出成功", Toast.LENGTH_SHORT).show()
            logout()
        }

        // The checked state is set before the listener is attached, so opening the screen does not
        // trigger the confirmation dialog.
        binding.tbTestEnvironment.isChecked = Constants.isDebug()
        // b is the new checked state; confirming stores it as debug_key (true means test, false
        // means production), while No dismisses without saving and leaves the toggle in its new
        // position.
        binding.tbTestEnvironment.setOnCheckedChangeListener { _, b ->
            AlertDialog.Builder(this).setMessage("修改成${if (b) "测试" else "正式"}环境？")
                .setNegativeButton("No") { dialog, _ ->
                    dialog.dismiss()
                }.setPositiveButton("Yep") { _, _ ->
                    PreferenceUtils.setPreferences("PCHouse_sp", "debug_key", b)
                }.create().show()
        }

        binding.btnRestart.setOnThrottleClickListener {
            AlertDialog.Builder(this).setTitle("重启")
                .setMessage("当前环境：${if (Constants.isDebug()) "测试" else "正式"}环境")
                .setNegativeButton("No") { dialog, _ ->
                    dialog.dismiss()
                }.setPositiveButton("Yep") { _, _ ->

                    logout()

                    // logout runs first, then this thread pauses one second before
                    // AppUtils.killApp ends the app.
                    Thread.sleep(1000)
                    AppUtils.killApp(this)

                }.create().show()
        }

        binding.btnCollect.setOnThrottleClickListener {
            JumpUtils.enterCollectList(this)
        }

        binding.btnSearch.setOnThrottleClickListener {
            JumpUtils.toSearchMain("首页")
        }

        binding.btnTrend.setOnThrottleClickListener {
            JumpUtils.enterTrendList(this)
        }

        // Builds a share item that has only mini-program fields set and shows the share dialog
        // with it.
        binding.btnShareMiniProgram.setOnThrottleClickListener {
            val shareDialog = ShareDialog.newInstance()
            shareDialog.setAppShareItem(AppShareItem(
                miniProgram = AppShareItem.MiniProgram(
                    title = "ID:YOUR_MINI_PROGRAM_ID,Path:pages/index/index",
                    path = "pages/index/index",
                    thumImage = "https://www.home.example/",
                    userName = "YOUR_MINI_PROGRAM_ID",
                )
            ))
            shareDialog.show(supportFragmentManager, "ShareFragment")
        }

        binding.btnOpenJd.setOnThrottleClickListener {
            val shareLink = binding.etLink.text.toString()
            // The three open buttons read the same link field and do nothing when it is empty or
            // only whitespace.
            if (shareLink.isBlank()) {
                return@setOnThrottleClickListener
            }
            // The result arrives through a callback, so the toast is posted to the UI thread; if
            // opening fails, the link goes to the system browser instead.
            JDHelper.openJD(this, shareLink) {
                if (it) {
                    runOnUiThread {
                        ToastUtils.show("打开京东")
                    }
                } else {
                    JumpUtils.toSystemBrowser(this, shareLink)
                }
            }
        }

        binding.btnOpenTaobao.setOnThrottleClickListener {
            val shareLink = binding.etLink.text.toString()
            if (shareLink.isBlank()) {
                return@setOnThrottleClickListener
            }
            // AliHelper returns its result directly, and false falls back to the system browser.
            if (AliHelper.openTaobao(this, shareLink)) {
                ToastUtils.show("打开淘宝")
            } else {
                JumpUtils.toSystemBrowser(this, shareLink)
            }
        }

        binding.btnOpenTmall.setOnThrottleClickListener {
            val shareLink = binding.etLink.text.toString()
            if (shareLink.isBlank()) {
                return@setOnThrottleClickListener
            }
            if (AliHelper.openTmall(this, shareLink)) {
                ToastUtils.show("打开天猫")
            } else {
                JumpUtils.toSystemBrowser(this, shareLink)
            }
        }

        binding.tvAppStatus.setOnThrottleClickListener {
            val installTaobao = AliHelper.isInstallTaobao(this)
            val installTmall = AliHelper.isInstallTmall(this)
            val installJd = JDHelper.isInstallJD(this)
            // Shows the install state of each app as true or false, separated by asterisks, and
            // refreshes on each tap.
            binding.tvAppStatus.text = ("京东$installJd*****天猫$installTmall******淘宝$installTaobao")
        }
    }

    /**
     * The logout and restart buttons both log out through this method, which calls
     * UserManager.logout with this activity as context.
     */
    private fun logout() {
            UserManager.logout(this)
    }
}
