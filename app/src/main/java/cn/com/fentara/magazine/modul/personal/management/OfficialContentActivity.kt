/*
 * Shows a paged list of article records from OfficialContentViewModel, with pull-to-refresh and
 * load-more, and lets the user add a record to their feed after confirming a dialog. onCreate sets
 * up the views and the refresh listener, requests page 1 and then attaches the observers. loadData
 * picks the page from isLoadMore, and the articleData observer either replaces or appends rows in
 * dataList, which the adapter shares. A click on the add button stores the record in mRecords and
 * its row in mPos, so that the addOrDeleteCms observer can flip that record's state and redraw its
 * row.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.databinding.ActvityOfficialContentBinding
import cn.com.fentara.magazine.modul.personal.bean.DesignerArticleListBean
import cn.com.fentara.magazine.modul.widget.OnAlertDialogClickListener
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import cn.com.fentara.magezine.base.BaseActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.LazyThreadSafetyMode

class OfficialContentActivity : BaseActivity() {
    /**
     * This is the same list instance the adapter receives, so changing it here and then calling
     * notify is what updates the screen.
     */
    private var dataList = ArrayList<DesignerArticleListBean.Records>()
    private var adapter: OfficialContentAdapter? = null
    /**
     * This is the last requested page: it goes up on load-more, is reset to 1 on refresh, and is
     * decremented again when a load-more request fails.
     */
    private var pageNo = 1
    private var isLoadMore = false
    /**
     * This is set only from a refresh response. Load-more stops requesting once dataList.size
     * reaches it.
     */
    private var total = 0
    private var noDataWarn = "暂无内容"
    private val mViewModel: OfficialContentViewModel by viewModels()
    private val binding: ActvityOfficialContentBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvityOfficialContentBinding.inflate(layoutInflater)
    }
    /**
     * These are set on click and confirm. They tell the addOrDeleteCms observer which record and
     * row to update.
     */
    private var mRecords: DesignerArticleListBean.Records? = null
    private var mPos=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
        initListener()
        // isLoadMore starts false, so this first request is for page 1.
        loadData()
        observe()
    }

    private fun initView() {
        binding.mHeadLayout.setTitle("官方内容")
        binding.mHeadLayout.showDivider(false)
        binding.mHeadLayout.setBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.rvOfficial.layoutManager = LinearLayoutManager(this)
        adapter = OfficialContentAdapter(this, dataList)
        binding.rvOfficial.adapter = adapter
        adapter?.setListener {
            adapterClick(it)
        }
    }

    private fun adapterClick(it: View) {
        val pos =it.getTag(R.id.official_content_pos) as Int
        val type =it.getTag(R.id.official_content_type) as Int
        val item =it.getTag(R.id.official_content_item) as DesignerArticleListBean.Records
        // The row is recorded before branching on type, so it matches the item a later add
        // response updates.
        mPos=pos
        // 1: add-status button, 2: content item
        when(type){
            1->{
                showDialog(item)
            }
            2->{
                // A record with an empty url does nothing when clicked.
                if (item.url.isEmpty())
                    return
                JumpUtils.toWebActivity(this,item.url,"",true)
            }
        }
    }

    private fun showDialog(item: DesignerArticleListBean.Records) {
        // Records that are already added return here, so the dialog is shown only for records that
        // are not yet added.
        if (item.isAdd)
            return
        val dialog = PCAlertDialog.newInstance("添加后，可以在你的 APP、小程序、PChouse官网「个人主页→动态 」位置查看！", "提醒")
        dialog.setOnAlertDialogClickListener(object :OnAlertDialogClickListener{
            override fun onOkClick() {
                // The record is stored before the request so the success observer knows which
                // object to flip.
                mRecords=item
                mViewModel.addOrDeleteCms(item.contentId,if (item.isAdd) "del" else "add")
            }
        })
        dialog.show(supportFragmentManager, "AlertDialog")
    }

    private fun initListener() {
        binding.mSmart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with total 25 and 25 rows loaded, this only stops both spinners and
                // sends no request.
                if (total == dataList.size) {
                    binding.mSmart.finishLoadMore()
                    binding.mSmart.finishRefresh()
                    return
                }
                isLoadMore = true
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isLoadMore = false
                loadData()
            }
        })
    }

    private fun loadData() {
        // For example, after pages 1 and 2, load-more requests page 3, while refresh requests page
        // 1 again.
        if (isLoadMore) pageNo++ else pageNo = 1
        mViewModel.designerArticleList(pageNo)
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun observe() {
        mViewModel.articleData.observe(this) {
            // A refresh replaces the list and takes the total from this response. A load-more
            // keeps the earlier total.
            if (!isLoadMore) {
                dataList.clear()
                total = it.total
            }
            binding.mSmart.finishLoadMore()
            binding.mSmart.finishRefresh()
            // This is the index where new rows begin. For example, with 20 rows and 10 new
            // records, it calls notifyItemRangeInserted(20, 10).
            val start = dataList.size
            it.records?.let { it1 -> dataList.addAll(it1) }
            if (!isLoadMore)
                adapter?.notifyDataSetChanged() else adapter?.apply {
                notifyItemRangeInserted(start, it.records?.size ?: 0)
            }
            // The empty placeholder appears only when page 1 has null or empty records. Later
            // empty pages keep the list visible.
            if (pageNo == 1){
                if (it.records==null) {
                    setNoDataView(noDataWarn, true)
                    return@observe
                }
                if (it.records?.size==0) {
                    setNoDataView(noDataWarn, true)
                    return@observe
                }
            }
            setNoDataView(noDataWarn, false)
        }

        mViewModel.addOrDeleteCms.observe(this){
            // The stored record's isAdd is flipped, the same object is put back at mPos, and only
            // that row is redrawn, so its label and background update.
            mRecords?.isAdd = !mRecords?.isAdd!!
            dataList.removeAt(mPos)
            dataList.add(mPos, mRecords!!)
            adapter?.notifyItemChanged(mPos)

        }
        mViewModel.articleDataCmsError.observe(this){
            // After a failed load-more, the page number is rolled back so the next attempt asks
            // for the same page. After a failed refresh, the placeholder is shown only for page 1.
            if (!isLoadMore)
                binding.mSmart.finishRefresh()
            else {
                binding.mSmart.finishLoadMore()
                pageNo--
                return@observe
            }
            if (pageNo!=1)
                return@observe
            // The default text is used when the error has no message.
            if (it.msg.isNullOrEmpty())
                setNoDataView("暂无内容", true)
            else setNoDataView(it.msg?:"", true)
        }
        mViewModel.addOrDeleteCmsError.observe(this){
            // On failure the record is left unchanged and only a toast is shown.
            ToastUtils.show("服务器繁忙，请稍后再试！")
        }
    }

    /**
     * An empty text keeps the placeholder's previous text. The list and the placeholder are always
     * shown one at a time.
     */
    private fun setNoDataView(noDataText: String, isNoData: Boolean) {
        if (noDataText.isNotEmpty())
            binding.noData.text = noDataText
        binding.noData.visibility=if (isNoData) View.VISIBLE else View.GONE
        binding.rvOfficial.visibility=if (isNoData) View.GONE else View.VISIBLE
    }
}
