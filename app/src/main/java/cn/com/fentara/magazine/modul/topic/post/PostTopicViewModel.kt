/*
 * Holds the post-topic screen's state in Compose state, replacing it with a new value on each
 * change, and sends one-off results out through viewEvents. postTopic checks the input, looks up
 * the topic's ids, uploads the images one by one while raising a progress value, and submits the
 * request. It then shows a success or failure status for a while before going back to idle.
 */
package cn.com.fentara.magazine.modul.topic.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.getGraphemeLength
import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.common.UploadImageUseCase
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.model.data
import cn.com.fentara.magazine.model.error
import cn.com.fentara.magazine.modul.common.gallery.ImageGalleryActivity
import cn.com.fentara.magazine.modul.topic.usecase.GetTopicAndTypeUseCase
import cn.com.fentara.magazine.modul.topic.usecase.PostTopicPhoto
import cn.com.fentara.magazine.modul.topic.usecase.PostTopicRequest
import cn.com.fentara.magazine.modul.topic.usecase.PostTopicUseCase
import cn.com.fentara.magazine.modul.topic.usecase.PostTrendResponse
import cn.com.fentara.magezine.util.ContextHelper
import com.luck.picture.lib.entity.LocalMedia
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ItemPosition

@HiltViewModel
class PostTopicViewModel @Inject constructor(
    internal val uploadImageUseCase: UploadImageUseCase,
    private val postTopicUseCase: PostTopicUseCase,
    private val getTopicAndTypeUseCase: GetTopicAndTypeUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Compose snapshot state: the screen redraws when a new value is assigned, so every change
     * goes through copy() rather than changing fields in place.
     */
    var uiState by mutableStateOf(PoseTopicViewState())
    /**
     * The list functions below copy, change and reassign this list, because a change made in place
     * to the same list would not be seen by the state.
     */
    var images by mutableStateOf<List<LocalMedia>>(emptyList())

    private val _viewEvents = SharedFlowEvents<PostTopicEvent>()
    val viewEvents: SharedFlow<List<PostTopicEvent>> = _viewEvents.asSharedFlow()

    init {
        // A missing argument gives an empty topic name, which getTopic may later replace with the
        // name from the intent.
        val topicName = savedStateHandle.get<String>("key_topic_name") ?: ""
        uiState = uiState.copy(topicName = topicName)
    }

    /**
     * True only when both title and content are blank and no image is picked, so a title of spaces
     * alone still counts as no input.
     */
    val isNotInput: Boolean get() = uiState.title.isBlank() && uiState.content.isBlank() && images.isEmpty()

    /**
     * Takes the topic from the intent that opened the screen, and hands the screen's events
     * (toasts, the end of a post) to [PostTopicEventHandler] while [owner] is started.
     */
    fun getTopic(owner: LifecycleOwner, context: Context, intent: Intent) {
        // An intent extra overrides the name from the saved state, and a null extra leaves it as
        // it was. Events are observed only when the context resolves to a
        // PostTopicComposeActivity.
        intent.getStringExtra(PostTopicComposeActivity.keyTopicName)?.let { uiState = uiState.copy(topicName = it) }
        (ContextHelper.getActivity(context) as? PostTopicComposeActivity)?.let { ViewEventObserver(it, owner, context).observe() }
    }

    fun setTitle(title: String) = changeTitle(title)

    fun setContent(content: String) = changeContent(content)

    /** Posts for a logged-in user, else starts login. */
    fun postTrend(activity: PostTopicComposeActivity) = PostTopicLoginAction(activity).invoke()

    fun reorderPhoto(from: Int, to: Int) = ImageListSwapAction(this).invoke(ItemPosition(from, from), ItemPosition(to, to))

    fun previewImages(activity: Activity, index: Int) =
        ImageGalleryActivity.startFromLocal(activity, index, images.map { it.availablePath })

    fun deleteImage(index: Int) = removeImage(index)

    /** A photo taken with the camera joins the picked ones. */
    fun addImage(images: List<LocalMedia>) = images.forEach { addImage(it) }

    /** The gallery answers with the whole selection, the pictures picked before included. */
    fun addImages(images: List<LocalMedia>) = selectImage(images)

    fun changeContent(content: String) {
        uiState = uiState.copy(content = content)
    }

    fun changeTitle(title: String) {
        uiState = uiState.copy(title = title)
    }

    fun selectImage(images: List<LocalMedia>) {
        this.images = images
    }

    /**
     * Each call replaces the whole list, so adding n images through the list overload writes the
     * state n times.
     */
    fun addImage(image: LocalMedia) {
        val media = this.images.toMutableList()
        media.add(image)
        this.images = media
    }

    fun removeImage(position: Int) {
        val media = this.images.toMutableList()
        // An index outside 0 until size throws IndexOutOfBoundsException before the state is
        // touched.
        media.removeAt(position)
        this.images = media
    }

    fun swapImage(from: ItemPosition, to: ItemPosition) {
        // Moves rather than swaps: for example, [A, B, C] with from 0 and to 2 becomes [B, C]
        // after the removal and [B, C, A] after the insert. An index at or past the end makes the
        // call do nothing.
        if (from.index < images.size && to.index < images.size) {
            val media = this.images.toMutableList()
            media.add(to.index, media.removeAt(from.index))
            this.images = media
        }
    }

    private fun changeDialogStatus(status: PostTopicStatus) {
        uiState = uiState.copy(postStatus = status)
    }

    /**
     * Shows Success for 1.5 seconds and returns to Idle, and only then emits DoAfterSuccess, so
     * the screen sees the success status before it reacts to the event.
     */
    private suspend fun doAfterPostSuccess(trend: PostTrendResponse) {
        SafeManager.uploadCollectUserInfo("commentInfo" to "")
        SensorsManager.senPChouseDynamicReleaseButtonClick(
            true,
            uiState.topicName,
            trend.id.toString(),
            trend.name,
            UrlConfig.topicTrendDetailUrl(trend.id.toString())
        )
        changeDialogStatus(PostTopicStatus.Success)
        delay(1.5.toDuration(DurationUnit.SECONDS))
        changeDialogStatus(PostTopicStatus.Idle)
        _viewEvents.setEvent(PostTopicEvent.DoAfterSuccess)
    }

    /**
     * Unlike success, this emits no view event: the screen only sees Fail for 1.5 seconds and then
     * Idle.
     */
    private suspend fun doAfterPostFail() {
        SensorsManager.senPChouseDynamicReleaseButtonClick(
            false,
            uiState.topicName,
        )
        changeDialogStatus(PostTopicStatus.Fail)
        delay(1.5.toDuration(DurationUnit.SECONDS))
        changeDialogStatus(PostTopicStatus.Idle)
    }

    /**
     * Each finished upload adds 0.85 / images.size to the progress. For example, 4 images give
     * 0.2125 each, so the value is 0.425 after two and 0.85 after all four. postTopic, the only
     * caller, has already refused an empty list, so the divisor is never zero.
     */
    private suspend fun getUploadImage(): List<PostTopicPhoto> {
        changeDialogStatus(PostTopicStatus.Posting(value = 0f))
        var successCount = 0
        // Uploads fill up to 85% of the progress; the rest is reached after posting
        val per = 0.85f / images.size
        // Uploads run one after another as the flow is collected, and the first failure throws out
        // of toList, dropping the photos already uploaded.
        return PostTopicPhotoFlow(images.asFlow(), this).onEach {
            successCount++
            val progress = successCount * per
            changeDialogStatus(PostTopicStatus.Posting(value = progress))
        }.toList()
    }

    fun postTopic() {
        viewModelScope.launch {
            // The checks run in order, and only the first failing one shows its toast: content,
            // then images, then title length, then content length.
            when {
                uiState.content.isBlank() -> {
                    _viewEvents.setEvent(PostTopicEvent.Toast("请填写话题内容"))
                    return@launch
                }

                images.isEmpty() -> {
                    _viewEvents.setEvent(PostTopicEvent.Toast("请至少上传1张图片"))
                    return@launch
                }

                // A blank title is allowed and skips the length check, and only a non-blank title
                // longer than 30 by getGraphemeLength is refused.
                uiState.title.isNotBlank() && uiState.title.getGraphemeLength() > 30 -> {
                    _viewEvents.setEvent(PostTopicEvent.Toast("标题不能超过30个字"))
                    return@launch
                }

                uiState.content.getGraphemeLength() > 200 -> {
                    _viewEvents.setEvent(PostTopicEvent.Toast("内容不能超过200个字"))
                    return@launch
                }
            }
            // Every failure from here on goes through doAfterPostFail, which shows the Fail status
            // instead of a toast.
            val topicAndTypeResult = getTopicAndTypeUseCase(uiState.topicName)
            if (topicAndTypeResult.error) {
                LogUtils.d("PostTopic-topicAndType", "topicAndTypeResult.error")
                doAfterPostFail()
                return@launch
            }
            // Relies on a result without error always carrying data.
            val topicAndType = topicAndTypeResult.data!!
            val request = PostTopicRequest(
                name = uiState.title.trimStart(),
                content = uiState.content,
                topicTypeId = topicAndType.topicTypeId,
                topicId = topicAndType.topicId
            )
            val photoList = try {
                // This runs inside the try, so an exception from it also ends the post as failed.
                SafeManager.uploadCollectUserInfo("picVideo" to "")
                getUploadImage()
            } catch (e: Exception) {
                LogUtils.d("PostTopic-uploadImages", "上传失败")
                doAfterPostFail()
                return@launch
            }
            if (photoList.isEmpty()) {
                LogUtils.d("PostTopic-uploadImages", "列表为空")
                doAfterPostFail()
                return@launch
            }
            request.photoList = photoList
            // Only null data marks failure here, and the error flag is not checked.
            val postResponse = postTopicUseCase(request).data
            if (postResponse == null) {
                LogUtils.d("PostTopic-uploadImages", "提交失败")
                doAfterPostFail()
                return@launch
            }
            // Progress jumps from 0.85 to 1 and stays there for a second before the success status
            // appears.
            changeDialogStatus(PostTopicStatus.Posting(value = 1f))
            delay(1.toDuration(DurationUnit.SECONDS))
            doAfterPostSuccess(postResponse)
        }
    }
}
