package cn.com.fentara.magezine.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Extension forms of [ContextHelper]. */

fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter) =
    ContextHelper.registerReceiverCompat(this, receiver, filter)

fun Context.getAppCompatActivity(): AppCompatActivity? = ContextHelper.getAppCompatActivity(this)

/** true when every one of [permissions] is granted. */
fun Fragment.checkHasPermissions(vararg permissions: String): Boolean = permissions.all {
    ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
}
