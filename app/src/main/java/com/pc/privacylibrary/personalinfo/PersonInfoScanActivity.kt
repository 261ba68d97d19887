/*
 * Shows the phone number and register time from DataManager, so the host must set both before
 * starting this screen.
 */
package com.pc.privacylibrary.personalinfo

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pc.privacylibrary.R
import com.pc.privacylibrary.base.DataManager
import com.pc.privacylibrary.base.initTitle

/** 个人信息查看: the phone number and register time the host put in [DataManager]. */
class PersonInfoScanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_info_scan)
        initTitle("个人信息管理")
        // Both values are read once in onCreate: a later change to DataManager shows only when the
        // screen is created again, and an unset value shows as blank text.
        findViewById<TextView>(R.id.tvPhone).text = DataManager.phoneNumber
        findViewById<TextView>(R.id.tvRegisterTime).text = DataManager.registerTime
    }
}
