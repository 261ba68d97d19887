/*
 * Shows the user's paged list of system notices with pull-to-refresh and load-more, and opens a
 * tapped notice's link in a web page. onCreate builds the views, registers the listeners and
 * observers, marks all notices read, then requests page 1. The fields pageNo, isLoadMore and total
 * are shared by loadData and both observers: loadData sets the page, and the observers use
 * isLoadMore to decide whether to replace or append rows, or to roll the page back after an error.
 */
package cn.com.fentara.magazine.modul.personal.setting.msg

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.databinding.ActivityNewMyMessageBinding
import cn.com.fentara.magazine.modul.personal.setting.msg.bean.NewMyMsgListBean
import cn.com.fentara.magezine.base.BaseActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.LazyThreadSafetyMode

class NewMyMessageActivity : BaseActivity() {

  private val mViewModel by viewModels<NewMyMsgViewModel>()

  var dataList = ArrayList<NewMyMsgListBean.RecordsBean>()
  var adapter: NewMyMessageAdapter? = null
  private var noDataWarn = "暂无消息"
  private var pageNo = 1
  private var isLoadMore = false
  private var total = 0
  /**
   * Built on first access; NONE skips locking, as the binding is only touched from main-thread
   * lifecycle and callback code.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE){
    ActivityNewMyMessageBinding.inflate(
      layoutInflater
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    initView();
    initListener()
    observe();
    // Sent before the first list request, so the two calls run in this order.
    mViewModel.readAllSysnotice() //一进来触发已读所有通知操作
    loadData();
  }

  private fun initTop() {
    binding.mHeaderLayout.setTitle("我的消息")
    binding.mHeaderLayout.showDivider(false)
    binding.mHeaderLayout.setBackClickListener {
      onBackPressedDispatcher.onBackPressed()
    }
  }

  private fun initView() {
    initTop()
    // The adapter is given the same dataList that the observer clears and fills before calling
    // notifyDataSetChanged.
    adapter = NewMyMessageAdapter(this, dataList)
    binding.mMsgRv.layoutManager = LinearLayoutManager(this)
    binding.mMsgRv.adapter = adapter
    adapter!!.setListener { v: View? ->
      v?.getTag(R.id.new_msg_pos)
      // The item is the row's bean, tagged onto the clicked view by the adapter's
      // setNeMsgClickTag.
      val ttt = v?.getTag(R.id.new_msg_item) as NewMyMsgListBean.RecordsBean
      if (ttt.contentUrl.isEmpty()) {
        ToastUtils.show("跳转地址为空，不能跳转")
      } else {
        val title: String
        title = if (ttt.title.isNotEmpty()) {
          ttt.title
        } else {
          // Without a title, the text between the first "[" and the first "]" after it is used.
          // For example, "a[Sale]b" gives "Sale".
          val open = ttt.sysnoticeContent.indexOf("[")
          // The search for "]" starts at the "[" position, so a "]" only before it gives -1 and
          // the whole content is used, e.g. "]a[" stays "]a[".
          val close = ttt.sysnoticeContent.indexOf("]", open)
          if (open >= 0 && close >= 0) {
            ttt.sysnoticeContent.substring(open + 1, close)
          } else {
            ttt.sysnoticeContent
          }
        }
        JumpUtils.toWebActivity(
          this,
          ttt.contentUrl,
          title,
          true
        )
      }
    }
  }

  private fun initListener() {
    binding.mSmart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
      override fun onRefresh(refreshLayout: RefreshLayout) {
        isLoadMore = false;
        loadData();
      }

      override fun onLoadMore(refreshLayout: RefreshLayout) {
        // When every record reported by the server is already listed, no request is made and the
        // spinners are just stopped.
        if (total == dataList.size) {
          binding.mSmart.finishLoadMore()
          binding.mSmart.finishRefresh()
        } else {
          isLoadMore = true;
          loadData();
        }
      }
    })
  }

  /**
   * 设置没有数据
   *
   * @param noDataText
   */
  private fun setNoDataView(noDataText: String?, isNoData: Boolean) {
    if (!TextUtils.isEmpty(noDataText)) {
      binding.tvNoData.setText(noDataText)
    }
    // The text is changed only when a non-empty one is given; otherwise the previous text stays.
    binding.tvNoData.setVisibility(if (isNoData) View.VISIBLE else View.GONE)
  }

  private fun loadData() {
    if (isLoadMore) {
      // The page moves forward before the request; the error observer moves it back, so a failed
      // load-more asks for the same page next time.
      pageNo++;
    } else {
      pageNo = 1;
    }
    mViewModel.bipSysnoticeList(pageNo)
  }

  private fun observe() {
    mViewModel.newMsgData
      .observe(this) {
        // Refresh replaces the rows and load-more appends them.
        if (!isLoadMore)
          dataList.clear()
        total = it.total
        binding.mSmart.finishLoadMore()
        binding.mSmart.finishRefresh()
        it.records?.let { it1 -> dataList.addAll(it1) }
        adapter?.notifyDataSetChanged()
        // The empty view is shown only for an empty first page; an empty later page keeps the
        // existing rows and hides it.
        if (pageNo == 1) {
          if (it.records == null) {
            setNoDataView(noDataWarn, true)
            return@observe
          }
          if (it.records!!.size == 0) {
            setNoDataView(noDataWarn, true)
            return@observe
          }
        }
        setNoDataView(noDataWarn, false)

      }
    mViewModel.errorLiveData.observe(this) {
      // A failed refresh shows the server message, or the default text when it is empty, in the
      // empty view.
      if (!isLoadMore) binding.mSmart.finishRefresh()
      if (isLoadMore) {
        pageNo--
        binding.mSmart.finishLoadMore()
        return@observe
      }
      if (it.msg.isEmpty()) {
        setNoDataView("暂无消息", true)
      } else {
        setNoDataView(it.msg, true)
      }
    }

  }
}
