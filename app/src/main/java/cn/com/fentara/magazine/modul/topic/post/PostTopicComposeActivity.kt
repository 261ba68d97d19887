/*
 * Builds the screen for composing a topic post: a title field, a content field, a reorderable
 * three-column photo grid, a post button and a status dialog. Callers open it through the
 * companion's start, which stores the topic name in the intent; onCreate hands that intent to the
 * view model's getTopic and then draws the screen. All state lives in PostTopicViewModel. The
 * composables read uiState and images from it and send every edit, reorder, add, delete, preview
 * and post back through its methods. The dialog follows uiState.postStatus, so posting progress is
 * shown by the view model changing that status.
 */
package cn.com.fentara.magazine.modul.topic.post

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.PickPhotoHelper
import cn.com.fentara.magazine.common.libraries.photo.PCImageLoader
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.getGraphemeLength
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoInterface
import cn.com.fentara.magazine.ui.component.PCTextField
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.theme.dividerColor
import cn.com.fentara.magazine.ui.theme.inputHint
import cn.com.fentara.magazine.ui.theme.themeYellow

import coil.compose.AsyncImage

import com.luck.picture.lib.entity.LocalMedia

import dagger.hilt.android.AndroidEntryPoint

import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyGridState

@AndroidEntryPoint
class PostTopicComposeActivity : Hilt_PostTopicComposeActivity() {

    companion object {

        /**
         * Intent extra key under which start stores the topic name.
         */
        const val keyTopicName = "key_topic_name"

        /**
         * Builds an explicit intent for this activity with topicName under keyTopicName and starts
         * it from the given context.
         */
        fun start(context: Context, topicName: String) {
            Intent(context, PostTopicComposeActivity::class.java).apply {
                putExtra(keyTopicName, topicName)
            }.let(context::startActivity)
        }
    }

