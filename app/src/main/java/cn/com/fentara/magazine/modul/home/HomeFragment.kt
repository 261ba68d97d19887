/*
 * Builds the home screen: a pull-to-refresh header with search, scan, navigation icons, banners
 * and an ad carousel, above a tab bar and a pager of child pages. Each section is wired in bind()
 * to a slice of the activity-scoped HomeViewModel state through observeState, and user input goes
 * back as HomeViewAction dispatches. Refresh and back-to-top work on this page first, then pass to
 * the selected child page if it implements HomeFragmentInterface. Ad-banner exposure is reported
 * from four places: the refresh event, page changes, scrolling back on screen and the lifecycle
 * observer. All four share one last-time/last-ad pair, so the one-second dedupe holds across them.
 * The view binding is only valid between onCreateView and onDestroyView.
 */
package cn.com.fentara.magazine.modul.home

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.graphics.Insets
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import cn.com.fentara.magazine.DebugActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.api.CommonService
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.sensor.SensorsUtils
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.utils.isInScreen
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet.Companion.checkHashShowPermissionDialog
import cn.com.fentara.magazine.common.widget.dialog.UnLikeDialog
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding
import cn.com.fentara.magazine.domain.observeState
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.modul.ad.AdHelper
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface
import cn.com.fentara.magazine.modul.home.nowhome.HomeTopNavigationAdapter
import cn.com.fentara.magazine.modul.home.nowhome.HomeTopNavigationItem
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewAction
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewEvent
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewModel
import cn.com.fentara.magazine.modul.home.nowhome.adapter.HomeTabAdAdapter
import cn.com.fentara.magazine.modul.home.nowhome.adapter.HomeTabImageAdapter
import cn.com.fentara.magazine.modul.home.nowhome.adapter.TabAdClickType
import cn.com.fentara.magazine.modul.operating.OperatingDialog
import cn.com.fentara.magazine.network.RetrofitManager
import cn.com.fentara.magazine.ui.component.TagBottomSheet
import cn.com.fentara.magezine.util.DisplayUtil
import cn.com.fentara.magezine.util.NetworkUtil
import cn.com.fentara.magezine.util.OnWindowInsetsListener
import cn.com.fentara.magezine.util.SystemBarUtil
import cn.com.fentara.zxing.ScanQrCode
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.jvm.internal.Ref

