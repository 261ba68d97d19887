/*
 * Drives the like and collect controls of a full-screen video page. The state starts from the play
 * item kept in the saved state. User actions come in through dispatch and flip the current flag.
 * Each flip calls a use case and, only on a true result, moves the count by one, emits a toast
 * event and reports the click to SensorsManager. After login, the state is first refreshed from
 * the server, then the action that needed login is finished.
 */
package cn.com.fentara.magazine.common.video

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.web.handler.PlayVideoInFullScreenItem
import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.common.CollectOrNoCollectRequest
import cn.com.fentara.magazine.domain.common.CollectOrNoCollectUseCase
import cn.com.fentara.magazine.domain.common.GetAllBipDataRequest
import cn.com.fentara.magazine.domain.common.GetAllBipDataUseCase
import cn.com.fentara.magazine.domain.common.LikeOrDisLikeUseCase
import cn.com.fentara.magazine.domain.common.LikeOrUnLikeRequest
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.model.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

//视频播放页ViewModel
@HiltViewModel
class VideoPlayViewModel @Inject constructor(
    private val likeOrDisLikeUseCase: LikeOrDisLikeUseCase,
    private val collectOrNoCollectUseCase: CollectOrNoCollectUseCase,
    private val getAllBipDataUseCase: GetAllBipDataUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Events are emitted as lists, while viewState holds the counts and flags that each change
     * replaces through copy.
     */
    private val _viewEvents: MutableSharedFlow<List<VideoPlayEvent>> = SharedFlowEvents()
    val viewEvents: SharedFlow<List<VideoPlayEvent>> = _viewEvents.asSharedFlow()
    private val _viewStates: MutableStateFlow<VideoPlayState> =
        MutableStateFlow(VideoPlayState())
    val viewState = _viewStates.asStateFlow()

    /**
     * Read once at construction; if the key is missing, item stays null and the like, collect and
     * after-login paths all return without making a request.
     */
    private val item: PlayVideoInFullScreenItem? =
        savedStateHandle.get<PlayVideoInFullScreenItem>("extra_play_item")

    init {
        if (item != null) {
            // These copy arguments are positional, so their order must match VideoPlayState's
            // first four parameters: like count, collect count, like flag, collect flag.
            _viewStates.setState { copy(item.likeNum, item.collectionNum, item.isLike, item.isCollected) }
        }
    }

    /**
     * Each toggle sends the opposite of the current flag, so a tap while liked asks to unlike.
     */
    fun dispatch(action: VideoPlayAction) {
        when (action) {
            is VideoPlayAction.CollectOrNoCollect -> {
                collectOrNoCollect(!_viewStates.value.isCollect)
            }
            is VideoPlayAction.LikeOrDisLike -> {
                likeOrDislike(!_viewStates.value.isLike)
            }
            is VideoPlayAction.AfterLogin -> {
                doAfterLogin(action.requestCode)
            }
        }
    }

    private fun doAfterLogin(requestCode: Int) {
        viewModelScope.launch {
            item?.let {
                // A null result from getData ends the coroutine and leaves the state unchanged.
                val data = getAllBipDataUseCase.invoke(GetAllBipDataRequest(it.sourceId, it.sourceType))
                    .getData() ?: return@launch
                // Comparing with true counts a missing flag as false, and missing counts become 0.
                val isLike = data.isAgree == true
                val isCollect = data.isCollect == true
                val likeCount = data.agreeCount ?: 0
                val collectCount = data.collectCount ?: 0
                _viewStates.setState { copy(likeCount, collectCount, isLike, isCollect) }

                // Only the action that prompted login is finished. If the refreshed flag is
                // already set, just the success toast is shown. Otherwise likeOrDislike(true)
                // starts its own coroutine, which counts from the refreshed numbers.
                if (requestCode == VideoPlayActivity.requestLike) {
                    if (!isLike) {
                        likeOrDislike(true)
                    } else {
                        _viewEvents.setEvent(
                            VideoPlayEvent.ShowResultToast("点赞成功")
                        )
                    }
                }
                if (requestCode == VideoPlayActivity.requestCollect) {
                    if (!isCollect) {
                        collectOrNoCollect(true)
                    } else {
                        _viewEvents.setEvent(
                            VideoPlayEvent.ShowResultToast("收藏成功")
                        )
                    }
                }
            }
        }
    }


    private fun collectOrNoCollect(isCollect: Boolean) {
        if (item == null) {
            return
        }
        val request = CollectOrNoCollectRequest(
            item.sourceId,
            item.sourceType,
            isCollect
        )
        viewModelScope.launch {
            val res = collectOrNoCollectUseCase.invoke(request).getData()
            // A false or null reply leaves the state untouched and sends no toast or tracking
            // call.
            if (res == null || !res) {
                return@launch
            }
            if (isCollect) {
                // The count is changed locally instead of being fetched again; for example, 7
                // collections become 8 on collect and 6 on uncollect.
                _viewStates.setState { copy(collectNum = _viewStates.value.collectNum + 1, isCollect = true) }
                _viewEvents.setEvent(
                    VideoPlayEvent.ShowResultToast("收藏成功")
                )
            } else {
                _viewStates.setState { copy(collectNum = _viewStates.value.collectNum - 1, isCollect = false) }
                _viewEvents.setEvent(
                    VideoPlayEvent.ShowResultToast("已取消收藏")
                )
            }
            // Tracking runs only after a successful change and carries the new flag value.
            SensorsManager.senPChouseFavoriteButtonClick(
                isCollect,
                item.from, item.title, item.sourceId, item.shareUrl
            )
        }
    }

    private fun likeOrDislike(like: Boolean) {
        if (item == null) {
            return
        }
        val request = LikeOrUnLikeRequest(
            item.sourceId,
            item.sourceType,
            like
        )
        viewModelScope.launch {
            val res = likeOrDisLikeUseCase.invoke(request).getData()
            if (res == null || !res) {
                return@launch
            }
            if (like) {
                // Same local rule as collecting: a like count of 5 becomes 6 on like and 4 on
                // unlike.
                _viewStates.setState { copy(likeNum = _viewStates.value.likeNum + 1, isLike = true) }
                _viewEvents.setEvent(
                    VideoPlayEvent.ShowResultToast("点赞成功")
                )
            } else {
                _viewStates.setState { copy(likeNum = _viewStates.value.likeNum - 1, isLike = false) }
                _viewEvents.setEvent(
                    VideoPlayEvent.ShowResultToast("已取消点赞")
                )
            }
            SensorsManager.senPChouseLikeButtonClick(
                like,
                item.from, item.title, item.sourceId, item.shareUrl
            )
        }
    }
}
