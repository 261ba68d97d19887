/*
 * Lists the PrivacyBean items passed under LIST_PARAMS, one inflated row each, with the TITLE_WARN
 * text above them. onCreate stores each bean in its row's tag. onResume runs after onCreate and
 * again on every return, reads each bean back from its row to show whether it is granted, and
 * every row opens the same app-details settings page.
 */
package com.pc.privacylibrary.systempermission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.pc.privacylibrary.R
import com.pc.privacylibrary.base.initTitle

/**
 * 系统权限: the permissions the host lists under [LIST_PARAMS], each with whether it is granted;
 * a tap opens the app's system settings, where it can be changed.
 */
class SystemPermissionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_permission)
        initTitle(getString(R.string.system_permission_tip))
        findViewById<TextView>(R.id.tvTitleWarn).text = intent.getStringExtra(TITLE_WARN)
        // The rows go into a plain LinearLayout, so every bean gets its own view and nothing is
        // recycled.
        val list = findViewById<LinearLayout>(R.id.recycleView)
        IntentCompat.getParcelableArrayListExtra(intent, LIST_PARAMS, PrivacyBean::class.java)?.forEach { bean ->
            val item = LayoutInflater.from(this).inflate(R.layout.privacy_item_view, list, false)
            item.findViewById<TextView>(R.id.tvName).text = bean.name
            item.findViewById<TextView>(R.id.tvContent).text = bean.introduce
            // onResume casts every child's tag to PrivacyBean, so each child added to this list
            // must carry a bean as its tag.
            item.tag = bean
            item.setOnClickListener {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
            list.addView(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on each return, as the user may have changed a permission in the settings.
        val list = findViewById<LinearLayout>(R.id.recycleView)
        for (i in 0 until list.childCount) {
            val item = list.getChildAt(i)
            val bean = item.tag as PrivacyBean
            // Blank permission fields are dropped before checking. With only manifest set, that
            // one permission decides the state. A bean with both fields empty leaves an empty
            // list, and all() on an empty list is true, so it shows as granted.
            val granted = listOf(bean.manifest, bean.manifestExtra).filter { it.isNotEmpty() }
                .all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
            item.findViewById<TextView>(R.id.tvGrandState).text = if (granted) "已开启" else "去设置"
        }
    }

    companion object {
        const val LIST_PARAMS = "list_params"
        const val TITLE_WARN = "title_warn"
    }
}
