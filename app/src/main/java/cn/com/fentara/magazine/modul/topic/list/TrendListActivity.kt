/*
 * Screen that shows a TrendListFragment below a header bar with a back action, and is opened
 * through the companion start method.
 */
package cn.com.fentara.magazine.modul.topic.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.fentara.magazine.R
import cn.com.fentara.magezine.base.BaseActivity
import cn.com.fentara.magazine.databinding.ActivityCollectBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrendListActivity : Hilt_TrendListActivity() {
    /**
     * The binding is inflated on first access. NONE skips locking because only the main thread
     * uses it.
     */
    private val binding:ActivityCollectBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityCollectBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is opaque white as an ARGB value. toInt is needed because the hex literal is a
        // Long.
        window.statusBarColor = 0xFFFFFFFF.toInt()
        setContentView(binding.root)

        binding.hlFragment.setTitle("话题动态")
        binding.hlFragment.setBackClickListener {
            onBackPressed()
        }
        // The fragment is put into the fcv_fragment container, replacing anything already there.
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fcv_fragment,TrendListFragment())
        ft.commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TrendListActivity::class.java))
        }
    }
}
