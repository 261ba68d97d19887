/*
 * Shows a paged designer list with filter tabs, a city picker, search and chat entries, driven by
 * DesignerViewModel through dispatched actions and observed state. Location results, picked cities
 * and network recovery each send actions back into the view model. The paging flow is collected
 * into designerAdapter, whose load states switch between the list, a loading animation and a
 * status message. Actions that need a signed-in user go through loginOrDoAction, which records a
 * request code; the login-state collector started in init then runs that action once after login.
 */
package cn.com.fentara.magazine.modul.designer

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.graphics.Insets
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.baidulocation.LocationHelper
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.manager.HistoryManager
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.sensor.SensorsUtils
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.web.handler.SaveDataToLocalHandler
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.common.widget.paging.FooterAdapter
import cn.com.fentara.magazine.databinding.FragmentDesignerLayoutBinding
import cn.com.fentara.magazine.domain.observeState
import cn.com.fentara.magazine.modul.city.PickCity
import cn.com.fentara.magazine.modul.designer.adapter.DesignerAdapter
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel
import cn.com.fentara.magazine.modul.designer.data.entity.TopViewBean
import cn.com.fentara.magazine.modul.designer.data.entity.hasName
import cn.com.fentara.magazine.modul.designer.view.DesignerTopListView
import cn.com.fentara.magazine.modul.designer.view.DesignerTopState
import cn.com.fentara.magazine.modul.designer.view.DesignerTopView
import cn.com.fentara.magazine.modul.home.data.CasePreloadModel
import cn.com.fentara.magazine.modul.home.data.toCasePreloadModel
import cn.com.fentara.magezine.ui.recyclerview.LinearSpacingItemDecoration
import cn.com.fentara.magezine.util.NetworkUtil
import cn.com.fentara.magezine.util.OnWindowInsetsListener
import cn.com.fentara.magezine.util.SystemBarUtil
import cn.com.fentara.magezine.util.checkHasPermissions
import cn.com.fentara.magezine.util.getDrawableCompat
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint
import kotlin.properties.Delegates
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

@AndroidEntryPoint
class DesignerFragment : Hilt_DesignerFragment() {

    companion object {
        private const val TAG = "DesignerFragment"
    }

    /**
     * Created in onViewCreated, then used by the list binding, the refresh listener and the
     * network callback.
     */
    internal lateinit var designerAdapter: DesignerAdapter
    private val mViewModel: DesignerViewModel by viewModels()
    private var _binding: FragmentDesignerLayoutBinding? = null
    /**
     * Valid only between onCreateView, which sets _binding, and onDestroyView, which clears it.
     */
    internal val binding get() = _binding!!
    private lateinit var myLocationListener: LocationHelper
    private lateinit var designerTopListView: DesignerTopListView
    /**
     * Cleared at the end of fetchData's first pass, but stays true when fetchData returns early
     * after showing the permission dialog, so the next tap checks again.
     */
    private var isFirstClickTab = true
    /**
     * Designer waiting for a chat. It is kept across a login so talkToDesigner can use it when it
     * runs later from the login collector, and it is cleared once the chat screen opens.
     */
    private var clickDesigner: DesignerModel.Designer? = null
    /**
     * Pending action code: 0 means none. loginOrDoAction sets it to requestAskService or
     * requestTalkToDesigner.
     */
    internal var requestCode = 0
    internal val requestAskService = 1
    internal val requestTalkToDesigner = 2

    private var statusBarHeight: Int by StatusBarHeightDelegate(0, this)

    /**
     * A null result leaves the current city unchanged; any other value becomes the selected city.
     */
    private val pickCity = registerForActivityResult(PickCity()) {
        if (it != null) {
            mViewModel.dispatch(DesignerViewAction.ChangeCityName(it))
        }
    }

