/*
 * Edits one text value carried in an EditIntoBean and hands the edited bean back to the caller.
 * onCreate reads the bean from the "data" extra, and initView fills the label, title, hint and
 * input from the bean's name and value. The header back button and system back both end in
 * finishActivity. That method returns non-blank trimmed input with RESULT_OK under the same "data"
 * key, or closes with no result when the input is blank.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.databinding.ActivityEditIntoDesignIntoBinding
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean
import cn.com.fentara.magezine.base.BaseActivity
import kotlin.LazyThreadSafetyMode

/**
 *  description ：统一修改页
 */
class EditIntoChangeActivity : BaseActivity() {
    private  val binding : ActivityEditIntoDesignIntoBinding by lazy(LazyThreadSafetyMode.NONE){ActivityEditIntoDesignIntoBinding.inflate(layoutInflater)}
    private var mEditIntoBean : EditIntoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        // API 33 added the typed getSerializable overload, so older releases use the untyped call
        // instead; the safe cast leaves the bean null when the extra is missing or of another
        // type.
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
            binding.edInto.hint = "请输入" + it.name
            binding.edInto.setText(it.value)
        }

        binding.mHeadLayout.apply{
            showDivider(false)

            setBackClickListener {
                finishActivity()
            }
        }
    }

    private fun finishActivity(){
        val des = binding.edInto.text.toString().trim()
        // Input that is only whitespace counts as empty, so no result is set and the caller sees
        // RESULT_CANCELED.
        if (des.isEmpty()){
            finish()
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
        } else {
            mEditIntoBean?.value = des
            val mIntent = Intent()
            val mBundle = Bundle()
            mBundle.putSerializable("data", mEditIntoBean!!)
            mIntent.putExtras(mBundle)
            // -1 is Activity.RESULT_OK.
            this.setResult(-1, mIntent)
            finish()
        }

    }

}
