/*
 * Hosts a web page in an activity and serves as the native end of that page's JavaScript bridge.
 * The static start reads showNavBar/showShare overrides from the URL, starts loading the URL in
 * the preloaded WebView, and launches the activity with extras. onCreate takes a WebView from
 * PreloadWebView, attaches the JS action and WebViewInterface objects, and observes
 * CommentWebViewModel state to drive the header, status bar and padding. Page requests arrive
 * through UIOption and the interface, and answers go back through handlers fetched by name from
 * WebViewInjector, which onResume points at this WebView and activity.
 */
package cn.com.fentara.magazine.common.web.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.baidulocation.LocationHelper
import cn.com.fentara.magazine.common.libraries.photo.PickPhotoHelper
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.share.ShareResult
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.ToastUtil
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.video.VideoPlaybackEvent
import cn.com.fentara.magazine.common.video.VideoPlayActivity
import cn.com.fentara.magazine.common.web.PCHouseJSAction
import cn.com.fentara.magazine.common.web.PreloadWebView
import cn.com.fentara.magazine.common.web.UIOption
import cn.com.fentara.magazine.common.web.WebViewInjector
import cn.com.fentara.magazine.common.web.WebViewInterface
import cn.com.fentara.magazine.common.web.handler.AppLocationHandler
import cn.com.fentara.magazine.common.web.handler.ChangeTopBarItem
import cn.com.fentara.magazine.common.web.handler.GetLoginParametersHandler
import cn.com.fentara.magazine.common.web.handler.PlayVideoInFullScreenHandler
import cn.com.fentara.magazine.common.web.handler.PlayVideoInFullScreenItem
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoInterface
import cn.com.fentara.magazine.databinding.BaseWebLayoutBinding
import cn.com.fentara.magazine.domain.observeState
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magezine.util.DisplayUtil
import cn.com.fentara.magezine.util.NetworkUtil
import cn.com.fentara.magezine.util.OnWindowInsetsListener
import cn.com.fentara.magezine.util.SystemBarUtil
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Implements UIOption so bridge handlers can call the methods below once onResume has registered
 * this activity with WebViewInjector.
 */
@AndroidEntryPoint
class CommentWebViewActivity : Hilt_CommentWebViewActivity(), UIOption {

    companion object {
        private const val TAG = "CommentWebViewActivity"

        /**
         * onCreate reads back WEB_URL, PAGE_FROM and BAN_LEFT_SLIDE; start writes all seven keys.
         */
        private const val WEB_URL = "web_url"
        private const val PAGE_FROM = "pageFrom"
        private const val BAN_LEFT_SLIDE = "Ban_left_slide"

        const val WEB_TITLE = "web_title"

        /**
         * 页面导航栏目
         * 是否显示返回，是否显示分享按钮，显示标题等。
         */
        const val SHOW_NAVBAR = "show_navbar"

        /**
         * 是否是扫码登录模式，默认值为false
         */
        const val IS_SCAN = "is_scan"

        /**
         * 是否显示分享按钮，默认值为true
         */
        const val SHOW_SHARE = "show_share"

        /**
         * 开启视频的请求码
         */
        private const val VIDEO_REQUEST_CODE: Int = 0xac


        @JvmOverloads
        fun start(
            context: Activity,
            url: String,
            pageFrom: String = "",
            webTitle: String = "",
            banLeftSlide: Boolean = false,
            isScanModel: Boolean = false,
            showNavBar : Boolean = false,
            showShare : Boolean = true
        ) {
            val decodedUrl = url.replace("#/", "/").replace("//", "/")
            // Loading begins with the untouched url before the activity exists, and the untouched
            // url is also the one stored under WEB_URL.
            PreloadWebView.peekWebView(context).loadUrl(url)
            val parsedUrl = Uri.parse(decodedUrl)
            val showNavBarParam = parsedUrl.getQueryParameter("showNavBar")
            val showShareParam = parsedUrl.getQueryParameter("showShare")
            // A present parameter wins over the argument: "1" gives true, any other value false;
            // only an absent parameter falls back, so showNavBar=0 hides the bar even when
            // showNavBar is passed as true.
            val showNavBarFinal = showNavBarParam?.equals("1") ?: showNavBar
            val showShareFinal = showShareParam?.equals("1") ?: showShare
            val bundle = Bundle().apply {
                putString(WEB_URL, url)
                putString(WEB_TITLE, webTitle)
                putBoolean(SHOW_NAVBAR, showNavBarFinal)
                putBoolean(IS_SCAN, isScanModel)
                putString(PAGE_FROM, pageFrom)
                putBoolean(BAN_LEFT_SLIDE, banLeftSlide)
                putBoolean(SHOW_SHARE, showShareFinal)
            }
            val intent = Intent().apply {
                putExtras(bundle)
                setClass(context, CommentWebViewActivity::class.java)
            }
            context.startActivity(intent)
            context.overridePendingTransition(
                R.anim.right_in,
                R.anim.left_out
            )
        }


    }

