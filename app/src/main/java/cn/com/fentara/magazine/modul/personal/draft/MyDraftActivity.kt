/*
 * Shows the user's drafts in a paged list with pull-to-refresh and lets each row be previewed,
 * edited or deleted. The view model's paging flow feeds the adapter. Row taps are routed by
 * MyDraftClickType either to a web page (preview or edit) or to a confirmation dialog. Confirming
 * the dialog asks the view model to delete, and the result comes back as a view event shown as a
 * toast.
 */
package cn.com.fentara.magazine.modul.personal.draft

import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.databinding.ActivityMyDraftBinding
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.modul.personal.draft.bean.Draft
import cn.com.fentara.magazine.modul.widget.OnAlertDialogClickListener
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import cn.com.fentara.magezine.util.SystemBarUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 我的草稿箱
 */
@AndroidEntryPoint
class MyDraftActivity : Hilt_MyDraftActivity() {

    /**
     * Lazy with NONE does no locking, so this must only be read from the main thread, as onCreate
     * does.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMyDraftBinding.inflate(layoutInflater) }
    private val mViewModel by viewModels<MyDraftViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBarUtil.of(this)
            .statusBarColor(Color.WHITE)
            .statusBarIconIsDark(true)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
        initListener()
    }

    private fun initView() {

        with(binding.headerMyDraft) {
            setTitle("草稿箱")
            showDivider(false)
            setBackClickListener {
                finish()
            }
        }


        binding.rvMyDraft.apply {
            // myDraftAdapter is declared further down, but as a property initializer it already
            // exists by the time onCreate runs.
            adapter = myDraftAdapter
            layoutManager = LinearLayoutManager(this@MyDraftActivity)
        }

        // collectLatest cancels a still-suspended submitData when newer paging data arrives.
        // finishRefresh is only called here, so a pull-to-refresh ends when the flow emits.
        lifecycleScope.launch {
            mViewModel.myDraftListFlow.collectLatest {
                binding.srlMyDraft.finishRefresh()
                myDraftAdapter.submitData(it)
            }
        }

        with(binding.srlMyDraft) {
            // Load-more on this layout is switched off, so it only drives refresh.
            setEnableLoadMore(false)
            setEnableAutoLoadMore(false)
            setEnableNestedScroll(true)
            setEnableHeaderTranslationContent(true)
        }
    }


    private val myDraftAdapter = MyDraftAdapter { draftBean, type ->
        when(type) {
            MyDraftClickType.Normal -> startPreview(draftBean)
            MyDraftClickType.Delete -> showDeleteDialog(draftBean)
            MyDraftClickType.Edit -> startToEdit(draftBean)
        }
    }

    private fun initListener() {
        binding.srlMyDraft.setOnRefreshListener {
            // The indicator this starts is stopped by the collector set up in initView.
            myDraftAdapter.refresh()
        }

       mViewModel.viewEvents.observerEvent(this) {
           when (it) {
               is MyDraftUIEvent.ShowDeleteResult -> {
                   handleDeleteDraft(it.message)
               }
           }
       }
    }

    private fun handleDeleteDraft(result: String?) {
        // A null message shows nothing.
        result?.let { ToastUtils.show(it) }
    }

    /**
     * 预览草稿
     */
    private fun startPreview(draftBean: Draft) {
        // Preview and edit both open a web page keyed by the draft id as a string; they differ
        // only in URL and title.
        JumpUtils.toWebActivity(
            this,
            UrlConfig.previewCaseDetailUrl(draftBean.id.toString()),
            "预览案例详情",
            false
        )
    }

    /**
     * 编辑草稿
     */
    private fun startToEdit(draftBean: Draft) {
        JumpUtils.toWebActivity(
            this,
            UrlConfig.draftEditCaseUrl(draftBean.id.toString()),
            "草稿编辑案例",
            false
        )
    }

    /**
     * 弹出删除提示对话框
     */
    private fun showDeleteDialog(draftBean: Draft) {
        val dialog = PCAlertDialog.newInstance(
            "确定要删除案例?",
            "提示",
            "确定",
            "取消",
            false
        )

        dialog.setOnAlertDialogClickListener(object : OnAlertDialogClickListener {
            override fun onOkClick() {
                // Only the OK button leads to deletion; nothing is bound to the cancel button
                // here.
                mViewModel.deleteDraft(draftBean)
            }
        })

        dialog.show(supportFragmentManager, "AlertDialog")
    }
}
