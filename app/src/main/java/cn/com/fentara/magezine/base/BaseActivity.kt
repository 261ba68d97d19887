package cn.com.fentara.magezine.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's plain (non-Hilt) screens: an AppCompatActivity, so they have
 * setContent, viewModels() and the support fragment manager.
 */
open class BaseActivity : AppCompatActivity()