    /**
     * Both collectors run in lifecycleScope from construction until destroy, also while paused;
     * collectLatest drops an unfinished block when a newer event arrives, and the as? cast makes a
     * missing handler a no-op.
     */
    init {
        lifecycleScope.launch {
            EventBusKT.events
                .filter { it is VideoPlaybackEvent }
                .collectLatest {
                    currentCoroutineContext().ensureActive()
                    val event = (it as VideoPlaybackEvent)
                    val handler =
                        WebViewInjector.getInstance().getHandler("playVideoInfullScreen") as? PlayVideoInFullScreenHandler
                    // Sends the playback position from the event back to the page through the
                    // full-screen video handler.
                    handler?.returnPlayBack(event.position)
                }
        }
        lifecycleScope.launch {
            EventBusKT.events
                .filter { it is LoginStatusEvent.Login }
                .collectLatest {
                    currentCoroutineContext().ensureActive()
                    val event = (it as LoginStatusEvent.Login)
                    val handler =
                        WebViewInjector.getInstance().getHandler("getLoginParameters") as? GetLoginParametersHandler
                    // A login event makes the handler send the login parameters back to the page.
                    handler?.returnLoginParams()
                }
        }

    }

    /**
     * NONE is enough because the binding is only touched on the main thread; the first access is
     * setContentView in onCreate.
     */
    internal val binding: BaseWebLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        BaseWebLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Set in onCreate and nulled in onDestroy, which is why later calls use ?.; backUp treats the
     * null case as "leave the page".
     */
    private var mWebView: BaseWebView? = null
    private var mTargetUrl: String? = null

    /**
     * Assigned at the top of onCreate, so getAppLocation must not run before onCreate.
     */
    private lateinit var myLocationLister: LocationHelper

    /**
     * Holds the WebView file-chooser callback from doPickImage until requestImage answers it.
     */
    private var callback: ValueCallback<Array<Uri>>? = null

    /**
     * Injected by Hilt during super.onCreate; preLoadVideo dereferences it with !!.
     */
    @Inject
    @JvmField
    var simpleExoPlayer: ExoPlayer? = null

    /**
     * Set by changeTopBar; while non-empty, backUp sends it to the page instead of closing the
     * activity.
     */
    private var backAction: String = ""
    private var pageFrom: String = ""

    private val mViewModel by viewModels<CommentWebViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The callback answers the page's pending getAppLocation request with latitude, longitude
        // and city.
        myLocationLister =
            LocationHelper(this, lifecycle) { location ->
                // No fix answers the page too (without a location).
                val handler =
                    WebViewInjector.getInstance().getHandler("getAppLocation") as? AppLocationHandler
                handler?.returnLocationParams(location?.latitude, location?.longitude, location?.city)
            }
        // Registering the helper as an observer lets it follow this activity's lifecycle.
        lifecycle.addObserver(myLocationLister)

        mWebView = PreloadWebView.getWebView(this)
        LogUtils.d("PCWEBVIEW", "GETWEBVIEW" + mWebView.hashCode())
        // The JS action must be set before the page queries pageFrom or the bar heights; -1 as
        // index appends the view, and -1 sizes are MATCH_PARENT.
        mWebView!!.setPcHouseJsAction(fPCJsAction)
        binding.flWeb.addView(mWebView, -1, FrameLayout.LayoutParams(-1, -1))

        // Captured by the back callback below, so it stays fixed for the life of the activity.
        val banLeftSlide: Boolean
        intent.apply {
            mTargetUrl = getStringExtra(WEB_URL)
            banLeftSlide = getBooleanExtra(BAN_LEFT_SLIDE, false)
            pageFrom = getStringExtra(PAGE_FROM) ?: ""
        }
        // Runs after mWebView is assigned so setWebViewInterface reaches a non-null WebView.
        initView()

