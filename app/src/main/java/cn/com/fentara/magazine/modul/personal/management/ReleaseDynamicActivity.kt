/*
 * Lets the user start posting: the add button opens the add-trends flow, and the select area opens
 * official content only after the view model reports a nonzero article total. That total comes
 * from observing page 1 of designer articles, which onCreate requests. A RESULT_OK from either
 * add-trends request also closes this screen with RESULT_OK.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.KeyRequestCode
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.databinding.ActivityReleaseDynamicBinding
import cn.com.fentara.magezine.base.BaseActivity

class ReleaseDynamicActivity : BaseActivity() {

    /**
     * Unsynchronized lazy is enough because the binding is only touched from lifecycle callbacks
     * and click listeners on the main thread.
     */
    private val binding: ActivityReleaseDynamicBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityReleaseDynamicBinding.inflate(layoutInflater)
    }

    private val mViewModel: OfficialContentViewModel by viewModels()

    /**
     * Stays 0 until the first article result arrives, so a tap on the select area before then
     * shows the empty toast.
     */
    private var total = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initListener()
        loadData()
        observe()
    }

    private fun initView() {
        binding.mHeadLayout.setTitle("发布动态")
        binding.mHeadLayout.showDivider(false)
        binding.mHeadLayout.setBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initListener() {
        binding.add.setOnClickListener {
            val extras = Bundle()
            //发布动态
            extras.putInt("key_add_trends_type", 1)
            // The request code lets onActivityResult recognise this flow's RESULT_OK and close
            // this screen.
            JumpUtils.toAddTrends(
                extras,
                this@ReleaseDynamicActivity,
                KeyRequestCode.ADD_TRENDS_DYNAMIC_REQUEST_CODE
            )
        }
        binding.clSelect.setOnClickListener {
            if (total == 0) {
                ToastUtils.show("暂无关于您的资讯报道！")
                return@setOnClickListener
            }
            JumpUtils.toOfficialContent(this@ReleaseDynamicActivity)
        }
    }

    private fun loadData() {
        mViewModel.designerArticleList(1)
    }

    private fun observe() {
        mViewModel.articleData.observe(this) {
            total = it.total
            binding.tvCount.text = total.toString()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, or with other request codes, leave this screen open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KeyRequestCode.ADD_TRENDS_SHARE_REQUEST_CODE) {
                finishActivity()
            } else if (requestCode == KeyRequestCode.ADD_TRENDS_DYNAMIC_REQUEST_CODE) {
                finishActivity()
            }
        }
    }

    private fun finishActivity() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
        // Runs after finish so the closing transition uses these animations.
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }
}
