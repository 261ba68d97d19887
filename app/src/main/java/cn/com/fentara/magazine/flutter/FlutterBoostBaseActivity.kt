package cn.com.fentara.magazine.flutter

import com.idlefish.flutterboost.containers.FlutterBoostActivity

/**
 * The app's container of every Flutter page (MyFlutterBoostDelegate.pushFlutterRoute); the
 * manifest gives it the Flutter theme.
 */
open class FlutterBoostBaseActivity : FlutterBoostActivity()