        mViewModel.viewState.observeState(this, CommonWebViewState::statusBarIconIsDark) {
            SystemBarUtil.of(this)
                .statusBarIconIsDark(it)
        }
        // Shown header: white status bar, no edge-to-edge, llWeb padded down by the status bar
        // inset; hidden: transparent bar, edge-to-edge, zero top padding, so the page draws under
        // the status bar. The inset callback also updates navigationBarHeight, which pads flWeb's
        // bottom.
        mViewModel.viewState.observeState(this, CommonWebViewState::isShowTopBar) {
            binding.csHeader.isVisible = it
            SystemBarUtil.of(this)
                .edgeToEdgeMode(it.not())
                .statusBarColor(if (it) Color.WHITE else Color.TRANSPARENT)
                .windowInset(window.decorView, object : OnWindowInsetsListener {
                    override fun insetChange(inset: Insets) {
                        statusBarHeight = inset.top
                        navigationBarHeight = inset.bottom
                        binding.llWeb.setPadding(
                            binding.llWeb.paddingLeft,
                            if (it) statusBarHeight else 0,
                            binding.llWeb.paddingRight,
                            binding.llWeb.paddingBottom
                        )
                    }
                })

        }
        mViewModel.viewState.observeState(this, CommonWebViewState::topBarViewState) {
            binding.csHeader.setTitle(it.title)
            binding.csHeader.setLeftVisibility(it.showBack)
            binding.csHeader.setShareVisibility(it.showShare)
            // Captured per state, so each state's click handler uses the share action of that
            // state.
            val pageShareAction = it.pageShareAction
            binding.csHeader.setShareClick {
                // Without a page action a default dialog shares mTargetUrl; with one, the page
                // handles sharing in JavaScript.
                if (pageShareAction == null) {
                    val shareDialog = ShareDialog.newInstance()
                    val appShareItem = AppShareItem().apply {
                        webPage = AppShareItem.WebPage(
                            title = "PChouse，您的装修居住指南",
                            url = mTargetUrl
                        )
                    }
                    shareDialog.setAppShareItem(appShareItem)
                    shareDialog.show(supportFragmentManager, "ShareFragment")
                } else {
                    // 处理自定义的分享逻辑
                    loadWebByMethod("pageShareAction", pageShareAction)
                }
            }

        }
        // The callback is always enabled, so it consumes every system back press; with
        // banLeftSlide true, back does nothing, while the header back button still calls backUp.
        onBackPressedDispatcher.addCallback {
            if (!banLeftSlide) {
                backUp()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering on each resume makes the bridge answer this page again after another web
        // activity on top has taken over the injector.
        WebViewInjector.getInstance().updateLastWebView(mWebView)
        WebViewInjector.getInstance().updateLastUiOption(this)
        mWebView?.onWebViewResume()
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onWebViewPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge stops answering into this page's WebView once it is gone.
        if (WebViewInjector.getInstance().webView === mWebView) WebViewInjector.getInstance().clear()
        // runCatching keeps a failing stopLoading or destroy from crashing teardown; nulling
        // inside apply turns later calls into no-ops.
        kotlin.runCatching {
            mWebView?.apply {
                stopLoading()
                destroy()
                mWebView = null
            }
        }
    }

    /**
     * Shows the status view when the device is offline at creation; tapping it reloads only when a
     * network is available, otherwise it shows a toast.
     */
    fun initView() {
        // 设置webview状态
        if (NetworkUtil.isNetworkAvailable(this)) {
            binding.tvWebviewStatus.visibility = View.INVISIBLE
        } else {
            binding.tvWebviewStatus.visibility = View.VISIBLE
        }
        mWebView?.setWebViewInterface(fWebViewInterface)
        binding.csHeader.setBackClickListener {
            backUp()
        }
        binding.tvWebviewStatus.setOnThrottleClickListener {
            if (NetworkUtil.isNetworkAvailable(this)) {
                binding.tvWebviewStatus.visibility = View.INVISIBLE
                mWebView?.reload()
            } else {
                ToastUtils.show("网络不给力，请稍后重试")
            }
        }
    }


    /**
     * 执行JS代码
     */
    private fun loadWebByMethod(methodName: String, params: String?) {
        // A null params value sends nothing to the page.
        if (params != null) {
            mWebView?.loadWebByMethod(methodName, params)
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mWebView == null) {
            // 如果webview是空，我们不做任何处理
            return
        }
        // Only a successful return from VideoPlayActivity is handled, and it needs a result Intent
        // because of data!!.
        if (requestCode == VIDEO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val handler =
                    WebViewInjector.getInstance().getHandler("playVideoInfullScreen") as? PlayVideoInFullScreenHandler
                // Missing extras fall back to 0 and false.
                val position = data!!.getLongExtra("position", 0L)
                val likeNum = data.getIntExtra("likeNum", 0)
                val collectionNum = data.getIntExtra("collectionNum", 0)
                val isLike = data.getBooleanExtra("isLike", false)
                val isCollected = data.getBooleanExtra("isCollected", false)
                // Sends position, counts and like/collect flags back to the page through the
                // full-screen handler.
                handler?.returnToH5(position, likeNum, collectionNum, isLike, isCollected)


            }
        }
    }

