package com.pc.privacylibrary.base

import android.app.Activity
import android.widget.TextView
import com.pc.privacylibrary.R

/** Fills the base_title bar of a privacy screen: its title, and back closes the screen. */
internal fun Activity.initTitle(title: String) {
    findViewById<TextView>(R.id.tvBarTitle).text = title
    findViewById<android.view.View>(R.id.ivGoBack).setOnClickListener { finish() }
}
