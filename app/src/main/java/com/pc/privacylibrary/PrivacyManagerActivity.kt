package com.pc.privacylibrary

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.pc.privacylibrary.base.initTitle

/**
 * 隐私管理: one row per privacy entry; what each row opens is up to the host app.
 */
abstract class PrivacyManagerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_manager)
        initTitle("隐私管理")
        row(R.id.csPersonalInfoManager) { onPersonalInfoManager() }
        row(R.id.csPersonInfoDownLoad) { onPersonalInfoDownload() }
        row(R.id.csSystemPermission) { onSystemPermission() }
        row(R.id.csPrivacyPolicy) { onPrivacyPolicy() }
        row(R.id.csPrivacyPolicyFull) { onPrivacyPolicyFull() }
        row(R.id.csPermissionIntro) { onPermissionIntro() }
        row(R.id.csPrivacyPolicyDsc) { onPrivacyPolicyDsc() }
        // Sliding the consent switch off withdraws the consent to the privacy policy.
        row(R.id.csUnChangePrivacyState) {
            findViewById<ImageView>(R.id.ivSlide).setImageResource(R.mipmap.slide_close)
            onSlidePrivacyState()
        }
    }

    private fun row(id: Int, action: () -> Unit) {
        findViewById<View>(id).setOnClickListener { action() }
    }

    /** 个人信息查看 */
    abstract fun onPersonalInfoManager()

    /** 个人信息下载 */
    abstract fun onPersonalInfoDownload()

    /** 系统权限 */
    abstract fun onSystemPermission()

    /** 隐私政策 */
    abstract fun onPrivacyPolicy()

    /** 隐私政策全文 */
    abstract fun onPrivacyPolicyFull()

    /** 撤回隐私政策同意 */
    abstract fun onSlidePrivacyState()

    /** 权限说明 */
    abstract fun onPermissionIntro()

    /** 隐私政策说明 */
    abstract fun onPrivacyPolicyDsc()
}
