/*
 * Edits one field of an EditIntoBean on the company-info layout and returns the bean to the
 * caller. The bean arrives in the "data" extra; its name builds the label, title and hint, and its
 * current value pre-fills edCompanyName. Back from the header or the system is routed to
 * finishActivity, which trims the input. It then either returns the updated bean as RESULT_OK or,
 * if nothing remains, finishes with a slide-out animation and no result.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.databinding.ActivityEditIntoCompanyInfoBinding
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean
import cn.com.fentara.magezine.base.BaseActivity
import kotlin.LazyThreadSafetyMode

/**
 *  description ：统一修改页
 */
class EditIntoCompanyChangeActivity : BaseActivity() {
    /**
     * The binding is inflated on first access in onCreate; NONE skips locking because only the
     * main thread touches it.
     */
    private  val binding : ActivityEditIntoCompanyInfoBinding by lazy(LazyThreadSafetyMode.NONE){ActivityEditIntoCompanyInfoBinding.inflate(layoutInflater)}
    private var mEditIntoBean : EditIntoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        mEditIntoBean = if (Build.VERSION.SDK_INT >= 33) {
            intent.extras?.getSerializable("data", EditIntoBean::class.java)
        } else {
            intent.extras?.getSerializable("data") as? EditIntoBean
        }
        initView()
    }

    private fun initView() {
        mEditIntoBean?.let {
            binding.tvName.text = it.name + "："
            binding.mHeadLayout.setTitle("添加" + it.name)
            binding.edCompanyName.hint = "请输入" + it.name
            binding.edCompanyName.setText(it.value)
        }

        binding.mHeadLayout.apply{
            showDivider(false)

            setBackClickListener {
                finishActivity()
            }
        }
    }

    private fun finishActivity(){
        val des = binding.edCompanyName.text.toString().trim()
        if (des.isEmpty()){
            finish()
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
        } else {
            // The bean is updated in place before it goes into the result bundle, so the returned
            // object carries the trimmed text.
            mEditIntoBean?.value = des
            val mIntent = Intent()
            val mBundle = Bundle()
            mBundle.putSerializable("data", mEditIntoBean!!)
            mIntent.putExtras(mBundle)
            this.setResult(-1, mIntent)
            finish()
        }

    }

}
