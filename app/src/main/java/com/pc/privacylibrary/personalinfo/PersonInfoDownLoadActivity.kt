package com.pc.privacylibrary.personalinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.pc.privacylibrary.R
import com.pc.privacylibrary.base.DownInfoSuccessListener
import com.pc.privacylibrary.base.PersonInfoDLManager
import com.pc.privacylibrary.base.initTitle

/**
 * 个人信息下载: lists the personal info the host passed as "user_info" and sends a copy to the
 * e-mail address entered, through the host's [PersonInfoDLManager] listener.
 */
class PersonInfoDownLoadActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info)
        initTitle(getString(R.string.info_download_tip))
        val list = findViewById<LinearLayout>(R.id.llPersonInfo)
        IntentCompat.getParcelableArrayListExtra(intent, "user_info", UserItemBean::class.java)?.forEach {
            val item = LayoutInflater.from(this).inflate(R.layout.person_info_item_view, list, false)
            item.findViewById<TextView>(R.id.tvName).text = it.key
            item.findViewById<TextView>(R.id.tvContent).text = it.value
            list.addView(item)
        }
        findViewById<TextView>(R.id.tvDownLoad).setOnClickListener {
            val email = findViewById<EditText>(R.id.edtEmail).text.toString().trim()
            if (email.isEmpty()) {
                Toast.makeText(this, R.string.info_download_warn, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            PersonInfoDLManager.getInstance().downLoadInfo(email, object : DownInfoSuccessListener {
                override fun onSuccess(success: Boolean) {
                    if (success) showFinish()
                }

                override fun onFail(msg: String?) {
                    // The host shows the reason; the address stays for another try.
                }
            })
        }
    }

    /** The copy is on its way: the finish page, whose button closes the screen. */
    private fun showFinish() {
        setContentView(R.layout.activity_down_info_finish)
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { finish() }
    }
}