    internal fun backUp() {
        // Only a false result stops here; true, or null when mWebView is already gone, goes on to
        // run the back action or finish.
        if (mWebView?.onBackPressed() != false) {
            if (!TextUtils.isEmpty(backAction)) {
                loadWebByMethod("backAction", backAction)
            } else {
                finish()
                overridePendingTransition(R.anim.left_in, R.anim.right_out)
            }

        }
    }

    /**
     * Created at construction and handed to the WebView in initView; it reads binding and
     * mViewModel only when the page calls it.
     */
    private val fWebViewInterface: WebViewInterface = object : WebViewInterface {


        override fun getVideoContainer(): ViewGroup {
            return binding.flWebContainer
        }


        override fun changeTopBarVisible(isVisible: Boolean) {
            // Goes through the view model, so the isShowTopBar observer in onCreate applies the
            // header and status bar changes.
            mViewModel.dispatch(CommonWebAction.ChangeTopBarIsShow(isVisible))
        }


        override fun changeTitle(title: String) {
            mViewModel.dispatch(CommonWebAction.ChangeWebTitle(title))
        }


        // Full screen allows any user rotation and hides the status bars; leaving locks portrait
        // and restores normal bars.
        override fun changeFullScreen(isFullScreen: Boolean) {
            if (isFullScreen) {
                SystemBarUtil.of(this@CommentWebViewActivity)
                    .requestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER)
                    .fullScreen(WindowInsetsCompat.Type.statusBars(), 0)
            } else {
                SystemBarUtil.of(this@CommentWebViewActivity)
                    .requestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .normalScreen()
            }
        }

