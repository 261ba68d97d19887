package cn.com.fentara.magazine

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the main screen: an AppCompatActivity (support fragments, lifecycle, window).
 */
open class SmartActivity : AppCompatActivity()
