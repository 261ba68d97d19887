/*
 * Shows the user's cases as a paged list filtered by status tabs, with a header row that opens a
 * publish popup and a trailing empty-state row. The view model holds the tab, list, total and
 * no-more state. The fragment passes refresh, load-more and tab taps to it and redraws itself from
 * its LiveData. Editing happens in a web page, and a WebViewFinishBean with a non-empty target
 * reloads the list from the first page. The popup's scan action checks camera permission, scans a
 * QR code and posts a matching login URL to the server.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.api.CommonService
import cn.com.fentara.magazine.common.callback.ManagementCaseCallBack
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.ToastUtil
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.web.data.WebViewFinishBean
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.databinding.FragmentManagementCaseBinding
import cn.com.fentara.magazine.eventbus.EventBusLifecycleObserver
import cn.com.fentara.magazine.modul.personal.bean.ManagementCaseBean
import cn.com.fentara.magazine.modul.widget.PublishPopupWindow
import cn.com.fentara.magazine.network.RetrofitManager
import cn.com.fentara.magezine.ui.recyclerview.LinearSpacingItemDecoration
import cn.com.fentara.zxing.ScanQrCode
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ManagementCaseFragment : Fragment(){
    private val mViewModel: ManagementCaseViewModel by viewModels()
    private var _binding: FragmentManagementCaseBinding? = null
    /**
     * Registered while the fragment is constructed, because activity-result launchers must be
     * registered before the fragment starts. A null result returns with no feedback, and a blank
     * one shows a failure toast.
     */
    private val handlerQrCode = registerForActivityResult(ScanQrCode()) {
        if (it == null) return@registerForActivityResult
        if (it.isBlank()) {
            ToastUtils.show("扫码失败")
        } else {
            // Only the passport's own login page gets the signed-in request.
            if (it.contains("qrLogin.jsp") && HttpConfig.isPassportHost(it)) {//扫码登录
                postLoginReuest(it)
            }
        }
    }
    /**
     * Created on the first publish tap and reused after that.
     */
    private var publishPopupWindow: PublishPopupWindow? = null
    /**
     * Receives the case total. It is set by the host through setCallBack and may stay null, so it
     * is only used through a safe call.
     */
    private var caseCallBack: ManagementCaseCallBack? = null
    /**
     * Valid only between onCreateView and onDestroyView. Calling it outside that window throws a
     * NullPointerException.
     */
    private fun binding() = _binding!!
    /**
     * Assigned in initView. The caseList observer in observe() depends on it already being set.
     */
    private lateinit var adapter: ManagementCaseAdapter
    private lateinit var noDataAdapter: NoDataAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached in onCreate, so it follows the fragment's own lifecycle rather than the view
        // lifecycle.
        lifecycle.addObserver(EventBusLifecycleObserver)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentManagementCaseBinding.inflate(inflater, container, false)
        return binding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initView creates the adapters that observe() feeds.
        initView()
        initListener()
        observe()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. Any later binding() call throws.
        _binding = null
    }

    fun setCallBack(callBack: ManagementCaseCallBack){
        caseCallBack = callBack
    }
    private fun initView(){
        binding().rvCase.layoutManager = LinearLayoutManager(context)
        binding().rvCase.addItemDecoration(LinearSpacingItemDecoration(requireContext(), 10f))
        adapter = ManagementCaseAdapter(requireContext()){
            adapterClick(it)
        }
        val headerAdapter =  HeaderAdapter("发布新案例") {
            publishView()
        }
        noDataAdapter = NoDataAdapter()
        // Rows run header first, then cases, then the no-data row, so position 0 is always the
        // header.
        val concatAdapter = ConcatAdapter(headerAdapter, adapter, noDataAdapter)
        binding().rvCase.adapter = concatAdapter
    }

    private fun publishView(){
        if (publishPopupWindow == null) {
            publishPopupWindow = PublishPopupWindow(activity)
        }
        // Set on every show because the same popup instance is reused.
        publishPopupWindow!!.setFromDesignerApply(false)
        publishPopupWindow!!.show()
        // The listener is replaced on each show. jumpToCaptureActivity is passed as the action to
        // run after the camera permission check.
        publishPopupWindow!!.setPublishPopupInterface {
            //扫一扫
            SelectPhotoBottomSheet.checkHashShowPermissionDialog(
                PermissionX.init(this),
                Manifest.permission.CAMERA,
                getString(R.string.scan_camera_permission),
                requireActivity(),
                ::jumpToCaptureActivity
            )
        }
    }
    private fun jumpToCaptureActivity(){
        // The scan contract takes no input, so null is passed.
        handlerQrCode.launch(null)
    }

    fun adapterClick(item: ManagementCaseBean.ResultList){
        // Status 1 is the code the under-review tab uses. Tapping such an item does nothing.
        if(item.status == 1)return
        startToEdit(item)
    }
    private fun startToEdit(item: ManagementCaseBean.ResultList){
        JumpUtils.toWebActivity(requireActivity(), UrlConfig.draftEditCaseUrl(item.caseId), "草稿编辑案例", false)
    }

    private fun initListener(){
        binding().mSmart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // noMore is read with !!, so it must already hold a value before the first
                // load-more gesture. When it is true, only the loading indicator is closed.
                if (!mViewModel.noMore.value!!)
                    loadData(false)
                else
                    binding().mSmart.finishLoadMore()
            }
        })
        // Tab codes are -10 for all, 0 for draft, 2 for review, 1 for under review and -1 for
        // review failed. observe() uses the same codes to mark the selected tab.
        binding().caseStatus.tvAll.setOnClickListener {
            clickTab(-10)
        }
        binding().caseStatus.tvDraft.setOnClickListener {
            clickTab(0)
        }
        binding().caseStatus.tvReview.setOnClickListener {
            clickTab(2)
        }
        binding().caseStatus.tvUnderReview.setOnClickListener {
            clickTab(1)
        }
        binding().caseStatus.tvReviewFail.setOnClickListener {
            clickTab(-1)
        }
    }

    private fun clickTab(i: Int) {
        mViewModel.changeTab(i)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebViewFinishBean(event: WebViewFinishBean) {
        // Events without a target are ignored. Any other target triggers a reload with isFirst
        // true.
        if (event.target.isNullOrEmpty())
            return
        loadData(true)
    }
    fun loadData(isFirst: Boolean){
        mViewModel.caseListByStatus(isFirst)
    }

    private fun observe(){
        mViewModel.tab.observe(viewLifecycleOwner){
            binding().caseStatus.tvAll.isSelected = (it == -10)
            binding().caseStatus.tvDraft.isSelected = (it == 0)
            binding().caseStatus.tvReview.isSelected = (it == 2)
            binding().caseStatus.tvUnderReview.isSelected = (it == 1)
            binding().caseStatus.tvReviewFail.isSelected = (it == -1)
            // Position 0 is the header row, so the list returns to its top after a tab change.
            binding().rvCase.scrollToPosition(0)
        }
        mViewModel.total.observe(viewLifecycleOwner){
            // The total appears only on the all-tab label and is also forwarded to the callback
            // when one is set.
            binding().caseStatus.tvAll.text = "全部风格 $it"
            caseCallBack?.caseTotal(it)
        }
        mViewModel.noMore.observe(viewLifecycleOwner){
            if(it){
                binding().mSmart.finishLoadMoreWithNoMoreData()
            } else {
                binding().mSmart.resetNoMoreData()
            }
        }
        mViewModel.caseList.observe(viewLifecycleOwner){
            // Every list emission ends both the refresh and the load-more indicators, because the
            // observer cannot tell which gesture started the load. An empty list turns on the
            // no-data row.
            setNoDataView(it.isEmpty())
            adapter.submitList(it)
            binding().mSmart.finishRefresh()
            binding().mSmart.finishLoadMore()
        }
    }

    private fun setNoDataView(b: Boolean) {
        noDataAdapter.changeNoData(b)
    }

    private fun postLoginReuest(url: String) {
        RetrofitManager.getApiService(
            HttpConfig.URL_MROBOT,
            CommonService::class.java
        ).postCommon(url)
            .enqueue(object : Callback<Any?> {
                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    try {
                        // The body arrives as Any, so it is re-serialized with Gson and parsed as
                        // a JSONObject to read status and msg. A null body becomes "null", which
                        // JSONObject rejects, so the catch shows the fallback toast.
                        val result = Gson().toJson(response.body())
                        val json = JSONObject(result)
                        val status = json.optInt("status")
                        val msg = json.optString("msg")
                        // A missing status reads as 0 through optInt and counts as failure. Both
                        // branches show the server's msg.
                        if (status != 1) {
                            ToastUtil.showShort(msg)
                            return
                        } else {
                            ToastUtil.showShort(msg)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtil.showShort("登录失败")
                    }
                }

                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    // A network failure is only logged, and the user sees no toast.
                    LogUtils.d("发送验证码失败=" + throwable.message)
                }
            })
    }
}
