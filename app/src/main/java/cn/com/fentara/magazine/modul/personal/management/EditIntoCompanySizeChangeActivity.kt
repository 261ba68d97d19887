/*
 * Edits one value of an EditIntoBean on the company-size layout and returns the updated bean to
 * the caller. The bean comes from the "data" extra. initView shows its name in the label and
 * title, pre-fills edCompanySize with its value, and picks a unit label from nameId. System back
 * and the header back button both call finishActivity, which returns trimmed non-blank input as
 * RESULT_OK in a new "data" bundle or otherwise finishes with no result.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.databinding.ActivityEditIntoCompanySizeBinding
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean
import cn.com.fentara.magezine.base.BaseActivity
import kotlin.LazyThreadSafetyMode

class EditIntoCompanySizeChangeActivity : BaseActivity() {
    private  val binding : ActivityEditIntoCompanySizeBinding by lazy(LazyThreadSafetyMode.NONE){ActivityEditIntoCompanySizeBinding.inflate(layoutInflater)}
    private var mEditIntoBean : EditIntoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Registering this callback replaces default back handling, so leaving by system back
        // still passes through finishActivity and can deliver a result.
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
            binding.edCompanySize.setText(it.value)
            // unit label depends on which field is being edited
            if (it.nameId == 11) {
                // For any nameId other than 11 or 1, neither branch runs and tvUnit keeps the text
                // from the layout.
                binding.tvUnit.text = "人"
            } else if (it.nameId == 1) {
                binding.tvUnit.text = "年"
            }
        }

        binding.mHeadLayout.apply{
            showDivider(false)

            setBackClickListener {
                finishActivity()
            }
        }
    }

    private fun finishActivity(){
        val des = binding.edCompanySize.text.toString().trim()
        if (des.isEmpty()){
            finish()
            // The left_in/right_out transition is applied only on this empty-input path; the
            // result path finishes with the default animation.
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
        } else {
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
