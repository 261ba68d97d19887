/*
 * Opens the collections screen. onCreate sets a white status bar, wires the title bar's back
 * button to finish(), and places a CollectListFragment in fcv_fragment. start() is how other
 * screens launch it.
 */
package cn.com.fentara.magazine.modul.personal.collect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.databinding.ActivityCollectBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * 我的收藏: hosts [CollectListFragment] under a title bar.
 */
@AndroidEntryPoint
class CollectActivity : Hilt_CollectActivity() {
    /**
     * Lazy without locking is enough because the binding is read only from onCreate on the main
     * thread.
     */
    private val binding: ActivityCollectBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityCollectBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = 0xFFFFFFFF.toInt()
        setContentView(binding.root)

        binding.hlFragment.setTitle("我的收藏")
        binding.hlFragment.setBackClickListener {
            finish()
        }
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and replacing it again would build a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fcv_fragment, CollectListFragment())
                .commit()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CollectActivity::class.java))
        }
    }
}
