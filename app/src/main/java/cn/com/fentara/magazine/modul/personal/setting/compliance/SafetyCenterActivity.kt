package cn.com.fentara.magazine.modul.personal.setting.compliance

import android.os.Bundle
import androidx.activity.compose.setContent
import cn.com.fentara.magezine.base.BaseActivity

class SafetyCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
        }
    }

}
