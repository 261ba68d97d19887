/*
 * Shows the user's chat conversations in a pull-to-refresh list that pages by a timestamp cursor.
 * onResume and pull-to-refresh go through loadRequestData, which for a designer with the consult
 * switch closed shows a notice instead of fetching. Otherwise, requestData(false) clears the list
 * and restarts the cursor at 0. Load-more calls requestData(true) directly, which keeps the list
 * and continues from the last returned time.
 */
package cn.com.fentara.magazine.modul.designer.chat

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.databinding.ActivityChatLayoutBinding
import cn.com.fentara.magezine.base.BaseActivity
import com.pc.im.sdk.helper.IMMgr
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.rong.imlib.model.Conversation

class ChatListActivity : BaseActivity() {

	private val binding by lazy {
		ActivityChatLayoutBinding.inflate(layoutInflater)
	}

	private var dataList: ArrayList<Conversation>? = null
	private var adapter: ChatListAdapter? = null // 聊天列表适配器
	/**
	 * A value of 0 means the first page. After each successful fetch it takes the time from the
	 * callback and uses it as the next cursor.
	 */
	private var pageTimeStamp: Long = 0L // 分页查询的时间戳
	private val noDataWarn = "暂无聊天哦" // 无数据展示语
	private val closeImWarn = "您暂未打开客户咨询开关，请前往个人中心打开咨询开关，与用户进行互动吧~" // 关闭咨询开关后的提示语

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		initView()
	}

	private fun initTop() {
		val title = if (UserManager.isDesigner()) "客户咨询" else "我的咨询"
		binding.mHeaderLayout.setTitle(title)
		binding.mHeaderLayout.showDivider(true)
		binding.mHeaderLayout.setBackClickListener {
			onBackPressedDispatcher.onBackPressed()
		}
	}

	private fun initView() {
		initTop()
		binding.mChatRv.layoutManager = LinearLayoutManager(this)
		dataList = ArrayList()
		adapter = ChatListAdapter(this, dataList!!)
		binding.mChatRv.adapter = adapter

		binding.mSmart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
			override fun onLoadMore(refreshLayout: RefreshLayout) {
				requestData(true)
			}

			override fun onRefresh(refreshLayout: RefreshLayout) {
				// Pull-to-refresh re-checks the consult switch, while load-more skips that check.
				loadRequestData(true)
			}
		})
	}

	override fun onResume() {
		super.onResume()
		// Reloads from the first page every time the screen comes back to the foreground.
		loadRequestData(false)
	}

	private fun loadRequestData(isRefresh: Boolean) {
		if (dataList == null) {
			dataList = ArrayList()
		}
		val loginCacheModel = UserManager.getLoginAccount()
		// Nothing is requested when there is no logged-in account.
		loginCacheModel?.let {
			// 如果是设计师，且开关关闭，则给无数据提示，不请求数据
			if (it.designer && (loginCacheModel == null || loginCacheModel.closeIm)) {
				if (loginCacheModel.designer) {
					setNoDataView(closeImWarn, true)
					// Only pull-to-refresh has a running indicator to stop, because onResume
					// passes false.
					if (isRefresh) {
						binding.mSmart.finishRefresh()
						binding.mSmart.finishLoadMore()
					}
					return
				}
			}

			requestData(false)
		}

	}

	private fun setNoDataView(noDataText: String?, isNoData: Boolean) {
		// A null or empty text keeps the previous message and only toggles visibility.
		if (!noDataText.isNullOrEmpty()) {
			binding.tvNoData.text = noDataText
		}
		binding.tvNoData.visibility = if (isNoData) View.VISIBLE else View.GONE
	}

	fun requestData(isLoadMore: Boolean) {
		// A fresh load empties the list and resets the cursor, so the fetch starts over from the
		// first page.
		if (!isLoadMore) {
			dataList?.clear()
			pageTimeStamp = 0L
		}
		IMMgr.getInstance().getConversationListByPage(pageTimeStamp) { success, data, code, time ->
			if (success) {
				if (data != null && data.isNotEmpty()) {
					dataList?.addAll(data)
					setNoDataView(noDataWarn, false)
				} else {
					// The empty notice appears only while the cursor is still 0, meaning the very
					// first page came back empty.
					if (isLoadMore) binding.mSmart.finishLoadMoreWithNoMoreData()
					// 没有数据
					if (pageTimeStamp == 0L) setNoDataView(noDataWarn, true)
				}
				// The cursor moves only on success, so after a failure the next load-more asks for
				// the same page.
				pageTimeStamp = time
			}
			// Runs whether or not the call succeeded: the list is redrawn and both indicators
			// stop.
			adapter?.notifyDataSetChanged()
			binding.mSmart.finishRefresh()
			binding.mSmart.finishLoadMore()
		}
	}
}
