/*
 * Edits the text or subtitle of one AddTrendsBean received under the "data" extra and returns it
 * as the activity result. onCreate reads the bean, and initView picks the title, hint and
 * prefilled text by type: 1 means text content and any other type means subtitle. The system back
 * press and the header's back button both run finishActivity. There, a blank trimmed entry closes
 * without setting a result. Otherwise the entry is written into the bean and the bean is returned
 * with RESULT_OK.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import androidx.activity.addCallback

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.databinding.ActivityAddTrendsContentBinding
import cn.com.fentara.magazine.modul.personal.bean.AddTrendsBean
import cn.com.fentara.magezine.base.BaseActivity

import kotlin.LazyThreadSafetyMode

class AddTrendsContentActivity : BaseActivity() {

    private val binding: ActivityAddTrendsContentBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAddTrendsContentBinding.inflate(
            layoutInflater
        )
    }

    private var addTrendsBean: AddTrendsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Routes the system back action through finishActivity so the entered text is returned
        // rather than dropped.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        val bundle = intent.extras
        if (bundle != null) {
            // API 33 adds a typed getSerializable. On older versions the safe cast yields null for
            // a missing or mismatched extra.
            addTrendsBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("data", AddTrendsBean::class.java)
            } else {
                bundle.getSerializable("data") as? AddTrendsBean
            }
        }
        initView()
    }

    private fun initView() {
        // With no bean, the title and hint stay unset and the edit box starts empty.
        addTrendsBean?.let {
            if (it.type == 1) {
                binding.mHeadLayout.setTitle("添加文本内容")
                binding.tvHint.text = "请输入文本内容"
                val text = it.content
                if (text.isNotEmpty()) {
                    binding.edContent.text = Editable.Factory.getInstance().newEditable(text)
                }
            } else {
                binding.mHeadLayout.setTitle("添加子标题")
                binding.tvHint.text = "请输入子标题"
                val text = it.subTitle
                if (text.isNotEmpty()) {
                    binding.edContent.text = Editable.Factory.getInstance().newEditable(text)
                }
            }
        }
        binding.mHeadLayout.showDivider(false)
        binding.mHeadLayout.setBackClickListener { finishActivity() }
    }

    private fun finishActivity() {
        val content = binding.edContent.text.toString().trim()
        // A blank entry leaves the bean untouched and sets no result, so the caller receives the
        // default RESULT_CANCELED.
        if (content.isEmpty()) {
            finish()
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
            return
        }
        addTrendsBean?.let {
            if (it.type == 1) {
                it.content = content
            } else {
                it.subTitle = content
            }
        }
        // value receives the trimmed text whichever field was filled.
        addTrendsBean?.value = content
        val intent = Intent()
        val bundle = Bundle()
        // Requires a bean whenever the entry is non-blank; a null bean makes the !! throw.
        bundle.putSerializable("data", addTrendsBean!!)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }
}