    /**
     * Single view model for the screen. ImageList and AddImage default to compose viewModel(),
     * which looks up the activity's ViewModelStore under the same class key, so they share this
     * instance.
     */
    val viewModel: PostTopicViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {

            val lifecycleOwner = LocalLifecycleOwner.current
            // The context and the activity's intent are passed to getTopic, which reads the launch
            // extras from that intent.
            val context = LocalContext.current
            // Back closes the activity, asking first when something was entered. The top bar arrow
            // goes through the same dispatcher.
            BackHandler(onBack = ExitConfirmAction(this))

            // 页面开始加载时触发，lifecycleOwner改变时重新触发
            LaunchedEffect(lifecycleOwner) { viewModel.getTopic(lifecycleOwner, context, intent) }

            // Every part of the screen is drawn inside the app theme, so the theme colours reach
            // all of it.
            PCHouseTheme { PostTopicScreen() }
        }
    }

    @Composable
    fun PostTopicScreen() {

        val uiState = viewModel.uiState
        // Null when no dispatcher owner is provided. The safe call then makes the back arrow do
        // nothing.
        val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

        Scaffold(
            topBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = null,
                        modifier = Modifier.throttleClickable { dispatcher?.onBackPressed() }
                    )
                    // The activity itself is handed to postTrend, which gets it as the context for
                    // posting.
                    PostButton(postTopicTrend = { viewModel.postTrend(this@PostTopicComposeActivity) })
                }
            },
            content = { innerPadding ->
                Column(
                    Modifier
                        .padding(innerPadding)
                        .fillMaxWidth()
                ) {
                    // The title allows at most two lines and rejects any edit that contains a
                    // newline. The 30 limit only drives the counter.
                    TitleInput(
                        text = uiState.title,
                        textChange = { viewModel.setTitle(it) },
                        hint = "填写标题更容易被推荐哦",
                        maxCount = 30,
                        maxLine = 2,
                        canNewLine = false
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    /* Content */
                    TitleInput(
                        text = uiState.content,
                        textChange = { viewModel.setContent(it) },
                        hint = "图片好看与文字描述清晰，更容易被评为“精选”内容",
                        maxCount = 200,
                        maxLine = 7,
                        canNewLine = true,
                        modifier = Modifier.weight(1f)
                    )

                    /* 图片列表 */
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(5.dp)
                    ) {

                        ImageList()
                    }

                    Spacer(modifier = Modifier.height(10.dp))

                }
            }
        )

        // Placed after the Scaffold so it draws over the form. It draws nothing while the status
        // is Idle.
        PostSuccessDialog(uiState.postStatus)
    }

    /**
     * Example with three photos: the grid has four positions, 0 to 2 hold photos and 3 holds the
     * add tile. A drag over position 3 fails 3 < 3, so the drop is refused. Accepted moves pass
     * from.index and to.index straight to reorderPhoto as image indices.
     */
    @Composable
    fun ImageList(viewModel: PostTopicViewModel = androidx.lifecycle.viewmodel.compose.viewModel()) {
        // Grid positions equal indices into images; one extra position after them holds
        // the add tile. canDragOver rejects that last position, so a photo can never be dropped
        // past the add tile and the add tile never takes part in a move.
        val state = rememberReorderableLazyGridState(
            onMove = { from, to -> viewModel.reorderPhoto(from.index, to.index) },
            // 添加图片的item无法拖拽
            canDragOver = { over, _ -> over.index < viewModel.images.size }
        )
        // User scrolling is turned off, so the grid does not scroll by itself. Dragging starts
        // only after a long press through detectReorderAfterLongPress.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .reorderable(state)
                .detectReorderAfterLongPress(state),
            state = state.gridState,
            contentPadding = PaddingValues(5.dp),
            userScrollEnabled = false,
        ) {
            // 最后一个item用于添加图片
            items(count = viewModel.images.size + 1) { index ->
                ReorderableItem(state, key = index) {
                    // Chooses between a photo tile and the trailing add tile. Any index equal to
                    // images.size is the add tile.
                    if (index < viewModel.images.size) {
                        // availablePath from LocalMedia is the path that is loaded and shown for
                        // this photo.
                        val showPath = viewModel.images[index].availablePath

                        PostImage(
                            model = showPath,
                            toGallery = {
                                // 这里需要注意预览图片时需要传入的index
                                viewModel.previewImages(this@PostTopicComposeActivity, index)
                            }
                        ) { viewModel.deleteImage(index) }
                    } else {
                        // The current selection is passed along so the album picker gets the
                        // photos already chosen.
                        AddImage(viewModel.images)
                    }
                }
            }
        }
    }

    /**
     * Shows one square photo with a remove badge. Tapping the photo calls toGallery and tapping
     * the badge calls deleteImage, both through throttleClickable.
     */
    @Composable
    fun PostImage(
        model: Any,
        toGallery: () -> Unit,
        deleteImage: () -> Unit,
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            val shape = RoundedCornerShape(2.dp)
            // The 7dp top and end padding comes before the clip, so the rounded photo sits inset.
            // That leaves the top-end corner free for the 14dp remove badge.
            AsyncImage(
                model = model,
                contentScale = ContentScale.Crop,
                contentDescription = null,
                imageLoader = PCImageLoader,
                modifier = Modifier
                    .aspectRatio(1f)
                    .padding(start = 0.dp, top = 7.dp, end = 7.dp, bottom = 0.dp)
                    .clip(shape)
                    .throttleClickable { toGallery() },
            )

            // Aligned TopEnd in the Box, so the badge overlaps the gap the photo's padding leaves.
            Image(
                painter = painterResource(id = R.drawable.ic_remove_image),
                contentDescription = null,
                modifier = Modifier
                    .size(14.dp)
                    .align(Alignment.TopEnd)
                    .throttleClickable { deleteImage() })
        }
    }

    @Preview("PostButton")
    @Composable
    fun PostButtonPreview() = PostButton(postTopicTrend = { })

    /**
     * Black rounded label with a throttled click. It calls postTopicTrend and does not check the
     * fields itself.
     */
    @Composable
    fun PostButton(
        modifier: Modifier = Modifier,
        postTopicTrend: () -> Unit,
    ) {

        Text(
            text = "发布",
            modifier = modifier
                .background(Color.Black, RoundedCornerShape(3.dp))
                .padding(horizontal = 13.5.dp, vertical = 4.dp)
                .throttleClickable { postTopicTrend() },
            color = themeYellow,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.W400
        )
    }

    /**
     * Preview with an empty selection, so only the add tile is drawn.
     */
    @Preview("AddImage")
    @Composable
    fun AddImagePreview() {

        AddImage(selectedImages = emptyList())
    }

    /**
     * The add tile. Taking a photo goes to addImage with a single result, while picking from the
     * album goes to addImages with the picked list.
     */
    @Composable
    fun AddImage(
        selectedImages: List<LocalMedia>,
        viewModel: PostTopicViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    ) {

        val takePhoto = PickPhotoHelper.PickPhoto { viewModel.addImage(it) }

        val pickPhoto = PickPhotoHelper.PickPhoto { viewModel.addImages(it) }

        Image(
            painter = painterResource(id = R.drawable.img_add_img),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 0.dp, top = 7.dp, end = 7.dp, bottom = 0.dp)
                .aspectRatio(1f)
                .throttleClickable {
                    // The two strings explain why the camera and album permissions are asked for:
                    // adding pictures and videos to a topic post.
                    val selectPhotoBottomSheet = SelectPhotoBottomSheet.newInstance(
                        "相机权限：用于发布话题动态添加图片和视频",
                        "相册权限：用于发布话题动态添加图片和视频"
                    )
                    // Each choice calls PickPhotoHelper with this activity and the matching
                    // callback built above. The album choice also gets selectedImages.
                    selectPhotoBottomSheet.setSelectPhotoInterface(object : SelectPhotoInterface {
                        override fun takePhoto() =
                            PickPhotoHelper.takePhoto(this@PostTopicComposeActivity, takePhoto)

                        override fun selectPhoto() =
                            PickPhotoHelper.pickPhoto(this@PostTopicComposeActivity, pickPhoto, selectedImages)
                    })
                    // Shown through the activity's supportFragmentManager under a fixed tag.
                    selectPhotoBottomSheet.show(supportFragmentManager, "SelectPhotoBottomSheet")
                },
        )
    }

    /**
     * Three cases side by side: a short filled title, an empty field showing the hint, and a long
     * content text under a 200 limit.
     */
    @Preview("PostButton")
    @Composable
    fun TitleInputPreview() = Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleInput(
            text = "榻榻米到底如何？",
            textChange = { },
            hint = "填写标题更容易被推荐哦",
            maxCount = 30,
            maxLine = 2
        )

        Spacer(modifier = Modifier.height(8.dp))

        TitleInput(
            text = "",
            textChange = { },
            hint = "图片好看与文字描述清晰，更容易被评为“精选”内容",
            maxCount = 30,
            maxLine = 2
        )

        Spacer(modifier = Modifier.height(8.dp))

        TitleInput(
            text = "地面材料以石材为主，欧式客厅要用家具和软装饰来营造整体效果。在设计上，材料选用高档红胡桃饰面板、欧式风格壁纸、仿古砖装饰等。",
            textChange = { },
            hint = "图片好看与文字描述清晰，更容易被评为“精选”内容",
            maxCount = 200,
            maxLine = 7
        )
    }

    /**
     * Text field with a live grapheme counter. The count comes from getGraphemeLength, not
     * String.length, and is shown as length/maxCount. Example: 31 graphemes with maxCount 30 shows
     * "31/30" in red, and the text is kept as typed.
     */
    @Composable
    fun TitleInput(
        text: String,
        textChange: (String) -> Unit,
        modifier: Modifier = Modifier,
        hint: String,
        maxCount: Int,
        maxLine: Int = Int.MAX_VALUE,
        textStyle: TextStyle = TextStyle.Default,
        canNewLine: Boolean = true
    ) {
        // Starts at the grapheme length of the first text. After that, onTextChange updates it
        // with each accepted edit.
        val length = remember {
            mutableStateOf(text.getGraphemeLength())
        }

        Column(
            modifier = modifier
                .padding(2.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Puts 18dp between the field and the element above it.
            Spacer(modifier = Modifier.height(18.dp))

            // 不允许换行时，忽略带换行的输入
            val inputFilter = remember(text, canNewLine) {
                { it: String -> canNewLine || !it.contains("\n") }
            }

            // Input is never cut at maxCount; exceeding it only turns the counter red. The filter
            // below rejects an edit by answering false.
            PCTextField(
                text = text,
                onTextChange = {
                    length.value = it.getGraphemeLength()
                    textChange(it)
                },
                hintText = hint,
                hintStyle = TextStyle(
                    color = inputHint,
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.W400
                ),
                maxLines = maxLine,
                modifier = Modifier.background(Color.White),
                textStyle = textStyle,
                filterInput = inputFilter
            )

            // Turns red only when the count is strictly greater than maxCount. At exactly maxCount
            // it keeps the hint colour.
            Text(
                text = "${length.value}/$maxCount",
                modifier = Modifier.align(Alignment.End),
                color = if (length.value > maxCount) Color.Red else inputHint,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400
            )

            Spacer(modifier = Modifier.height(10.dp))

            // A 0.5dp line ends each field and separates it from the next.
            Divider(modifier = Modifier.height(.5.dp), color = dividerColor)
        }
    }

    /**
     *
     * 发布内容主dialog
     *
     */
    @Composable
    fun PostSuccessDialog(status: PostTopicStatus) {
        // Returns before the Dialog is created, so an Idle status removes the dialog on the next
        // recomposition. Leaving Idle is the only thing that shows it.
        if (status is PostTopicStatus.Idle) return

        // Picks the message for each status. Only Posting is matched by type with is; the others
        // are compared by equality.
        val statusText = when (status) {
            PostTopicStatus.Fail -> "发布失败，请重新发布"
            // Never reached after the early return. It keeps this when expression exhaustive
            // without an else.
            PostTopicStatus.Idle -> ""
            is PostTopicStatus.Posting -> "正在发布，请勿离开"
            PostTopicStatus.Success -> "已发布，审核中～"
        }

        // Back press, outside taps and the empty onDismissRequest all leave the dialog open. It
        // closes only when postStatus changes to Idle.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only the Posting status adds a spinner above the message.
                if (status is PostTopicStatus.Posting) {
                    CircularProgressIndicator(modifier = Modifier.padding(top = 20.dp))
                }
                // The fixed 110dp width wraps longer messages onto several lines.
                Text(
                    text = statusText,
                    modifier = Modifier
                        .padding(start = 50.dp, top = 20.dp, end = 50.dp)
                        .width(110.dp),
                    color = Color.Black,
                    fontSize = 13.5.sp,
                    lineHeight = 19.sp,
                    fontWeight = FontWeight.W400
                )
            }
        }
    }

    /**
     * Previews the success message with no spinner.
     */
    @Preview("PostSuccessDialogPreview")
    @Composable
    fun PostSuccessDialogPreview() = PostSuccessDialog(PostTopicStatus.Success)
}
