/*
 * Runs the main screen, a ViewPager2 of four tab fragments that only the bottom navigation view
 * can switch, since swiping is turned off. Intent extras are copied into fields by handleIntent,
 * both at creation and on each new intent, and onResume reads them. From there it may show a
 * dialog on the home tab, or open the goods tab and pass it ids after a delay. Pressing back twice
 * within 2000 ms kills the app.
 */
package cn.com.fentara.magazine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.core.graphics.Insets
import androidx.viewpager2.widget.ViewPager2
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.sensor.SensorsUtils
import cn.com.fentara.magazine.common.utils.AppUtils
import cn.com.fentara.magazine.databinding.ActivityMainBinding
import cn.com.fentara.magazine.modul.home.HomeFragment
import cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListFragment
import cn.com.fentara.magezine.util.OnWindowInsetsListener
import cn.com.fentara.magezine.util.SystemBarUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Inflated on first access. The inset listener can touch it before setContentView, so it must
     * be lazy rather than created in order.
     */
    private val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    private lateinit var mainAdapter: MainTabFragmentAdapter
    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private var exitTime = 0L

    // 从H5跳转时的处理
    private var isFromH5 = false
    private var isFromUser = false
    private var picId: String? = null
    private var productId: String? = null
    /**
     * Set once the H5 path has opened the goods tab. After that, switching back to the home tab
     * shows the home dialog.
     */
    private var launchStuff = false

    override fun onCreate(savedInstanceState: Bundle?) {
        App.firstMain = true
        // Copies the window's bottom inset into the bottom view's bottom padding and keeps its
        // other paddings, so the menu clears the system bar in edge-to-edge mode.
        SystemBarUtil.of(this).edgeToEdgeMode(true).windowInset(window.decorView, object :
            OnWindowInsetsListener {
            override fun insetChange(it: Insets) {
                binding.mBottomView.setPadding(
                    binding.mBottomView.paddingLeft,
                    binding.mBottomView.paddingTop,
                    binding.mBottomView.paddingRight,
                    it.bottom
                )
            }
        })
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindBottomView(binding)
        bindViewPager(binding)
        handleIntent(intent)
    }

    /**
     * Every call overwrites all four fields. A null intent, or one without these extras, leaves
     * null ids and false flags.
     */
    private fun handleIntent(intent: Intent?) {
        picId = intent?.getStringExtra(EXTRA_GOODS_ID)
        productId = intent?.getStringExtra(EXTRA_PRODUCT_ID)
        isFromH5 = intent?.getBooleanExtra(EXTRA_FROM_H5, false) ?: false
        isFromUser = intent?.getBooleanExtra(EXTRA_FROM_USER, false) ?: false
    }

    override fun onResume() {
        super.onResume()
        // Posting waits until the pager has its adapter and layout. Fragments can still be absent,
        // so each lookup uses safe casts and calls.
        binding.mViewPager.post {
            val mAdapter = binding.mViewPager.adapter
            val adapter = if (mAdapter is MainTabFragmentAdapter) mAdapter else null
            if (isFromUser) {
                val fragment = adapter?.getFragmentByIndex(0)
                val homeFragment = if (fragment is HomeFragment) fragment else null
                homeFragment?.showDialog()
            }
            // Needs the H5 flag and at least one id. For example, picId "a" with productId null
            // still enters this branch.
            if (isFromH5 && (picId != null || productId != null)) {
                // Setting selectedItemId also runs the item-selected listener, which switches to
                // page 2 and sends the tracking events.
                binding.mBottomView.selectedItemId = R.id.menu_goods
                binding.mViewPager.currentItem = 2
                launchStuff = true
                // 延迟传递参数，等待好物页创建
                Handler(mainLooper).postDelayed({
                    val fragment = adapter?.getFragmentByIndex(2)
                    val stuffListFragment = if (fragment is StuffListFragment) fragment else null
                    stuffListFragment?.setPicIdAndProductId(picId, productId)
                    picId = null
                    productId = null
                }, 1000)
            }
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent. onResume runs after onNewIntent, so
        // it sees the refreshed fields.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onBackPressed() {
        // For example, a press at 10000 ms shows the toast. A second press at 11500 ms falls in
        // the else branch and kills the app, but one at 12500 ms shows the toast again and resets
        // the time.
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis()
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
        } else {
            AppUtils.killApp(this)
        }
    }

    private fun bindViewPager(binding: ActivityMainBinding) {
        mainAdapter =
            MainTabFragmentAdapter(supportFragmentManager, lifecycle)
        binding.mViewPager.adapter = mainAdapter
        // With the default limit, pages are created only when shown. This is why
        // getFragmentByIndex may return nothing.
        binding.mViewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        binding.mViewPager.isUserInputEnabled = false
    }

    private fun bindBottomView(binding: ActivityMainBinding) {
        // A null tint lets the menu icons keep their own colors.
        binding.mBottomView.itemIconTintList = null
        binding.mBottomView.setOnItemSelectedListener {
            val homeFragment = mainAdapter.getFragmentByIndex(0) as? HomeFragment
            when (it.itemId) {
                R.id.menu_home -> {
                    // Tapping home while it is already checked scrolls the home page to the top
                    // instead of switching pages.
                    if (it.isChecked) {
                        homeFragment?.backTop()
                    } else {
                        binding.mViewPager.post {
                            binding.mViewPager.setCurrentItem(0, false)
                            if (launchStuff) {
                                homeFragment?.showDialog()
                            }
                        }
                    }
                }
                R.id.menu_designer -> {
                    binding.mViewPager.setCurrentItem(1, false)
                }
                R.id.menu_goods -> {
                    binding.mViewPager.setCurrentItem(2, false)
                    SensorsUtils.track("PChouseProductTabClick")
                    SensorsManager.senPChouseProductPageExposure("好物推荐tab")
                    SensorsManager.senPChouseProductView()
                }

                R.id.menu_mine -> {
                    binding.mViewPager.setCurrentItem(3, false)
                }
            }
            // Returning true lets the tapped item be shown as selected.
            true
        }
    }
    /**
     * Intent extra keys read by handleIntent.
     */
    companion object {
        const val EXTRA_GOODS_ID = "extra_goods_id"
        const val EXTRA_PRODUCT_ID = "extra_product_id"
        const val EXTRA_FROM_H5 = "extra_from_h5"
        const val EXTRA_FROM_USER = "extra_from_user"
    }
}