    /**
     * Started in the initializer, so the collector exists before onCreate.
     * repeatOnLifecycle(CREATED) restarts the collection each time the fragment reaches CREATED.
     */
    init {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Runs the pending action once the user has logged in
                UserManager.loginState.collect { isLogin ->
                    if (isLogin) {
                        // Example: a logged-out user taps the phone icon, so requestCode is 1;
                        // when login turns true, askServices runs here.
                        when (requestCode) {
                            requestAskService -> askServices()
                            requestTalkToDesigner -> talkToDesigner()
                        }
                        // one login runs the asked action once
                        requestCode = 0
                    }
                }
            }
        }
    }

    /**
     * ConnectivityManager calls onAvailable off the main thread, so the adapter refresh and the
     * top-data reload are posted to the main looper.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Handler(Looper.getMainLooper()).post {
                designerAdapter.refresh()
                mViewModel.dispatch(DesignerViewAction.RefreshTopData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this lifecycle, so the list and top data reload whenever a network becomes
        // available.
        NetworkUtil.networkChangeCallback(requireContext(), lifecycle, networkCallback)

        // Only non-null locations are handled. The raw city is uploaded first, then a trailing '市'
        // character is removed, and the shortened name becomes the selected city.
        myLocationListener = LocationHelper(requireContext(), lifecycle) { location ->
            location?.let {
                var cityName = it.city
                SafeManager.uploadCollectUserInfo("gpsPosition" to cityName)
                if (cityName.last() == '市') {
                    cityName = cityName.substring(0, cityName.length - 1)
                }
                mViewModel.dispatch(DesignerViewAction.ChangeCityName(cityName))
            }
        }
        // Registered as a lifecycle observer. It does not fetch until startGetLocation enables it.
        lifecycle.addObserver(myLocationListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Records the top inset each time the window insets change, through the
        // StatusBarHeightDelegate-backed property.
        SystemBarUtil.of(this).windowInset(
            requireActivity().window.decorView,
            object : OnWindowInsetsListener {
                override fun insetChange(inset: Insets) {
                    statusBarHeight = inset.top
                }
            })
        _binding = FragmentDesignerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First callback, for a case item: saves it to history, stores it as preload JSON under
        // houseCaseListData, then opens its URL, using an empty string when the URL is null. The
        // second callback is the chat click. The trailing lambda opens the designer's home page
        // titled with their name.
        designerAdapter = DesignerAdapter({
            HistoryManager.saveHistory(it)
            SaveDataToLocalHandler.saveWebLocalData(
                "houseCaseListData" to Json.encodeToString(CasePreloadModel.serializer(), it.toCasePreloadModel())
            )

            JumpUtils.toWebActivity(
                requireActivity(),
                it.url ?: "",
                webTitle = "设计师列表"
            )
        }, {
            // Stored before the login check, so talkToDesigner still finds the designer if it runs
            // after a login.
            clickDesigner = it
            SensorsManager.senPChouseOnlineClick(it.accountId)
            loginOrDoAction(requestTalkToDesigner) {
                talkToDesigner()
            }
        })
        {
            JumpUtils.toWebActivity(
                requireActivity(),
                UrlConfig.userHomeUrl(it.accountId),
                it.name
            )
        }
        // Runs after the adapter exists, because bindDesignerList attaches it to the RecyclerView.
        bind(binding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun bind(binding: FragmentDesignerLayoutBinding) {
        // Only pull-to-refresh is enabled here; further pages come from paging through the adapter
        // and its footer.
        binding.mSmart.setEnableLoadMore(false)
        binding.mSmart.setOnRefreshListener {
            loadDataList()
            SensorsUtils.track("PChouseDesignerTableExposure")
        }
        // The top bar and filter tabs are bound before the list, which then starts collecting
        // pages.
        bindTop(binding)
        bindTopOption(binding)
        bindDesignerList(binding)
    }

    private fun bindTop(binding: FragmentDesignerLayoutBinding) {
        bindLocation(binding)
        binding.tvDesignerSearch.setOnThrottleClickListener {
            JumpUtils.toSearchMain("设计师")
        }
        binding.ivCallPhone.setOnThrottleClickListener {
            loginOrDoAction(requestAskService) {
                askServices()
            }
        }
    }

    private fun bindTopOption(binding: FragmentDesignerLayoutBinding) {
        designerTopListView = DesignerTopListView(requireContext())
        // On dismiss, every tab is redrawn from the current state, so a tab shown as Choosing
        // returns to Selected or None.
        designerTopListView.setOnDismissListener {
            with(mViewModel.viewState.value) {
                updateTopView(binding.dtvExperience, this.selectExperience)
                updateTopView(binding.dtvStyle, this.selectStyle)
                updateTopView(binding.dtvSkill, this.selectType)
                updateTopView(binding.dtvPrice, this.selectPrice)
            }
        }

        binding.dtvExperience.setOnItemClick {
            // The last argument is the type index passed to ChangeSelectItem: 0 for experience, 1
            // for style, 2 for skill/type and 3 for price.
            showPopupView(it, mViewModel.viewState.value.experienceList, 0)
        }
        binding.dtvStyle.setOnItemClick {
            showPopupView(it, mViewModel.viewState.value.styleList, 1)
        }
        binding.dtvSkill.setOnItemClick {
            showPopupView(it, mViewModel.viewState.value.typeList, 2)
        }
        binding.dtvPrice.setOnItemClick {
            showPopupView(it, mViewModel.viewState.value.priceList, 3)
        }

        // Each selection observer redraws its tab and reports the chosen name through setSenTag.
        with(mViewModel.viewState) {
            observeState(viewLifecycleOwner, DesignerViewState::selectExperience) {
                updateTopView(binding.dtvExperience, it)
                setSenTag(it?.name)
            }

            observeState(viewLifecycleOwner, DesignerViewState::selectStyle) {
                updateTopView(binding.dtvStyle, it)
                setSenTag(it?.name)
            }

            observeState(viewLifecycleOwner, DesignerViewState::selectType) {
                updateTopView(binding.dtvSkill, it)
                setSenTag(it?.name)
            }

            observeState(viewLifecycleOwner, DesignerViewState::selectPrice) {
                updateTopView(binding.dtvPrice, it)
                setSenTag(it?.name)
            }
        }
    }

    /**
     * A bean that passes hasName shows its name as Selected. Otherwise the text is cleared and the
     * state is reset to None.
     */
    private fun updateTopView(view: DesignerTopView, item: TopViewBean?) {
        if ( item.hasName) {
            view.changeText(item?.name)
            view.changeStatus(DesignerTopState.Selected)
        } else {
            view.changeText(null)
            view.changeStatus(DesignerTopState.None)
        }
    }

    private fun bindLocation(binding: FragmentDesignerLayoutBinding) {
        with(binding) {
            mViewModel.viewState.observeState(viewLifecycleOwner, DesignerViewState::cityName) {
                mLocationTv.text = it
            }

            mLocationTv.setOnThrottleClickListener {
                // The picker opens only when fetchData returns true. On a first tap without the
                // location permission, and with no prompt in the last day, the permission dialog
                // shows instead.
                if (this@DesignerFragment.fetchData()) {
                    pickCity.launch(mViewModel.viewState.value.cityName)
                }
            }
        }
    }

    private fun bindDesignerList(binding: FragmentDesignerLayoutBinding) {
        val designerRv = binding.mDesignerRv
        designerRv.layoutManager = LinearLayoutManager(requireContext())
        designerRv.addItemDecoration(
            LinearSpacingItemDecoration(
                requireContext(),
                15f
            )
        )
        // The footer's retry asks the adapter to retry the failed load.
        designerRv.adapter =
            designerAdapter.withLoadStateFooter(FooterAdapter {
                designerAdapter.retry()
            })

        // On NotLoading or Error, the pull-to-refresh stops and the UI switches on whether the
        // loaded snapshot is empty. During Loading, the loading animation is shown instead of the
        // list.
        designerAdapter.addLoadStateListener {
            val refresh = it.source.refresh
            if (refresh is LoadState.NotLoading || refresh is LoadState.Error) {
                binding.mSmart.finishRefresh()
                updateUi(designerAdapter.snapshot().isEmpty())
            }
            if (refresh is LoadState.Loading) updateUi(isLoading = true)
        }

        // Scoped to the view lifecycle. collectLatest cancels the previous submitData when a new
        // PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.pagingDataFlow.collectLatest {
                designerAdapter.submitData(it)
            }
        }
    }

    /**
     * With no network, a toast is shown and the tab never enters the Choosing state.
     */
    private fun showPopupView(designerTopView: DesignerTopView, dataList: List<TopViewBean>, type: Int) {
        if (!NetworkUtil.isNetworkAvailable(requireContext())) {
            ToastUtils.show("网络不给力")
            return
        }

        designerTopView.changeStatus(DesignerTopState.Choosing)

        SensorsUtils.track("PChouseDesignerTableExposure")
        designerTopListView.setData(dataList)
        designerTopListView.showAsDropDown(binding.topView)
        // The callback is replaced on every open, so the chosen position is dispatched with this
        // tab's type.
        designerTopListView.setCallBack { _, position ->
            mViewModel.dispatch(DesignerViewAction.ChangeSelectItem(position, type))
        }
    }


    /**
     * Does nothing when no designer is stored. With closeIm set it falls back to customer service,
     * and certified designers get a refusal toast; on both paths clickDesigner is kept. Otherwise
     * chat opens with the designer's accountId and name, and the stored designer is cleared.
     */
    internal fun talkToDesigner() {
        clickDesigner?.let {
            if (it.closeIm) {
                askServices()
                return
            }
            if (UserManager.isDesigner()) {
                ToastUtils.show("您是认证设计师，暂不支持发起会话")
                return
            }
            JumpUtils.toChatInfo(Bundle().apply {
                putString("param_key_user_id", it.accountId)
                putString("param_key_title", it.name)
            }, requireActivity())
            clickDesigner = null
        }

    }

    /**
     * Opens chat with a fixed customer-service account, unless the current user id equals that
     * account, in which case only a toast is shown.
     */
    internal fun askServices() {
        val customerId = "40526476"
        if (customerId == UserManager.getUserId()) {
            ToastUtils.show("您的身份为客服，不能发起聊天")
        } else {
            JumpUtils.toChatInfo(Bundle().apply {
                putString("param_key_user_id", customerId)
                putString("param_key_title", "客服助手")
            }, requireActivity())
        }
    }


    override fun onResume() {
        super.onResume()
        SystemBarUtil.of(this).statusBarIconIsDark(true)
    }

    /**
     * Returns false only when the location permission is missing and no prompt was recorded within
     * the last day; it then stores the current time and shows the permission dialog. With the
     * permission, location starts. Without it but with a recent prompt, the list reloads. Example:
     * a last prompt 30 hours ago gives is24Hours false, so the dialog shows again.
     */
    private fun fetchData(): Boolean {
        if (isFirstClickTab) {
            if (checkHasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
                startGetLocation()
            } else {
                val lastTime = PreferenceUtils.getPreference(
                    "PCHouse_sp",
                    "location_permission_time",
                    0L
                )
                // True while fewer than 86,400,000 ms have passed since lastTime. A lastTime of 0
                // means no prompt was ever stored.
                val is24Hours = System.currentTimeMillis() - lastTime < 1.days.inWholeMilliseconds
                if (lastTime == 0L || !is24Hours) {
                    PreferenceUtils.setPreferences(
                        "PCHouse_sp",
                        "location_permission_time",
                        System.currentTimeMillis()
                    )
                    showRequestDialog()
                    return false
                } else {
                    loadDataList()
                }
            }
            isFirstClickTab = false
        }
        return true
    }



    /**
     * Reloads from the first page and scrolls to the top so the first item is in view.
     */
    private fun loadDataList() {
        designerAdapter.refresh()
        binding.mDesignerRv.scrollToPosition(0)
    }

    /**
     * The status layout shows for an empty result or no network. The list shows only when neither
     * applies and nothing is loading. When the result is empty and there is also no network, the
     * no-data message wins because the network branch requires !isEmpty. Example: loading while
     * online shows the animation and hides both the list and the status.
     */
    private fun updateUi(isEmpty: Boolean = false, isLoading: Boolean = false) {
        // True when no network is available.
        val isNetworkAvalilible = !NetworkUtil.isNetworkAvailable(requireContext())
        val showStatusLayout = isEmpty || isNetworkAvalilible
        val showList = !(isLoading || showStatusLayout)
        binding.ivDesignerStatus.visibility = when (isLoading) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        binding.mDesignerRv.visibility = when (showList) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        binding.tvDesignerStatus.visibility = when (showStatusLayout) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        // Starts the frame animation set as the view's background.
        if (isLoading) {
            (binding.ivDesignerStatus.background as AnimationDrawable).start()
        }
        if (isEmpty) {
            binding.tvDesignerStatus.text = "暂无数据"
            binding.tvDesignerStatus.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawableCompat(R.drawable.ic_no_data),
                null,
                null
            )
        }
        if (isNetworkAvalilible && !isEmpty) {
            binding.tvDesignerStatus.text = "网络不给力，请稍后重试"
            binding.tvDesignerStatus.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawableCompat(R.drawable.ic_no_network),
                null,
                null
            )
        }
    }

    /**
     * Reports a filter choice only when it is non-null and not 不限.
     */
    private fun setSenTag(it: String?) {
        if(it!=null && it!="不限") {
            SensorsManager.senPChouseScreen(it)
        }
    }

    internal fun startGetLocation() {
        // Enabling the helper starts the location fetch whose result is handled by the listener
        // set up in onCreate.
        myLocationListener.enable()
    }

    /**
     * Shows the designer_location_permission text through SelectPhotoBottomSheet's permission
     * helper. The lambda passed in calls startGetLocation.
     */
    private fun showRequestDialog() {
        val content = getString(R.string.designer_location_permission)
        val perMission = Manifest.permission.ACCESS_FINE_LOCATION
        SelectPhotoBottomSheet.checkHashShowPermissionDialog(
            PermissionX.init(this),
            perMission,
            content,
            requireActivity()
        ) {
            startGetLocation()
        }
    }

    private fun loginOrDoAction(requestCode: Int, action: () -> Unit) {
        // Stored only when a login is needed; when already logged in the action runs at once.
        if (!UserManager.isLogin()) {
            this.requestCode = requestCode
            // Reports a wakeup event, then starts one-key login. The stored code is run by the
            // init collector once loginState turns true.
            SensorsManager.senPChouseRegisterWakeup("想在线咨询")
            OneKeyLoginManager.login(requireActivity())
        } else {
            action()
        }
    }
}
