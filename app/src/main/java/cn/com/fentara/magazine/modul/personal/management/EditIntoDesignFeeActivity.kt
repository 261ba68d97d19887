/*
 * Edits a design fee range (minimum and maximum price) held in an EditIntoBean that arrives as the
 * "data" extra of the launching intent. onCreate reads the bean, then initView fills the two
 * fields and the header title from it. The system back press and the header back button both go
 * through finishActivity, which writes the edited text into the bean and returns it as the
 * activity result.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.databinding.ActivityEditIntoDesignFeeBinding
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean
import cn.com.fentara.magezine.base.BaseActivity
import kotlin.LazyThreadSafetyMode

/**
 * 室内设计费页面
 */
class EditIntoDesignFeeActivity : BaseActivity() {

    /**
     * Null when the "data" extra is absent or holds another type; the fields then stay blank.
     */
    private var mEditIntoBean: EditIntoBean? = null

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEditIntoDesignFeeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        // The typed getSerializable overload exists only from API 33; older versions cast the
        // untyped result.
        mEditIntoBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.extras?.getSerializable("data",EditIntoBean::class.java)
        else
            intent.extras?.getSerializable("data") as? EditIntoBean
        initView()

    }

    private fun initView() {
        if (mEditIntoBean != null) {
            binding.tvName.text = "${mEditIntoBean?.name}："
            binding.mHeadLayout.setTitle("添加${mEditIntoBean?.name}")
            //设计费用
            binding.edDesignStart.setText(mEditIntoBean?.both?.minprice)
            binding.edDesignEnd.setText(mEditIntoBean?.both?.maxprice)
        }
        binding.mHeadLayout.showDivider(false)

        binding.mHeadLayout.setBackClickListener {
            finishActivity()
        }

    }

    private fun finishActivity() {
        val min = binding.edDesignStart.text.toString().trim()
        val max = binding.edDesignEnd.text.toString().trim()
        // With both fields blank, the screen closes with the slide animation and sets no result,
        // so the caller receives RESULT_CANCELED.
        if (min.isEmpty() && max.isEmpty()) {
            finish()
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
            return
        }
        //设置房子的设计费
        mEditIntoBean?.both?.minprice = min
        mEditIntoBean?.both?.maxprice = max

        val intent = Intent()
        val data = Bundle()
        data.putSerializable("data", mEditIntoBean!!)
        intent.putExtras(data)
        setResult(RESULT_OK, intent)
        finish()
    }


}