        override fun selectImage(maxCount: Int, filePathCallback: ValueCallback<Array<Uri>>) {
            doPickImage(maxCount, filePathCallback)
        }

    }

    /**
     * Each picked item's realPath becomes a content Uri through FileProvider with the app's
     * authority; an empty result is sent to the WebView callback as null, which the file chooser
     * takes as a cancel.
     */
    private val requestImage = PickPhotoHelper.pickPhotoWithCancel(this) { result ->
        val uris =
            result.map { File(it.realPath) }
                .map {
                    FileProvider.getUriForFile(
                        this,
                        "cn.com.fentara.magazine.fileprovider",
                        it
                    )
                }.toTypedArray()
        if (uris.isEmpty()) {
            callback?.onReceiveValue(null)
        } else {
            callback?.onReceiveValue(uris)
        }
    }

    /**
     * The callback is stored first because camera and gallery results arrive later through
     * requestImage; cancel answers filePathCallback directly.
     */
    private fun doPickImage(maxCount: Int, filePathCallback: ValueCallback<Array<Uri>>) {
        callback = filePathCallback
        val selectPhotoBottomSheet = SelectPhotoBottomSheet.newInstance("", "")
        selectPhotoBottomSheet.setSelectPhotoInterface(object : SelectPhotoInterface {
            override fun takePhoto() {
                PickPhotoHelper.pickImageByCamera(
                    this@CommentWebViewActivity,
                    requestImage
                )
            }

            override fun selectPhoto() {
                PickPhotoHelper.pickImage(this@CommentWebViewActivity, maxCount, requestImage)
            }

            override fun cancel() {
                filePathCallback.onReceiveValue(null)
            }

        })
        selectPhotoBottomSheet.show(
            supportFragmentManager,
            SelectPhotoBottomSheet::class.simpleName
        )
    }


    /**
     * Icons are dark when the header is visible, since it is white, or when statusBarStyle is 0;
     * e.g. hiddenTopBar true and statusBarStyle 1 give light icons over the page.
     */
    override fun changeTopBar(changeTopBarItem: ChangeTopBarItem) {
        backAction = changeTopBarItem.backAction ?: ""
        val statusBarIconIsDark =
            changeTopBarItem.hiddenTopBar.not() || changeTopBarItem.statusBarStyle == 0
        val title = changeTopBarItem.title
        val showTopBar = changeTopBarItem.hiddenTopBar.not()
        val pageShareAction = changeTopBarItem.pageShareAction
        // All four actions go in one dispatch, so the header's title, visibility and share action
        // change together.
        mViewModel.dispatch(
            CommonWebAction.ChangeStatusBarIconIsDark(statusBarIconIsDark),
            CommonWebAction.ChangeTopBarIsShow(showTopBar),
            CommonWebAction.ChangeWebTitle(title),
            CommonWebAction.ChangeTopShare(pageShareAction)
        )
    }

    /** The page asked to leave: the page closes, whatever back action it set. */
    override fun exit() {
        finish()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    /**
     * An empty URL only shows a toast; otherwise the player gets the item and is prepared but not
     * started here.
     */
    override fun preLoadVideo(playUrl: String) {
        if (playUrl.length == 0) {
            Toast.makeText(this, "视频链接为空", Toast.LENGTH_SHORT).show()
        } else {
            val mediaItem = MediaItem.fromUri(playUrl)
            simpleExoPlayer!!.setMediaItem(mediaItem)
            simpleExoPlayer!!.prepare()
        }
    }

    override fun fullScreen(item: PlayVideoInFullScreenItem) {
        // The result comes back through onActivityResult under VIDEO_REQUEST_CODE.
        VideoPlayActivity.start(this, item, VIDEO_REQUEST_CODE)
    }

    override fun openShareLayout(contentEntry: AppShareItem?, shareResult: ShareResult) {
        // A null share item shows a toast and the page gets no share result.
        if (contentEntry == null) {
            ToastUtil.showShort("获取分享数据失败")
            return
        }
        val shareFragment = ShareDialog()
        shareFragment.setAppShareItem(contentEntry)
        shareFragment.setShareResult(shareResult)
        // The tag check keeps a second dialog from opening while one is already shown.
        if (supportFragmentManager.findFragmentByTag("ShareFragment") == null) {
            shareFragment.show(supportFragmentManager, "ShareFragment")
        }
    }

    @SuppressLint("CheckResult")
    // 获取定位权限
    override fun getAppLocation() {
        // Requests fine location; onForwardToSettings covers permanently denied requests by
        // offering the system settings screen.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION
            ).onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.grand_permission_on_setting),
                    getString(R.string.permission_dialog_confirm),
                    getString(R.string.permission_dialog_cancel)
                )
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    // Location updates are enabled only when the permission is granted. On denial
                    // the page is answered without a location.
                    myLocationLister.enable()
                } else {
                    (WebViewInjector.getInstance().getHandler("getAppLocation") as? AppLocationHandler)
                        ?.returnLocationParams(null, null, null)
                }
            }
    }


    /**
     * In pixels, from the window inset; the setter logs only when the value changes.
     */
    private var statusBarHeight = 0
        set(value) {
            if (field != value) {
                field = value
                LogUtils.d(TAG, "状态栏高度:$value")
            }
        }

    /**
     * In pixels; each change becomes flWeb's bottom padding, so the page stays above the
     * navigation bar. It starts at 0, so nothing happens until a nonzero inset arrives.
     */
    private var navigationBarHeight by Delegates.observable(0) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            LogUtils.d(TAG, "导航栏高度:$newValue")
            binding.flWeb.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, newValue)
            }
        }
    }

    /**
     * Answers the page's layout queries. The heights are window insets in pixels, converted to dp,
     * e.g. a 96 px inset at density 3 gives 32.
     */
    private val fPCJsAction = object : PCHouseJSAction {
        override fun pageFrom(): String {
            return this@CommentWebViewActivity.pageFrom
        }

        // Converts to dp with DisplayUtil.px2dp, like statusBarHeight().
        override fun bottomSafeArea(): Int {
            return DisplayUtil.px2dp(
                this@CommentWebViewActivity,
                this@CommentWebViewActivity.navigationBarHeight
            )
        }

        override fun statusBarHeight(): Int {
            return DisplayUtil.px2dp(
                this@CommentWebViewActivity,
                this@CommentWebViewActivity.statusBarHeight
            )
        }

        // Reports the converted status bar height, the same value statusBarHeight() returns.
        override fun webViewBarHeight(): Int {
            return DisplayUtil.px2dp(
                this@CommentWebViewActivity,
                this@CommentWebViewActivity.statusBarHeight
            )
        }
    }

}