/**
 * Hilt injects adHelper; the fragment also implements HomeFragmentInterface so a parent can ask it
 * to refresh or scroll to top.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), HomeFragmentInterface {



    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding, so only call it
     * from view-lifecycle code.
     */
    internal val binding get() = _binding!!
    private var _binding: FragmentHomeLayoutBinding? = null

    /**
     * Created in bindBottom and used to look up the selected child page by tab index; null until
     * the view has been bound.
     */
    internal var fragAdapter: HomeTabFragmentAdapter? = null
    /**
     * Written with the top system-bar inset each time the insets listener fires; starts at 0 and
     * is handed to StatusBarHeightObservable with this fragment.
     */
    private var statusBarHeight: Int by StatusBarHeightObservable(0, this)
    /**
     * Activity-scoped, so state survives view recreation; click handlers read viewState.value at
     * click time rather than caching it.
     */
    internal val mViewModel: HomeViewModel by activityViewModels()
    /**
     * Holds the ad banner's on-screen state from the previous scroll callback. It starts true, so
     * scrolling only reports an exposure after the banner has first been seen off screen.
     */
    private var isADBannerVisible = true
    /**
     * The dialogs are kept so an open instance can be dismissed before a new one is shown;
     * onDestroy drops the references.
     */
    private var mUnLikeDialog: UnLikeDialog? = null
    private var operatingDialog: OperatingDialog? = null
    private var tagBottomSheet: TagBottomSheet? = null
    @Inject
    lateinit var adHelper: AdHelper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The listener is registered before inflation and updates statusBarHeight on every inset
        // change.
        SystemBarUtil.of(this).windowInset(requireActivity().window.decorView,object :OnWindowInsetsListener{
            override fun insetChange(inset: Insets) {
                statusBarHeight = inset.top
            }
        })

        _binding = FragmentHomeLayoutBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // bind registers observers with viewLifecycleOwner, so they stop when the view is
        // destroyed.
        bind(binding)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When offline, refresh stays enabled so a pull can retry, and the tab content is hidden.
        // observe() runs in both cases.
        if (!NetworkUtil.isNetworkAvailable(requireContext())){
            binding.srlHome.setEnableRefresh(true)
            setUIByNetworkStatus(false)
        }else{
            setUIByNetworkStatus(true)
        }
        observe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        tagBottomSheet = null
        operatingDialog = null
        mUnLikeDialog = null
    }
    private fun bind(binding: FragmentHomeLayoutBinding) {
        // The gray-mode observer is registered before the other sections.
        mViewModel.viewState.observeState(viewLifecycleOwner, HomeFragmentBindIsGray, HomeFragmentBindGrayUi(binding))
        bindRefresh(binding)
        bindTop(binding)
        bindCenterBanner(binding)
        bindCenterImage(binding)
        bindCenterAd(binding)
        bindBottom(binding)
    }
    private fun bindTop(binding: FragmentHomeLayoutBinding) {
        // Long-pressing the logo opens the debug screen only when Constants.isDebug() is true. The
        // listener returns true either way, consuming the long press.
        binding.ivHomeLogo.setOnLongClickListener {
            if (Constants.isDebug()){
                DebugActivity.start(requireContext())
            }
            true
        }
        binding.ivScan.setOnThrottleClickListener {
            scanClick()
        }
        bindTopSearchAd(binding)
        bindTopNavigation(binding)
    }

    private fun bindTopSearchAd(binding: FragmentHomeLayoutBinding) {
        // The search box ads rotate every 5 s while the page is resumed, each exposed when shown
        mViewModel.viewState.observeState(viewLifecycleOwner, SearchAdsProperty, BindTopSearchAdObserver(binding, this, Ref.ObjectRef()))
        binding.tvHomeSearch.setOnThrottleClickListener {
            //关键词跳转
            JumpUtils.toSearchMain("首页")
        }
    }

    private fun bindCenterBanner(binding: FragmentHomeLayoutBinding) {
        // A banner click reports the item to analytics, then jumps using the item's module, id and
        // url.
        val adapter = HomeTabImageAdapter{ bannerItem->
            SensorsManager.senPChouseHomeBannerClick(bannerItem.appRecommenConfigId,"左侧banner",bannerItem.title)
            JumpUtils.operationJump(requireContext(),bannerItem.contentModule, bannerItem.contentId, bannerItem.url, "首页Banner")
        }
        mViewModel.viewState.observeState(viewLifecycleOwner, HomeFragmentBindCenterBannerPics, HomeFragmentBindCenterBannerLoading, HomeFragmentBindCenterBannerList(adapter, binding))
        binding.bnHomeImage.setAdapter(adapter)

    }

    private fun bindTopNavigation(binding: FragmentHomeLayoutBinding) {
        // The ids 0 to 4 must match the branches of the when below; an item whose id has no branch
        // does nothing on click.
        val topNavigationList = listOf(
            HomeTopNavigationItem(0, "整屋案例", R.drawable.ic_home_house_case),
            HomeTopNavigationItem(1, "商业空间", R.drawable.ic_home_business_space),
            HomeTopNavigationItem(2, "私宅大赛", R.drawable.ic_home_award),
            HomeTopNavigationItem(3, "晒家美图", R.drawable.ic_home_share_photo),
            HomeTopNavigationItem(4, "精选专题", R.drawable.ic_home_selected_topic)
        )
        val adapter = HomeTopNavigationAdapter{ item ->
            when(item.id){
                0->{
                    SensorsManager.senPChouseEntranceClick("首页","整屋案例")
                    JumpUtils.toWholeHouseCase()
                }
                1->{
                    SensorsManager.senPChouseEntranceClick("首页","商业空间")
                    JumpUtils.toBusinessSpace()

                }
                2->{
                    SensorsManager.senPChouseEntranceClick("首页","私宅大赛")
                    JumpUtils.toWebActivity(requireActivity(), UrlConfig.awardUrl, null, false,"首页Icon")
                }
                3->{
                    SensorsManager.senPChouseEntranceClick("首页","晒家美图")
                    JumpUtils.toWebActivity(requireActivity(), UrlConfig.photoAlbumUrl, null,  true,"首页Icon")
                }
                4->{
                    SensorsManager.senPChouseEntranceClick("首页","精选专题")
                    // The topic URL is read from the current state at click time, so it reflects
                    // the latest loaded data.
                    JumpUtils.toWebActivity(requireActivity(), mViewModel.viewState.value.getTopicUrl(), null,  true,"首页Icon")
                }
            }

        }
        adapter.submitList(topNavigationList)
        binding.rvHomeTopNavigation.apply {
            this.adapter = adapter
            // A span of 5 matches the five items, so they fit in one row.
            layoutManager = GridLayoutManager(requireContext(), 5)
            this.hasFixedSize()
        }
    }
    private fun bindRefresh(binding: FragmentHomeLayoutBinding){
        // RefreshFinisher observes the loading flag of the view state.
        mViewModel.viewState.observeState(viewLifecycleOwner, IsLoadingProperty, RefreshFinisher(binding))
        // Pull to refresh only while the app bar is fully expanded
        binding.ablHome.addOnOffsetChangedListener(RefreshAppBarListener(binding))
        // Only pull-down refresh is used; load-more is turned off entirely.
        binding.srlHome.setEnableLoadMore(false)
            .setEnableAutoLoadMore(false)
            .setEnableNestedScroll(true)
            .setEnableHeaderTranslationContent(true)
            .setOnRefreshListener {
             doRefresh()
        }
    }

    private fun bindCenterImage(binding: FragmentHomeLayoutBinding) {
        // Each tile is half the screen width less 15dp, and the height is 0.6 of that width. For
        // example, at 1080px wide and 3x density: (1080 − 45) / 2 = 517 by integer division, and
        // 517 × 0.6 = 310.2, rounded to 310.
        val ivHomePrivateLayoutWidth = (DisplayUtil.getScreenWidth(requireContext()) - DisplayUtil.dp2px(requireContext(), 15f)) / 2
        val ivHomePrivateLayoutHeight = (ivHomePrivateLayoutWidth * 0.6).roundToInt()
        // Both binders get the same tile size and this fragment.
        mViewModel.viewState.observeState(viewLifecycleOwner, HomeFragmentBindCenterImageFocus, TopicBannerBinder(binding, ivHomePrivateLayoutWidth, ivHomePrivateLayoutHeight, this))
        mViewModel.viewState.observeState(viewLifecycleOwner, FocusBottomEventProperty, BeautifulCountryBannerBinder(binding, ivHomePrivateLayoutWidth, ivHomePrivateLayoutHeight, this))
    }

    private fun bindCenterAd(binding: FragmentHomeLayoutBinding) {
        val homeTabAdAdapter =
            HomeTabAdAdapter {adModel, type ->
                when (type) {

                    // An ad click reports the click before opening the ad's ccUri, using an empty
                    // string when it is null.
                    TabAdClickType.AD -> {
                        adHelper.adClickExpose(adModel)
                        JumpUtils.toWebActivity(requireActivity(), adModel.ccUri ?: "", null,  true)
                    }

                    // Cancel opens the dislike dialog for this ad instead of opening it.
                    TabAdClickType.CANCEL -> {
                        closeAdDialog(adModel)
                    }

                    else -> {}
                }
            }
        // Mutable holders shared by the refresh-event observer, the banner position listener, the
        // scroll listener and the lifecycle observer. Every exposure path reads and updates the
        // same last time and last ad.
        val currentTime = Ref.LongRef()
        val currentRealItem = Ref.ObjectRef<Advertisement>()

        mViewModel.viewState.observeState(viewLifecycleOwner, HomeFragmentBindCenterAdData, HomeFragmentBindCenterAdLoading, HomeFragmentBindCenterAdShow(binding, homeTabAdAdapter))

        mViewModel.viewEvents.observerEvent(viewLifecycleOwner, HomeFragmentBindCenterAdRefresh(binding, homeTabAdAdapter, currentTime, currentRealItem, this))
        binding.bnHomeAd.apply {
            setAdapter(homeTabAdAdapter)
            onPCBannerPositionChangeListener = HomeFragmentBindCenterAdBannerChange(this, homeTabAdAdapter, currentTime, currentRealItem, this@HomeFragment)
        }
        // Reports an exposure only when the banner goes from off screen to on screen. The flag is
        // updated on every scroll, so staying visible does not report again.
        val onScrollChangeListener = ViewTreeObserver.OnScrollChangedListener {
            val bannerCurrentVisibility = this.binding.bnHomeAd.isInScreen()
            if(!isADBannerVisible){
                if(bannerCurrentVisibility){
                    LogUtils.d(TAG,"滑动曝光")
                    adBannerExpose(homeTabAdAdapter, currentTime, currentRealItem, this, binding.bnHomeAd.currentPosition)
                }
            }
            isADBannerVisible = bannerCurrentVisibility
        }
        // Gets the scroll listener together with the shared exposure holders and the ad banner
        // view.
        viewLifecycleOwner.lifecycle.addObserver(HomeFragmentBindCenterAdLifecycle(binding.bnHomeAd, binding, onScrollChangeListener, homeTabAdAdapter, currentTime, currentRealItem, this))

    }

    private fun bindBottom(binding: FragmentHomeLayoutBinding) {
        // Uses childFragmentManager and the fragment's own lifecycle, not the view lifecycle, for
        // the child pages.
        fragAdapter = HomeTabFragmentAdapter(childFragmentManager, lifecycle)
        binding.vpHome.adapter = fragAdapter
        binding.vpHome.offscreenPageLimit =  ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

        binding.vpHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swiping the pager dispatches ChangeTab so selectTab in state follows the pager;
                // doRefresh and backTop rely on that index.
                mViewModel.dispatch(HomeViewAction.ChangeTab(position))
            }
        })
        binding.tlHome.onClick = HomeFragmentBindBottomTab(binding.tlHome, this)
        binding.ivHomeMore.setOnThrottleClickListener {
            // Any sheet already open is dismissed. The new sheet gets the tab names and the
            // selected index as they are at the moment of the click.
            tagBottomSheet?.dismiss()
            tagBottomSheet = TagBottomSheet.newInstance(mViewModel.viewState.value.homeTabs.map { it.name },mViewModel.viewState.value.selectTab,
                HomeFragmentBindBottomTagClick(this))
            tagBottomSheet?.show(childFragmentManager,"TagBottomSheet")
        }
        mViewModel.viewState.observeState(viewLifecycleOwner, HomeFragmentBindBottomTabs, HomeFragmentBindBottomTabList(binding, this))
        mViewModel.viewState.observeState(viewLifecycleOwner, HomeFragmentBindBottomSelectTab, HomeFragmentBindBottomSelectIndex(binding))
    }

    override fun onResume() {
        super.onResume()
        SystemBarUtil.of(this).statusBarIconIsDark(true)
        // PreLoad is dispatched on every resume, not just the first one.
        mViewModel.dispatch(HomeViewAction.PreLoad)
    }

    /**
     * 运营位弹框
     */
    fun showDialog(){
        // The operation data is requested only while App.hasShowHomeOperationDialog is false; the
        // dialog itself is shown later from the ShowOperationDialog event in observe().
        if (!App.hasShowHomeOperationDialog){
            mViewModel.dispatch(HomeViewAction.GetOperationData)
        }

    }

    private fun closeAdDialog(adv: Advertisement) {
        // Dismissing first keeps at most one dislike dialog on screen.
        mUnLikeDialog?.dismiss()
        mUnLikeDialog = UnLikeDialog.newInstance(CloseAdDialogListener(adv, this))
            mUnLikeDialog?.show(childFragmentManager, "UnLikeDialog")


    }


    private fun scanClick() {
        // Asks for the camera permission with an explanation string; ScanClickFunction runs after
        // the request.
        PermissionX.init(this)
            .checkHashShowPermissionDialog(Manifest.permission.CAMERA,getString(R.string.scan_camera_permission),requireActivity(), ScanClickFunction(this))
    }
    //权限得到后执行的代码
    internal fun jumpToCaptureActivity() {
        // If the user is not logged in, login starts and the scan does not; the user has to tap
        // scan again afterwards.
        if (UserManager.isLogin().not()){
            OneKeyLoginManager.login(requireActivity())
            return
        }
        SensorsManager.senPChouseEntranceClick("首页","扫码")
        // The scan launcher takes no input; its result goes to handlerQrCode.
        handlerQrCode.launch(null)
    }
    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created.
     * A null result is ignored and a blank one shows a failure toast. One fixed literal opens the
     * debug screen, and a passport-host URL containing qrLogin.jsp is posted as a login request.
     * Any other content is ignored.
     */
    private val handlerQrCode = registerForActivityResult(ScanQrCode()){ result ->
        if (result == null) return@registerForActivityResult
        if (result.isBlank()){
            ToastUtils.show("扫码失败")
        }else {
            if (result =="pCh0uSe-De-bug"){
                DebugActivity.start(requireContext())
            }else if(result.contains("qrLogin.jsp") && HttpConfig.isPassportHost(result)) {
                postLoginRequest(result)
            }
        }
    }
    private fun postLoginRequest(url:String){
        // Posts the whole scanned URL through CommonService on the HttpConfig.URL_MROBOT base;
        // LoginRequestCallback handles the reply.
        RetrofitManager.getApiService(HttpConfig.URL_MROBOT, CommonService::class.java).postCommon(url).enqueue(LoginRequestCallback())
    }
    fun observe(){
        // Only the operation dialog and toast events are handled here; bindCenterAd keeps its own
        // observer on the same event stream for ad refresh.
        mViewModel.viewEvents.observerEvent(viewLifecycleOwner) { event ->
           when(event) {
                is HomeViewEvent.ShowOperationDialog->{
                    operatingDialog?.dismiss()
                    operatingDialog = OperatingDialog.newInstance(event.record)
                    operatingDialog?.show(childFragmentManager,"OperatingDialog")
                }
               is HomeViewEvent.ShowToast->{
                   // A blank toast text falls back to a fixed server-busy message.
                   ToastUtils.show(event.toast.ifBlank { "服务器繁忙，请稍后再试" })
               }
               else ->{}
            }
        }
    }

    override fun doRefresh(){
        // When online, the page restores its normal UI, tracks a page exposure and dispatches
        // Refresh, then refreshes the selected child page too. When offline, it shows a toast and
        // ends the pull as failed but keeps refresh enabled for another try.
        if (NetworkUtil.isNetworkAvailable(requireContext())){
            setUIByNetworkStatus(true)
            SensorsUtils.track("PChouseHomePageExposure")
            mViewModel.dispatch(HomeViewAction.Refresh)
            // The child lookup can return nothing, or a page that does not implement the
            // interface; either way only this page refreshes.
            val selectFragmentInterface = fragAdapter?.getFragmentByIndex(mViewModel.viewState.value.selectTab)
            if (selectFragmentInterface is HomeFragmentInterface) {
                selectFragmentInterface.doRefresh()
            }
        }else{
            ToastUtils.show("网络不给力")
            binding.srlHome.finishRefresh(false).setEnableRefresh(true)
        }

    }
    override fun backTop(){
        // Expands the app bar with animation before the selected child scrolls itself to the top.
        binding.ablHome.setExpanded(true,true)
        val selectFragmentInterface = fragAdapter?.getFragmentByIndex(mViewModel.viewState.value.selectTab)
        if (selectFragmentInterface is HomeFragmentInterface){
            selectFragmentInterface.backTop()
        }
    }

    private fun setUIByNetworkStatus(isNetWorkAvailable:Boolean){
        // The no-network layout is removed with GONE when online. The tab bar, more button, shadow
        // and pager use INVISIBLE when offline, so they keep their space in the layout.
        binding.llHomeNoNetwork.visibility = if (isNetWorkAvailable) View.GONE else View.VISIBLE
        binding.tlHome.visibility = if (isNetWorkAvailable) View.VISIBLE else View.INVISIBLE
        binding.ivHomeMore.visibility = if (isNetWorkAvailable) View.VISIBLE else View.INVISIBLE
        binding.vHomeShadow.visibility = if (isNetWorkAvailable) View.VISIBLE else View.INVISIBLE
        binding.vpHome.visibility = if (isNetWorkAvailable) View.VISIBLE else View.INVISIBLE

    }

    companion object {
        internal const val TAG =  "HomeFragment"
        fun newInstance() = HomeFragment()

        /** Exposes the ad at position, skipping the same ad shown again within one second. */
        internal fun adBannerExpose(
            adapter: HomeTabAdAdapter,
            lastTime: Ref.LongRef,
            lastAd: Ref.ObjectRef<Advertisement>,
            fragment: HomeFragment,
            position: Int
        ) {
            // The first call always reports, since lastTime starts at 0. With the same ad at
            // t=1000 and t=1800 the second call is skipped; at t=2100 it reports. A different ad
            // within the second reports at once. lastTime only moves when a report is sent.
            val now = System.currentTimeMillis()
            val adRealItem = adapter.getRealItem(position)
            if (now - lastTime.element < 1000 && lastAd.element == adRealItem) {
                return
            }
            fragment.adHelper.adExpose(adRealItem)
            lastTime.element = now
            lastAd.element = adRealItem
        }
    }
}
