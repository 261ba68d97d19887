/*
 * Shows a full-screen, horizontally swipeable preview of a list of stuff items, each a picture
 * with product labels, with back and share at the top and author, case, like and collect controls
 * at the bottom. The caller's list travels as JSON in a companion field set by start and parsed in
 * onCreate, then goes with the start index to the view model, whose uiState drives every
 * composable here. An action that needs login records a request code and opens one-key login, and
 * handleAfterLogin replays it when a login event arrives on the event bus. View-model events
 * become toasts and InteractAction messages.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.share.ShareResult
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffPreview
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog
import cn.com.fentara.magazine.receiver.InteractAction
import cn.com.fentara.magazine.receiver.InteractActionReceiver
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Type
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.PCImageLoader
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.ui.component.buttons.PCPreviewCollectButton
import cn.com.fentara.magazine.ui.component.buttons.PCPreviewLikeButton
import cn.com.fentara.magazine.ui.theme.disableButtonBackgroundColor
import cn.com.fentara.magazine.ui.theme.disableButtonTextColor
import coil.compose.AsyncImage
import androidx.compose.runtime.State
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magazine.modul.stuffs.ui.components.StuffLabel
import cn.com.fentara.magazine.modul.stuffs.ui.components.StuffsImageLabel
import kotlinx.coroutines.flow.filterIsInstance

@AndroidEntryPoint
class StuffPreviewActivity : Hilt_StuffPreviewActivity() {
    internal val viewModel: StuffPreviewViewModel by viewModels()
    /**
     * Only one share dialog and one product dialog are kept; each is dismissed before a new one
     * replaces it.
     */
    private var shareDialog: ShareDialog? = null
    private var productDetailDialog: ProductDetailDialog? = null
    /**
     * Zero means no action is waiting for login; the do* methods set it before opening login, and
     * handleAfterLogin resets it after the replay.
     */
    private var requestCode: Int = 0

    companion object {
        /**
         * The list is passed through this shared field instead of the intent; every start call
         * overwrites it, so onCreate reads whichever list was started last.
         */
        private var stuffs: String = ""
        /**
         * Gson needs the full generic type so the parsed elements are Stuff objects;
         * List<Stuff>::class alone would lose the element type.
         */
        private val stuffType: Type = object : TypeToken<List<Stuff>>() {}.type
        private const val EXTRA_INDEX = "extra_index"
        private const val EXTRA_FROM = "extra_stuff_list"
        private const val EXTRA_TYPE_NAME = "type_name"

        private const val actionFrom = "StuffPreviewActivity"
        /**
         * clickFrom is read back later as the source for the product dialog and the click report;
         * typeName may be null, and getStringExtra then returns null for it.
         */
        fun start(context: Context, index: Int, clickFrom: String, stuffList: List<Stuff>, typeName: String? = null) {
            val intent = Intent(context, StuffPreviewActivity::class.java)
            stuffs = Gson().toJson(stuffList, stuffType)
            intent.putExtra(EXTRA_INDEX, index)
            intent.putExtra(EXTRA_FROM, clickFrom)
            intent.putExtra(EXTRA_TYPE_NAME, typeName)
            context.startActivity(intent)
        }
    }

    /**
     * Runs at construction, but the block only starts once the lifecycle reaches CREATED, after
     * onCreate has set up the view model. Only PageState.Error shows a toast; Default and Loading
     * are ignored here.
     */
    init {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collectLatest {
                    when (it.pageState) {
                        PageState.Default -> {}
                        PageState.Loading -> {}
                        PageState.Error -> {
                            ToastUtils.show("网络错误，请检查")
                        }
                    }
                }
            }
        }
    }

    init {
        // A login finished on the login screen replays the action that asked for it.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Only Login events pass the filter, so any other login status event leaves a
                // pending request untouched.
                EventBusKT.events.filterIsInstance<LoginStatusEvent.Login>().collectLatest { handleAfterLogin() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra the pager opens on the first page.
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        // A malformed string is logged and treated as an empty list rather than closing the
        // screen.
        val stuff = try {
            Gson().fromJson<List<Stuff>>(stuffs, stuffType)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        } ?: run {
            // An empty field parses to null, so there is nothing to show and the screen closes.
            finish()
            return
        }
        // Must come before setContent, because StuffsPreviewPage reads currentStuff and the start
        // index from uiState on its first composition.
        viewModel.init(index, stuff)
        setContent {
            PCHouseTheme {
                StuffPreviewContent(this).Content()
            }
        }

        // Focus success only shows a toast. Collect and like events are sent through
        // InteractActionReceiver with actionFrom as their source, and a toast follows only when
        // the action turns the flag on, not when it is undone.
        observerEvent(viewModel.uiEvent, this) {
            when (it) {
                StuffPreviewEvent.FocusSuccess -> ToastUtils.show("关注成功")
                is StuffPreviewEvent.CollectOrNoCollectStuff -> {
                    InteractActionReceiver.sendAction(
                        this, InteractAction(
                            actionName = "collect",
                            contentType = InteractAction.contentTypeStuff,
                            contentId = it.stuff.picId,
                            action = it.collectOrNoCollect,
                            newCount = it.newCollectCount,
                            from = actionFrom
                        )
                    )
                    if (it.collectOrNoCollect) {
                        ToastUtils.show("收藏成功")
                    }
                }

                is StuffPreviewEvent.LikeOrDisLikeStuff -> {
                    InteractActionReceiver.sendAction(
                        this, InteractAction(
                            actionName = "like",
                            contentType = InteractAction.contentTypeStuff,
                            contentId = it.stuff.picId,
                            action = it.likeOrDislike,
                            newCount = it.newLikeCount,
                            from = actionFrom
                        )
                    )
                    if (it.likeOrDislike) {
                        ToastUtils.show("点赞成功")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog references so the activity no longer holds them after it is destroyed.
        productDetailDialog = null
        shareDialog = null
    }

    /**
     * Opens the product's detail dialog, reports the tap to SensorsManager and counts a hit for
     * the picture. start always puts a non-null clickFrom, which the !! relies on; ids go to the
     * dialog as strings.
     */
    internal fun showProductDialog(product: StuffProduct, picId: Int) {
        productDetailDialog?.dismiss()
        productDetailDialog = ProductDetailDialog.newInstance(
            product.id.toString(),
            intent.getStringExtra(EXTRA_FROM),
            picId.toString()
        )
        productDetailDialog?.show(supportFragmentManager, "ProductDetailDialog")
        // The fixed "标签" marks the tap as coming from a picture label; typeName may be null.
        SensorsManager.senPChouseProductClick(
            product.id,
            product.name,
            intent.getStringExtra(EXTRA_FROM)!!,
            product.price,
            "标签",
            picId,
            intent.getStringExtra(EXTRA_TYPE_NAME)
        )
        // The hit goes to the picture the label sits on, not to the product.
        viewModel.addHits(picId)
    }

    /**
     * Replays the action that sent the user to login: 1 is focus, 2 is like and 3 is collect. The
     * tap asked for the opposite of the current item's flag, and the replay sends that.
     */
    private fun handleAfterLogin() {
        viewModel.refreshCurrent()
        val stuff = viewModel.uiState.value.currentStuff ?: return
        // The replay goes through the same do* method as the original tap; with the user now
        // logged in it reaches the view model, and if not, the request code is set again.
        if (requestCode == 1) {
            doFocusOrUnFocus(stuff.authorId, !stuff.isFocus)
        }
        if (requestCode == 2) {
            doLikeOrDisLike(stuff, !stuff.isAgree)
        }
        if (requestCode == 3) {
            doCollectOrNoCollect(stuff, !stuff.isCollect)
        }
        // Reset so that a later login does not replay the same action a second time.
        requestCode = 0
    }

    /**
     * Builds a fresh share dialog per tap: StuffShareResult wraps the item, and the web page uses
     * its picture as the thumbnail and a link built from picId.
     */
    private fun doShare(stuff: StuffPreview) {
        shareDialog?.dismiss()
        shareDialog = ShareDialog.newInstance()
            .setShareResult(StuffShareResult(stuff))
            .setAppShareItem(AppShareItem().apply {
                webPage = AppShareItem.WebPage(
                    thumImage = stuff.pic,
                    url = UrlConfig.shareStuffUrl(stuff.picId),
                    descr = "你的好友给你分享好物啦"
                )
            })
        shareDialog?.show(supportFragmentManager, "ShareFragment")
    }

    /**
     * Does nothing when the author id is null. Inside run, this is the Int id, so the activity is
     * named explicitly for login.
     */
    private fun doFocusOrUnFocus(accountId: Int?, focusOrNoFocus: Boolean) {
        accountId?.run {
            if (UserManager.isLogin()) {
                viewModel.focusOrUnFocusUser(accountId, focusOrNoFocus)
            } else {
                requestCode = 1
                OneKeyLoginManager.login(this@StuffPreviewActivity)
            }
        }
    }

    /**
     * Logged-in users go straight to the view model; otherwise request code 2 is stored and login
     * opens, and handleAfterLogin later replays the toggle.
     */
    private fun doLikeOrDisLike(stuffPreview: StuffPreview, likeOrDislike: Boolean) {
        if (UserManager.isLogin()) {
            viewModel.likeOrDislike(stuffPreview, likeOrDislike)
        } else {
            requestCode = 2
            OneKeyLoginManager.login(this@StuffPreviewActivity)
        }
    }

    /**
     * Same pattern as the like method, with request code 3.
     */
    private fun doCollectOrNoCollect(stuffPreview: StuffPreview, collectOrNoCollect: Boolean) {
        if (UserManager.isLogin()) {
            viewModel.collectOrNoCollect(stuffPreview, collectOrNoCollect)
        } else {
            requestCode = 3
            OneKeyLoginManager.login(this@StuffPreviewActivity)
        }
    }

    /**
     * A null id does nothing; the id is turned into a string for the user home link, while caseUrl
     * takes the Int.
     */
    private fun toUserPage(accountId: Int?) {
        accountId?.run {
            JumpUtils.toWebActivity(this@StuffPreviewActivity, UrlConfig.userHomeUrl(this.toString()), null, false)
        }
    }

    private fun toCase(caseId: Int?) {
        caseId?.run {
            JumpUtils.toWebActivity(this@StuffPreviewActivity, UrlConfig.caseUrl(caseId), null, false)
        }
    }

    /**
     * Composes the pager with top and bottom overlays. The page-count lambda is re-read by the
     * pager, so the page count follows the current uiState. The effect is keyed on pagerState, so
     * pagerEffect starts once per pager state and is not restarted on recomposition.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    internal fun StuffsPreviewPage(model: StuffPreviewViewModel) {
        val state = model.uiState.collectAsState()
        val pagerState = rememberPagerState(
            initialPage = state.value.index
        ) { state.value.pageCountOf() }

        LaunchedEffect(key1 = pagerState) {
            model.pagerEffect(pagerState)
        }

        // The overlays require a current item; each uiState change recomposes this and rebuilds
        // the callbacks below around the new item.
        val currentStuff = state.value.currentStuff!!

        Box(
            modifier = Modifier.background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // Pictures fill the screen under the overlays, so the top and bottom controls draw on
            // top of the image.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { pager ->
                HorizontalPageItem(state, this@StuffPreviewActivity, pager)
            }


            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                TopAction(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(start = 8.64.dp, top = 12.48.dp, end = 15.36.dp),
                    finish = { finish() },
                    doShare = { doShare(currentStuff) })

                // The focus button is hidden when the author is unknown or is the logged-in user,
                // for example authorId 42 with user id "42". Like and collect ignore the Boolean
                // passed back and flip the item's own flag: isAgree false sends true.
                BottomAction(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    hasCase = currentStuff.hasCase,
                    isShowFocusButton = currentStuff.authorId != null && currentStuff.authorId.toString() != UserManager.getUserId(),
                    avatar = currentStuff.avatarUrl,
                    name = currentStuff.avatarName,
                    isFocused = currentStuff.isFocus,
                    caseTitle = currentStuff.title,
                    doFocus = { doFocusOrUnFocus(currentStuff.authorId, it) },
                    toUserPage = { toUserPage(currentStuff.authorId) },
                    toCasePage = { toCase(currentStuff.caseId) },
                    isLike = currentStuff.isAgree,
                    likeCount = currentStuff.agreeCount,
                    doLikeOrDisLike = { doLikeOrDisLike(currentStuff, !currentStuff.isAgree) },
                    isCollect = currentStuff.isCollect,
                    collectCount = currentStuff.collectionCount,
                    doCollectOrNoCollect = { doCollectOrNoCollect(currentStuff, !currentStuff.isCollect) }
                )
            }
        }
    }
}

/**
 * The pager's page index is used directly on stuffPreviews, and tapping a label passes that
 * product with the picId of its page to showProductDialog.
 */
@Composable
fun HorizontalPageItem(state: State<StuffPreviewState>, activity: StuffPreviewActivity, page: Int) {
    // One picture with its product labels, centred on the black page; a label opens its product.
    val stuff = state.value.stuffPreviews[page]
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        StuffsImageLabel(
            StuffLabel(stuff.width, stuff.height, stuff.pic, stuff.products),
            { activity.showProductDialog(it, stuff.picId) },
            Modifier.fillMaxWidth()
        )
    }
}

/**
 * Back sits at the start edge and share at the end, both on throttled clicks so quick repeat taps
 * are filtered.
 */
@Composable
fun TopAction(
    modifier: Modifier = Modifier, finish: () -> Unit, doShare: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        Image(painter = painterResource(id = R.drawable.ic_video_back),
            contentDescription = null,
            modifier = Modifier
                .size(22.08.dp)
                .align(Alignment.CenterStart)
                .throttleClickable {
                    finish()
                })
        Image(painter = painterResource(id = R.drawable.ic_share),
            contentDescription = null,
            modifier = Modifier
                .size(18.24.dp)
                .align(Alignment.CenterEnd)
                .throttleClickable {
                    doShare()
                }
        )
    }
}

/**
 * The author row and case row appear only when the item has a case, so items without one show just
 * the like and collect buttons, aligned to the end.
 */
@Composable
fun BottomAction(
    modifier: Modifier = Modifier,
    hasCase: Boolean,
    avatar: String,
    isShowFocusButton: Boolean,
    name: String,
    isFocused: Boolean,
    doFocus: (Boolean) -> Unit,
    toUserPage: () -> Unit,
    caseTitle: String,
    toCasePage: () -> Unit,
    isLike: Boolean,
    likeCount: Int,
    doLikeOrDisLike: (Boolean) -> Unit,
    isCollect: Boolean,
    collectCount: Int,
    doCollectOrNoCollect: (Boolean) -> Unit
) {
    Column(
        modifier = modifier
            .padding(15.36.dp, 0.dp, 15.36.dp, 10.56.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (hasCase) {
            AuthorInfo(
                avatar = avatar,
                name = name,
                isShowFocusButton = isShowFocusButton,
                isFocused = isFocused,
                doFocus = doFocus,
                toUserPage = toUserPage
            )
            Spacer(modifier = Modifier.height(14.4.dp))
            CaseInfo(caseTitle, toCasePage)
            Spacer(modifier = Modifier.height(14.4.dp))
        }
        PreviewButtons(
            modifier = Modifier.align(Alignment.End),
            isLike = isLike,
            likeCount = likeCount,
            doLikeOrDisLike = doLikeOrDisLike,
            isCollect = isCollect,
            collectCount = collectCount,
            doCollectOrNoCollect = doCollectOrNoCollect
        )
    }
}

/**
 * Avatar and name both open the user page. The name and the spacer after it each have weight 1f,
 * so they split the free width equally: on a row with 200dp left the name gets at most 100dp and
 * ellipsizes past that.
 */
@Composable
private fun AuthorInfo(
    avatar: String,
    name: String,
    isShowFocusButton: Boolean,
    isFocused: Boolean,
    doFocus: (Boolean) -> Unit,
    toUserPage: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        AsyncImage(
            model = avatar,
            contentDescription = null,
            imageLoader = PCImageLoader,
            modifier = Modifier
                .clip(CircleShape)
                .size(35.52.dp)
                .throttleClickable {
                    toUserPage()
                }
        )

        Spacer(modifier = Modifier.width(9.6.dp))

        Text(
            text = name,
            modifier = Modifier
                .weight(1f)
                .throttleClickable {
                    toUserPage()
                },
            color = Color.White,
            fontSize = 15.36.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.38.sp,
            lineHeight = 21.6.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(Modifier.weight(1f))

        // The focus button sits at the end edge because the weighted spacer pushes it there.
        if (isShowFocusButton) {
            FocusButton(isFocused, doFocus)
        }
    }
}

/**
 * The title uses weight with fill false, so a short title takes only its width while a long one
 * shrinks and ellipsizes, keeping the article button beside it visible. Title and button both open
 * the case page.
 */
@Composable
private fun CaseInfo(
    caseTitle: String,
    toCasePage: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Text(
            text = caseTitle,
            modifier = Modifier
                .weight(1f, fill = false)
                .throttleClickable {
                    toCasePage()
                },
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontSize = 17.28.sp,
            fontWeight = FontWeight(500),
            lineHeight = 28.8.sp
        )

        Spacer(Modifier.width(12.96.dp))

        ArticleButton(toCasePage)
    }
}

/**
 * A followed author shows the disabled colours and "已关注"; otherwise a yellow gradient with "+关注".
 * A tap passes the opposite of the current state.
 */
@Composable
private fun FocusButton(isFocused: Boolean, onFocusClick: (Boolean) -> Unit) {
    val backgroundModifier = if (isFocused) Modifier.background(
        disableButtonBackgroundColor
    ) else Modifier.background(
        Brush.horizontalGradient(
            listOf(
                Color(0xFFFFE666), Color(0xFFFFDC13)
            )
        )
    )
    // Clip comes before the background so the fill takes the rounded corners, and the click is
    // added after it so the touch area matches the button's shape.
    val shapedModifier =
        Modifier
            .size(81.6.dp, 28.8.dp)
            .clip(RoundedCornerShape(1.92.dp))
            .then(backgroundModifier)

    Box(modifier = shapedModifier.throttleClickable {
        onFocusClick(!isFocused)
    }, contentAlignment = Alignment.TopStart) {
        Text(
            text = if (isFocused) "已关注" else "+关注",
            modifier = Modifier.align(Alignment.Center),
            color = if (isFocused) disableButtonTextColor else Color.Black,
            fontSize = 13.44.sp,
            fontWeight = FontWeight(400),
        )
    }
}

/**
 * Renders both focus states one above the other with empty click handlers.
 */
@Preview(showBackground = true)
@Composable
private fun FocusButtonsPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FocusButton(isFocused = true) {//已关注
        }
        FocusButton(isFocused = false) {//未关注
        }
    }
}

/**
 * Small white rounded tag with text and an arrow; the whole tag is one throttled click target.
 */
@Composable
private fun ArticleButton(
    toPage: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(1.92.dp))
            .background(Color.White)
            .size(35.52.dp, 14.4.dp)
            .throttleClickable {
                toPage()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = "原文", color = Color.Black, fontSize = 9.6.sp, lineHeight = 13.5.sp
        )

        Spacer(modifier = Modifier.width(3.dp))

        Image(
            painter = painterResource(id = R.drawable.ic_right_arrow),
            contentDescription = null,
            modifier = Modifier.size(2.88.dp, 5.76.dp),
            contentScale = ContentScale.FillHeight
        )
    }
}

/**
 * Each count is shown only when it is above zero, and each tap passes the opposite of the button's
 * current state.
 */
@Composable
private fun PreviewButtons(
    modifier: Modifier = Modifier,
    isLike: Boolean,
    likeCount: Int,
    doLikeOrDisLike: (Boolean) -> Unit,
    isCollect: Boolean,
    collectCount: Int,
    doCollectOrNoCollect: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With likeCount 0 the button shows no number; with 3 it shows the count.
        PCPreviewLikeButton(
            isLike = isLike,
            likeCount = likeCount,
            showText = likeCount > 0,
            onLikeClick = {
                doLikeOrDisLike(!isLike)
            },
        )

        Spacer(Modifier.width(12.dp))

        PCPreviewCollectButton(isCollect = isCollect,
            collectCount = collectCount,
            showText = collectCount > 0,
            onCollectClick = {
                doCollectOrNoCollect(!isCollect)
            })
    }
}
