/*
 * Builds the personal page: a collapsing header, user info, a consult panel, a designer-only
 * panel, and tabs over a ViewPager2. onViewCreated creates the pager adapter, then bind wires each
 * section. Clicks and scrolls dispatch PersonalViewAction to the activity-scoped
 * PersonalViewModel, and each observeState call pairs a selector on PersonalViewState with a
 * render for one section. Gated actions pass through loginOrDoAction, which stores a requestCode
 * and starts login. The loginState collector then sets isAfterLogin, and the next onResume replays
 * the stored request through doAfterLogin.
 */
package cn.com.fentara.magazine.modul.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.libraries.photo.loadImage
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.databinding.FragmentPersonalLayoutBinding
import cn.com.fentara.magazine.domain.observeState
import cn.com.fentara.magazine.modul.personal.allowask.AllowAskDialog
import cn.com.fentara.magezine.util.NetworkUtil
import cn.com.fentara.magezine.util.SystemBarUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Hilt generates the Hilt_PersonalFragment base class, which is why the class extends it rather
 * than Fragment directly.
 */
@AndroidEntryPoint
class PersonalFragment :Hilt_PersonalFragment() {
    companion object{
        private const val TAG = "PersonalFragment"
    }
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter at the end throws
     * outside that window.
     */
    private var _binding: FragmentPersonalLayoutBinding? = null
    /**
     * Scoped to the hosting activity, so other fragments of the same activity that ask for
     * PersonalViewModel get this same instance and state.
     */
    internal val mViewModel: PersonalViewModel by activityViewModels()
    internal lateinit var personAdapter: PersonalFragmentAdapter
    /**
     * Written from the window inset callback in onCreateView; what the StatusBarHeightObserver
     * delegate does with the value is up to that class.
     */
    private var statusBarHeight by StatusBarHeightObserver(0, this)
    private var applyRoleDialog:ApplyRoleDialog? = null
    private var askDialog:AllowAskDialog? = null
    /**
     * Holds one of the request constants below while a login is pending; 0 matches no branch in
     * doAfterLogin, so nothing is replayed.
     */
    private var requestCode = 0
    private val requestDesignerVerify = 1
    private val requestSetting = 2
    private val requestConsult = 3
    private val requestMyMessage = 4
    private val requestMyFocus = 5
    /**
     * Collection is tied to the fragment's lifecycle, not the view's, so it keeps running while
     * the view is destroyed and recreated. It is restarted whenever the lifecycle comes back to
     * CREATED.
     */
    init {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED){
                collectViewState(this@PersonalFragment)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPersonalLayoutBinding.inflate(inflater, container, false)
        // The inset callback can fire after this returns; statusBarHeight takes the top inset
        // whenever it does.
        SystemBarUtil.of(this)
            .statusBarIconIsDark(false)
            .windowInset(requireActivity().window.decorView){
                statusBarHeight = it.top
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before bind, because bindViewPager assigns this adapter and the lateinit would
        // throw otherwise.
        personAdapter = PersonalFragmentAdapter(childFragmentManager,lifecycle)
        bind(binding)
    }

    override fun onResume() {
        super.onResume()
        // Refresh is dispatched on every resume, including the return from login or any page
        // opened here, but only while a network is available.
        if (NetworkUtil.isNetworkAvailable(requireContext())) {
            mViewModel.dispatch(PersonalViewAction.Refresh)
        }
        // Cleared right after use, so one login replays its stored request at most once.
        if (isAfterLogin){
            doAfterLogin()
            isAfterLogin = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the references lets the dialogs be collected; the dialogs themselves are not
        // dismissed here.
        applyRoleDialog = null
        askDialog = null
    }

    /**
     * The order matters only for bindViewPager, which needs personAdapter from onViewCreated; the
     * other sections are independent.
     */
    private fun bind(binding: FragmentPersonalLayoutBinding) {
        bindAppBar(binding)
        bindTopAction(binding)
        bindTopInfo(binding)
        bindCenterPanel(binding)
        bindDesignerPanel(binding)
        bindTab(binding)
        bindViewPager(binding)
    }

    private fun bindAppBar(binding: FragmentPersonalLayoutBinding) {
        binding.ablPersonal.addOnOffsetChangedListener { _, verticalOffset ->
            mViewModel.dispatch(PersonalViewAction.ChangeOffset(verticalOffset))
        }
        mViewModel.viewState.observeState(viewLifecycleOwner, appBarState){
            // For example, an offset of -150 with a totalScrollRange of 300 gives 0.5: the block
            // is half opaque and icons stay light, since dark needs more than 0.5.
            val cal = abs(it).toFloat() / this@PersonalFragment.binding.ablPersonal.totalScrollRange
            // With a scroll range of 0 and an offset of 0, the division is 0/0, which gives NaN;
            // returning skips a meaningless alpha.
            if (cal.isNaN()) return@observeState
            binding.vPersonalStatusBlock.alpha = cal
            SystemBarUtil.of(this)
                .statusBarIconIsDark(cal > 0.5f)
        }
    }

    private fun bindTopAction(binding: FragmentPersonalLayoutBinding) {
        binding.ivMyMessage.setOnThrottleClickListener {
            loginOrDoAction(requestMyMessage) { toMyMessage() }
        }
        mViewModel.viewState.observeState(viewLifecycleOwner,topActionState,topActionRender(binding))
        binding.mSetIv.setOnThrottleClickListener {
            loginOrDoAction(requestSetting){toSetting()}
        }
    }
    private fun bindTopInfo(binding: FragmentPersonalLayoutBinding) {
        binding.mHeaderIv.setOnThrottleClickListener {
            loginOrDoAction{toEditInfo()}
        }
        binding.mNameTv.setOnThrottleClickListener {
            loginOrDoAction{}
        }
        binding.mDesignerTv.setOnThrottleClickListener {
            // Only account type 3 reacts to this tap; for other types the click does nothing.
            if (UserManager.getLoginAccount().type != 3)return@setOnThrottleClickListener
            loginOrDoAction(requestDesignerVerify){toDesignerVerify()}
        }
        mViewModel.viewState.observeState(viewLifecycleOwner,topInfoState){
            // Appending UserManager.avatarTime as a query makes the URL change whenever that value
            // changes. Logged-out users see the bundled placeholder icon instead.
            val headImg = if (!isLogin) R.mipmap.icon_app_nologin
                else "${it.img}?${UserManager.avatarTime}"
            binding.mHeaderIv.loadImage(headImg)
            // Designers show name, other logged-in users show nickName, and logged-out users see
            // the login/register label.
            val nameTxt = if (isLogin && isDesigner) it.name
            else if (isLogin && !isDesigner) it.nickName
            else "登录/注册"
            binding.mNameTv.text = nameTxt
            // The badge depends only on it.type: types 0, 1 and 2 each have a badge, and any other
            // value gets the unverified image.
            val designerImg = when(it.type){
                0-> R.drawable.img_personal_company_vertify
                1-> R.drawable.img_personal_verified_designer
                2-> R.drawable.img_personal_talnet_vertify
                else-> R.drawable.img_personal_no_vertify
            }
            binding.mDesignerTv.setImageResource(designerImg)
        }
    }

    private fun bindCenterPanel(binding: FragmentPersonalLayoutBinding){
        mViewModel.viewState.observeState(viewLifecycleOwner,centerPanelState,centerPanelRender(binding))
        mViewModel.viewState.observeState(viewLifecycleOwner,centerPanelCounts,centerPanelCountsRender(binding))
        binding.flPersonalConsult.setOnThrottleClickListener {
            loginOrDoAction(requestConsult) { toConsult() }
        }
        binding.clPersonalMyFollow.setOnThrottleClickListener {
            loginOrDoAction(requestMyFocus){toMyFocus()}
        }
    }

    private fun bindDesignerPanel(binding: FragmentPersonalLayoutBinding) {
        mViewModel.viewState.observeState(viewLifecycleOwner,designerPanelState,designerPanelRender(binding))
        mViewModel.viewState.observeState(viewLifecycleOwner,designerPanelCounts,designerPanelCountsRender(binding))

        // The panel only exposes callbacks; navigation and analytics stay in this fragment's to*
        // methods.
        binding.dpvPersonalDesignerPanel.apply {
            manageContentClick = { toManager() }
            toCooperateClick = { toCooperate() }
            allowConsultClick = { changeConsult() }
            orderConditionClick = { toOrderCondition() }
            myPageClick = { toMyDesignerHome() }
        }
    }

    private fun bindTab(binding: FragmentPersonalLayoutBinding) {
        mViewModel.viewState.observeState(viewLifecycleOwner,tabState,tabRender(binding))
        // Tab clicks flow to BindTabChangeListener, while swipes are reported through
        // onPageSelected below, so both paths reach the view model.
        binding.mPersonalTab.onClick = tabClick(binding,this)
    }

    private fun bindViewPager(binding: FragmentPersonalLayoutBinding) {
        mViewModel.viewState.observeState(viewLifecycleOwner,pagerState,pagerRender(binding))
        binding.vpPerson.apply {
            adapter = personAdapter
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not recreate their child fragments.
            offscreenPageLimit = 3
            currentItem = 0
            registerOnPageChangeCallback(
                object :ViewPager2.OnPageChangeCallback(){
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Dispatching on every selection lets tabState follow swipes, not only tab
                        // clicks.
                        mViewModel.dispatch(PersonalViewAction.ChangeTab(position))
                    }
                }
            )
        }
    }

    /**
     * Both read the view state's value at call time, so login and designer checks use whatever the
     * view model holds at that moment.
     */
    private val isLogin:Boolean get() = mViewModel.viewState.value.isLogin
    private val isDesigner:Boolean get() = mViewModel.viewState.value.isDesigner

    /**
     * Set by the loginState collector and consumed in onResume.
     */
    private var isAfterLogin = false

    internal fun toDesignerVerify(){
        if (UserManager.getLoginAccount().type != 3) return
        // Dismissing the previous sheet before creating a new one avoids stacking two sheets on
        // fast repeated taps.
        applyRoleDialog?.dismiss()
        applyRoleDialog = ApplyRoleDialog.newInstance()
        applyRoleDialog?.show(childFragmentManager,"ApplyRoleSheet")
    }

    internal fun toCooperate() {
        SensorsManager.senPChouseEntranceClick("设计师个人中心",null,"合作产品",null)
        SensorsManager.senPChouseSupplierProductClick("入口点击")
        JumpUtils.toWebActivity(requireContext(),UrlConfig.cooperateUrl,null,false,"",false,false)
    }
    internal fun toOrderCondition() {
        SensorsManager.senPChouseEntranceClick("设计师个人中心",null,"接单条件",null)
        JumpUtils.toOrderCondition(requireActivity())
    }

    internal fun toEditInfo(){
        // Designers are not sent to the edit screen from the avatar.
        if (isDesigner)return
          JumpUtils.toEditInfo(requireActivity())
    }

    internal fun toMyDesignerHome(){
        SensorsManager.senPChouseEntranceClick("设计师个人中心",null,"我的主页",null)
        // Uses the userInfo held in the view state right now for both the home URL and the page
        // title.
        val info = mViewModel.viewState.value.userInfo
        JumpUtils.toWebActivity(requireActivity(),
            UrlConfig.userHomeUrl(info.accountId),
            info.name
        )
    }

    internal fun toSetting(){
        SensorsManager.senPChouseEntranceClick(
            if (isDesigner) "设计师个人中心" else "我的个人中心" , null,"设置",null)
        JumpUtils.toSetting(requireActivity())
    }

    private fun toConsult() {
        if (isDesigner)
        SensorsManager.senPChouseEntranceClick("设计师个人中心",null,"客户咨询",null)
        else
        SensorsManager.senPChouseEntranceClick("我的个人中心",null,null,"我的咨询")
        JumpUtils.toChat(requireActivity())
    }

    internal fun toMyMessage() {
        if (isDesigner)
            SensorsManager.senPChouseEntranceClick("设计师个人中心",null,"我的消息",null)
        else
            SensorsManager.senPChouseEntranceClick("我的个人中心",null,null,"我的消息")
        JumpUtils.toNewMyMessage(requireActivity())
    }

    internal fun toManager() {
        SensorsManager.senPChouseEntranceClick("设计师个人中心",null,"管理案例",null)
        JumpUtils.toManagement(requireActivity())
    }

    internal fun toMyFocus(){
        if (isDesigner)
            SensorsManager.senPChouseEntranceClick("设计师个人中心",null,"我的关注",null)
        else
            SensorsManager.senPChouseEntranceClick("我的个人中心",null,null,"我的关注")
        JumpUtils.toWebActivity(
            requireActivity(),
            UrlConfig.myAttentionUrl,
            "我的关注",
            true
        )
    }


    internal fun changeConsult(){
        SensorsManager.senPChouseEntranceClick("设计师个人中心",null,"允许客户咨询",null)
        // As in toDesignerVerify, any open dialog is dismissed before a new one is shown.
        askDialog?.dismiss()
        askDialog = AllowAskDialog()
        askDialog?.show(childFragmentManager,"ASK")
    }

    // Resumes the action that was requested before the user had to log in
    private fun doAfterLogin(){
        // Each request constant maps to the action that was blocked by login. Requests made with
        // the default of 0, such as the avatar and name taps, fall through with no replay.
        if (requestCode==requestDesignerVerify){
            toDesignerVerify()
        }else if (requestCode == requestSetting){
            toSetting()
        }else if (requestCode==requestConsult){
            toConsult()
        }else if (requestCode==requestMyMessage){
            toMyMessage()
        }else if (requestCode == requestMyFocus){
            toMyFocus()
        }
        // Reset so a later login with no pending request replays nothing.
        requestCode = 0
    }

    // Runs the action when logged in, otherwise remembers the request and starts the login
    private fun loginOrDoAction(request:Int = 0,setSenData:String = "自主行为",action:()->Unit){
        if (isLogin){
            action()
        }else{
            // Overwrites any earlier pending request, so only the most recent gated tap is
            // replayed after login.
            requestCode = request
            setSen(setSenData)
            OneKeyLoginManager.login(requireActivity())
        }
    }

    private fun setSen(data:String){
        SensorsManager.senPChouseRegisterWakeup(data)
    }

    // On login the pending action is replayed at the next resume; on logout the page shows the
    // logged-out state.
    private suspend fun collectViewState(fragment: PersonalFragment) {
        UserManager.loginState.collect { isLogin ->
            if (isLogin) fragment.isAfterLogin = true
            else fragment.mViewModel.dispatch(PersonalViewAction.ResetNoLogin)
        }
    }

    // The parts of the view state each part of the page follows, and how it shows them.
    private val appBarState: (PersonalViewState) -> Int = { it.offset }
    private val topActionState = BindTopActionNoticeNumGetter()
    private fun topActionRender(binding: FragmentPersonalLayoutBinding) = BindTopActionBadgeUpdater(binding)
    private val topInfoState = UserInfoGetter()
    private val centerPanelState: (PersonalViewState) -> Boolean = { it.isDesigner }
    private fun centerPanelRender(binding: FragmentPersonalLayoutBinding): (Boolean) -> Unit = { designer ->
        binding.tvPersonalConsult.text = if (designer) "客户咨询" else "我的咨询"
    }
    private val centerPanelCounts: (PersonalViewState) -> Int = { it.unreadCount }
    /**
     * For example, 120 shows "99+", 7 shows "7", and 0 hides the badge entirely.
     */
    private fun centerPanelCountsRender(binding: FragmentPersonalLayoutBinding): (Int) -> Unit = { count ->
        binding.tvConsultCount.text = if (count > 99) "99+" else count.toString()
        binding.tvConsultCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
    private val designerPanelState: (PersonalViewState) -> Boolean = { it.isDesigner }
    private fun designerPanelRender(binding: FragmentPersonalLayoutBinding): (Boolean) -> Unit = { designer ->
        binding.dpvPersonalDesignerPanel.visibility = if (designer) View.VISIBLE else View.GONE
    }
    private val designerPanelCounts: (PersonalViewState) -> Boolean = { it.isShowCooperate }
    private fun designerPanelCountsRender(binding: FragmentPersonalLayoutBinding): (Boolean) -> Unit = {
        binding.dpvPersonalDesignerPanel.isShowCooperate = it
    }
    private val tabState = BindTabTabGetter()
    private fun tabRender(binding: FragmentPersonalLayoutBinding) = BindTabSelectListener(binding)
    private fun tabClick(binding: FragmentPersonalLayoutBinding, fragment: PersonalFragment) =
        BindTabChangeListener(binding, fragment)
    private val pagerState = BindViewPagerTabGetter()
    private fun pagerRender(binding: FragmentPersonalLayoutBinding) = BindViewPagerSetter(binding)

    /**
     * Throws if accessed before onCreateView or after onDestroyView. Render lambdas capture the
     * binding passed into bind, while bindAppBar reads the scroll range through this getter.
     */
    val binding: FragmentPersonalLayoutBinding get()= _binding!!

}
