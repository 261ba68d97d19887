/*
 * Shows a full-screen, swipeable gallery of images, opened through one of two companion launchers
 * that pack their arguments into intent extras. onCreate reads those extras back, builds an
 * ImageGalleryViewState, passes it to the view model and then composes ImageGalleryScreen, which
 * reads that state back from the view model. The screen puts a HorizontalPager of images under a
 * top bar with close, position and share. For non-local launches with actions on, it also shows a
 * bottom like and collect bar. Like and collect taps go to view model methods, and interact events
 * sent back by the view model reach InteractActionReceiver through the observer registered in
 * onCreate.
 */
package cn.com.fentara.magazine.modul.common.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.IconToggleButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.BundleCompat
import androidx.activity.viewModels
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.PCImageLoader
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.receiver.InteractActionReceiver
import cn.com.fentara.magazine.ui.component.PCSystemBarController
import cn.com.fentara.magazine.ui.component.rememberPCSystemBarState
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.theme.whiteItemBackgroundColor
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt annotation, so the activity can get injected dependencies such as the view model below;
 * everything it shows is driven by the extras written by the two launchers in the companion
 * object.
 */
@AndroidEntryPoint
class ImageGalleryActivity : Hilt_ImageGalleryActivity() {

    /**
     * Extra keys shared by the launchers, which write them, and onCreate, which reads them back;
     * renaming one on only one side makes the read return its default (false, 0 or null).
     */
    companion object {
        //是否来自本地图片，本地图片的话就不能点赞收藏等
        private const val keyFromLocal = "key_from_local"

        /**
         * Holds the plain string list, which is read only when keyFromLocal is true.
         */
        private const val keyLocalImageList = "key_local_images"
        /**
         * Holds the parcelable GalleryShareItem, whose images and like/collect fields feed the
         * view state for non-local launches.
         */
        private const val keyGalleryShareItem = "key_gallery_share_item"

        //默认显示的图片index
        private const val keyIndex = "key_index"

        //是否显示分享按钮和点赞收藏等
        private const val keyShowAction = "key_show_action"

        /**
         * Holds an optional AppShareItem, which is needed before the share button can open a
         * dialog.
         */
        private const val keyAppShareItem = "key_app_share_item"

        /**
         * Opens the gallery on the string list, with index as the page shown first; no like,
         * collect or share data is written, so those fields stay null in the view state.
         */
        fun startFromLocal(context: Context, index: Int, images: List<String>) {
            val intent = Intent(context, ImageGalleryActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean(keyFromLocal, true)
            // Local images can never show share, like or collect, whatever the caller wants.
            bundle.putBoolean(keyShowAction, false)
            bundle.putInt(keyIndex, index)
            // putStringArrayList needs an ArrayList, so any List is copied into one.
            bundle.putStringArrayList(keyLocalImageList, ArrayList(images))
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Opens the gallery on the images of a GalleryShareItem; showAction defaults to true, so
         * callers get the share button and the like/collect bar unless they pass false.
         */
        fun startFromNonLocal(
            context: Context,
            index: Int,
            item: GalleryShareItem,
            showAction: Boolean = true,
            appShareItem: AppShareItem? = null
        ) {
            val intent = Intent(context, ImageGalleryActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean(keyFromLocal, false)
            bundle.putBoolean(keyShowAction, showAction)
            bundle.putInt(keyIndex, index)
            bundle.putParcelable(keyGalleryShareItem, item)
            // A null appShareItem is stored and read back as null, and the share button then does
            // nothing.
            bundle.putParcelable(keyAppShareItem, appShareItem)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Activity-scoped view model, so the same instance serves onCreate, the composables and the
     * event observer.
     */
    private val viewModel by viewModels<ImageGalleryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras the activity sets no content and observes no events, so the window stays
        // empty.
        val extras = intent.extras ?: return
        // A missing flag reads as false, so such a launch takes the non-local path and reads the
        // share item.
        val isFromLocal = extras.getBoolean(keyFromLocal)
        // BundleCompat reads the parcelable with an explicit class across Android versions; it
        // returns null when the key is absent, as in every local launch.
        val galleryShareItem =
            BundleCompat.getParcelable(extras, keyGalleryShareItem, GalleryShareItem::class.java)
        // Local launches read the string list, other launches read the images of the share item. A
        // missing list or item becomes an empty list through orEmpty.
        val images = if (isFromLocal) {
            extras.getStringArrayList(keyLocalImageList)
        } else {
            galleryShareItem?.images
        }.orEmpty()
        // A missing index reads as 0, which is the first page.
        val index = extras.getInt(keyIndex)
        // A missing flag reads as false, which hides share, like and collect.
        val isShowAction = extras.getBoolean(keyShowAction)
        // Null when startFromNonLocal was called without an appShareItem or when the launch was
        // local.
        val appShareItem =
            BundleCompat.getParcelable(extras, keyAppShareItem, AppShareItem::class.java)

        // For local launches there is no share item, so every item field here stays null.
        val viewState = ImageGalleryViewState(
            index = index,
            isFromLocal = isFromLocal,
            images = images,
            itemId = galleryShareItem?.itemId,
            contentName = galleryShareItem?.contentName,
            isLike = galleryShareItem?.isLike,
            likeCount = galleryShareItem?.likeCount,
            isCollect = galleryShareItem?.isCollect,
            collectCount = galleryShareItem?.collectCount,
            isShowAction = isShowAction,
            appShareItem = appShareItem
        )
        // Runs before setContent, so the first composition already reads this state.
        viewModel.init(viewState)

        // The theme wraps a system bar controller that paints the status bar black before the
        // screen is drawn.
        setContent {
            PCHouseTheme {
                PCSystemBarController(
                    state = rememberPCSystemBarState(
                        statusBarColor = Color.Black,
                        statusBarDarkIcon = true
                    ),
                    content = { ImageGalleryScreen() }
                )
            }
        }

        // Registered with this activity as owner; the when has a single branch, so any other event
        // type is ignored here.
        viewModel.getViewEvents().observerEvent(this) { event ->
            when (event) {
                is ImageGalleryEvent.DoInteractAction -> {
                    // Each interact action from the view model is passed on with this activity as
                    // the context.
                    InteractActionReceiver.sendAction(this, event.interactAction)
                }

            }
        }
    }

    /**
     * Reads the state once per composition and wires the pager, the bars and the callbacks to it;
     * everything here is drawn inside a Box, so later children sit on top of the pager.
     */
    @Composable
    fun ImageGalleryScreen() {
        // Every value below, including the bar visibility rules, comes from this state object.
        val galleryState = viewModel.getUiState()
        val images = galleryState.images
        // The page count is read through a lambda, so it follows the current list size. For
        // example, initialPage 2 with 6 images opens on "3/6".
        val pagerState = rememberPagerState(pageCount = { images.size }, initialPage = galleryState.index)
        val isFromLocal = galleryState.isFromLocal
        // Kept with remember, so it survives recomposition but starts as true each time the screen
        // enters composition.
        var showActionBar by remember { mutableStateOf(true) }

        Box(
            modifier = Modifier.background(Color.Black)
        ) {
            ImagePaper(
                images = images,
                pagerState = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .throttleClickable {
                        // A tap anywhere on the pager toggles the top bar and the like/collect bar
                        // together.
                        showActionBar = !showActionBar
                    }
            )
            // Both bars are in this branch, so hiding it removes the close button too, until the
            // user taps the pager again.
            if (showActionBar) {
                ImageGalleryTop(
                    curIndex = pagerState.currentPage + 1,
                    total = images.size,
                    isShowShare = !isFromLocal && galleryState.isShowAction,
                    doShare = {
                        if (galleryState.appShareItem == null) {
                            // Without an AppShareItem the share button stays visible but opens no
                            // dialog.
                            return@ImageGalleryTop
                        }
                        val shareDialog = ShareDialog()
                        shareDialog.setAppShareItem(galleryState.appShareItem)
                        shareDialog.show(supportFragmentManager, "share")
                        shareDialog.setShareResult {
                            // Reports the share with a fixed label, the share link, the item id as
                            // text (null for a missing id), the content name and the result given
                            // to the callback.
                            SensorsManager.senPChouseContentShare(
                                "动态",
                                galleryState.appShareItem.shareLink,
                                galleryState.itemId?.toString(),
                                galleryState.contentName,
                                it
                            )
                        }
                    }
                )
                // Same condition as isShowShare above, so the share button and the like/collect
                // bar always show or hide together.
                if (!isFromLocal && galleryState.isShowAction) {
                    Box(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(whiteItemBackgroundColor)
                            .padding(horizontal = 16.dp)
                    ) {
                        // Missing state falls back to not liked, not collected and counts of 0, so
                        // a null field never reaches the buttons.
                        LikeAndCollectButtons(
                            isLike = galleryState.isLike ?: false,
                            likeCount = galleryState.likeCount ?: 0,
                            onLikeClick = { isLike ->
                                galleryState.itemId?.let {
                                    // Without an itemId the tap is dropped; isLike is the
                                    // requested new value, for example true when the item is not
                                    // liked yet.
                                    viewModel.likeOrDislikeTrend(it, isLike, galleryState.contentName)
                                }
                            },
                            isCollect = galleryState.isCollect ?: false,
                            collectCount = galleryState.collectCount ?: 0,
                            onCollectClick = { isCollect ->
                                galleryState.itemId?.let {
                                    // Same rule as liking: nothing is sent without an itemId, and
                                    // isCollect is the state the user asked for.
                                    viewModel.collectOrNoCollectTrend(
                                        it,
                                        isCollect,
                                        galleryState.contentName
                                    )
                                }
                            },
                            modifier = Modifier.align(Alignment.BottomEnd)
                        )
                    }
                }

            }
        }
    }

    /**
     * One page per image; the pager only asks for pages below pageCount, so images[page] stays in
     * range as long as the list matches the page count.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun ImagePaper(
        images: List<String>,
        pagerState: PagerState,
        modifier: Modifier = Modifier
    ) {
        val context = LocalContext.current
        // Modifier.then(modifier) yields the caller's modifier, so the tap handler set by
        // ImageGalleryScreen covers the whole pager.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.then(modifier)
        ) { page ->
            val request = ImageRequest.Builder(context)
                .data(images[page])
                .error(R.drawable.default_bbs_690x518)
                .build()
            // FillWidth together with verticalScroll lets an image taller than the screen scroll
            // vertically inside its own page. Each page keeps its own scroll state.
            SubcomposeAsyncImage(
                model = request,
                contentDescription = null,
                imageLoader = PCImageLoader,
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                loading = { CircularProgressIndicator() },
                contentScale = ContentScale.FillWidth
            )
        }
    }

    /**
     * Top bar with close on the left, the "current/total" position in the middle and an optional
     * share button on the right; curIndex is expected to be 1-based.
     */
    @Composable
    fun ImageGalleryTop(
        curIndex: Int,
        total: Int,
        isShowShare: Boolean,
        doShare: () -> Unit
    ) {
        // IntrinsicSize.Min makes the bar as tall as its tallest child, so the centered text and
        // the two aligned buttons share one row height.
        Box(
            modifier = Modifier
                .background(whiteItemBackgroundColor)
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            // Close ends the activity directly rather than going through the view model.
            IconButton(
                onClick = { finish() },
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close_gallery),
                    contentDescription = null,
                    tint = Color.White
                )
            }
            // With curIndex 3 and total 6 this shows "3/6".
            Text(
                text = "$curIndex/$total",
                color = Color.White,
                fontWeight = FontWeight.W400,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center)
            )
            // When false, the right side stays empty and doShare is never reached.
            if (isShowShare) {
                IconButton(
                    onClick = doShare,
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_trend_share),
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }

        }
    }

    /**
     * Stateless pair of toggle buttons with counts; the checked flags and counts come from the
     * caller, and the buttons never change them on their own.
     */
    @Composable
    fun LikeAndCollectButtons(
        isLike: Boolean,
        likeCount: Int,
        onLikeClick: (Boolean) -> Unit,
        isCollect: Boolean,
        collectCount: Int,
        onCollectClick: (Boolean) -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Laid out left to right as like button, like count, gap, collect button, collect count.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // IconToggleButton passes the negation of checked to onCheckedChange, so a tap while
            // isLike is true calls onLikeClick(false).
            IconToggleButton(
                checked = isLike,
                onCheckedChange = onLikeClick
            ) {
                Icon(
                    painter = painterResource(id = if (isLike) R.drawable.ic_video_liked else R.drawable.ic_video_like),
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier
                        .size(36.dp)
                        .background(color = Color(0x33F8F8F8), shape = CircleShape)
                        .padding(10.dp)
                )
            }
            // Each count sits 4dp after its button, and the two pairs are 12dp apart.
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = likeCount.toString(), color = Color.White, fontSize = 12.5.sp)

            Spacer(modifier = Modifier.width(12.dp))

            // Works like the like button: a tap while isCollect is false calls
            // onCollectClick(true), and the icon switches only when the caller passes a new
            // isCollect.
            IconToggleButton(
                checked = isCollect,
                onCheckedChange = onCollectClick
            ) {
                Icon(
                    painter = painterResource(id = if (isCollect) R.drawable.ic_video_collected else R.drawable.ic_video_collect),
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier
                        .size(36.dp)
                        .background(color = Color(0x33F8F8F8), shape = CircleShape)
                        .padding(10.dp)
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = collectCount.toString(), color = Color.White, fontSize = 12.5.sp)
        }
    }

    /**
     * Sample with like off at 45 and collect on at 13, so the preview shows both icon states.
     */
    @Preview
    @Composable
    fun LikeAndCollectButtonsPreview() {
        LikeAndCollectButtons(
            isLike = false,
            likeCount = 45,
            onLikeClick = { },
            isCollect = true,
            collectCount = 13,
            onCollectClick = { }
        )
    }

    /**
     * Shows the bar at position "1/6" with the share button visible.
     */
    @Preview
    @Composable
    fun ImageGalleryTopPreview() {
        // The trailing lambda is doShare and does nothing in the preview.
        ImageGalleryTop(1, 6, isShowShare = true) {

        }
    }
}
