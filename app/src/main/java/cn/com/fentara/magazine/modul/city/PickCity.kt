/*
 * Activity result contract that opens ChooseCityActivity with the input string as the
 * extra_choose_city extra and returns the string it sends back as result_choose_city.
 */
package cn.com.fentara.magazine.modul.city

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class PickCity : ActivityResultContract<String, String?>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent(context, ChooseCityActivity::class.java).apply {
            putExtra("extra_choose_city", input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // A cancelled result gives null even when an intent came back; any other code reads the
        // extra, which is null if it is absent.
        if (resultCode == Activity.RESULT_CANCELED) return null
        return intent?.getStringExtra("result_choose_city")
    }
}
