/*
 * Holds the state of an image gallery screen and sends like and collect actions for one trend. The
 * screen seeds the state with init and reads it through getUiState. Each action launches in
 * viewModelScope and calls its use case. Only when getData yields a non-null value does the action
 * update the flag and count, emit a DoInteractAction on the shared flow, and report the click to
 * SensorsManager. A result with no data leaves the state unchanged and emits nothing.
 */
package cn.com.fentara.magazine.modul.common.gallery

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.model.getData
import cn.com.fentara.magazine.modul.topic.usecase.CollectOrNoCollectRequest
import cn.com.fentara.magazine.modul.topic.usecase.CollectOrNoCollectTrendUseCase
import cn.com.fentara.magazine.modul.topic.usecase.LikeOrDisLikeRequest
import cn.com.fentara.magazine.modul.topic.usecase.LikeOrDisLikeTrendUseCase
import cn.com.fentara.magazine.receiver.InteractAction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ImageGalleryViewModel @Inject constructor(
    private val likeOrDisLikeTrendUseCase: LikeOrDisLikeTrendUseCase,
    private val collectOrNoCollectTrendUseCase: CollectOrNoCollectTrendUseCase,
): ViewModel() {

    /**
     * Backed by Compose state, so composables that read getUiState recompose whenever setUiState
     * swaps in a new copy.
     */
    private val uiState = mutableStateOf(ImageGalleryViewState())
    fun getUiState(): ImageGalleryViewState = uiState.value
    private fun setUiState(state: ImageGalleryViewState) {
        uiState.value = state
    }

    /**
     * Collectors receive ImageGalleryEvent lists through getViewEvents; this is the only flow both
     * actions emit to.
     */
    private val _viewEvents: MutableSharedFlow<List<ImageGalleryEvent>> = SharedFlowEvents()
    private val viewEvents = _viewEvents.asSharedFlow()
    fun getViewEvents(): SharedFlow<List<ImageGalleryEvent>> = viewEvents

    /**
     * Replaces the whole state, so calling it after an action has finished discards that action's
     * updated flag and count.
     */
    fun init(state: ImageGalleryViewState){
        setUiState(state)
    }
    /**
     * 收藏/取消收藏 帖子
     * @param collectOrNoCollect true 为收藏 ， false 为取消收藏
     */
    fun collectOrNoCollectTrend(
        trendId: Int, // 动态ID
        collectOrNoCollect: Boolean, // true 为收藏 ， false 为取消收藏
        trendTitle: String? = null, // 动态标题
    ) {
        viewModelScope.launch {
            // The request carries the target state rather than a toggle: passing false asks to
            // remove the collection, whatever the current isCollect is.
            val result = collectOrNoCollectTrendUseCase(CollectOrNoCollectRequest(trendId, collectOrNoCollect))
            // The returned value becomes the new count as given. For example, a result of 12 sets
            // collectCount to 12 instead of adding 1 to the old value.
            result.getData()?.let { it ->
                if(collectOrNoCollect){
                    // Runs only when collecting, never when un-collecting.
                    SafeManager.uploadCollectUserInfo("collectionRecords" to "")
                }
                // Copies from the current value, so fields such as images and index are kept.
                setUiState(uiState.value.copy(
                    isCollect = collectOrNoCollect,
                    collectCount = it,
                ))
                // Emitted after the state update, so a collector that reads getUiState already
                // sees the new flag.
                _viewEvents.setEvent(
                    ImageGalleryEvent.DoInteractAction(
                        interactAction = InteractAction(
                            actionName = "collect",
                            contentType = InteractAction.contentTypeTrend,
                            contentId = trendId,
                            action = collectOrNoCollect
                        )
                    )
                )
                // The trend id is sent both as text and inside the detail URL built from it.
                SensorsManager.senPChouseFavoriteButtonClick(
                    isFavourite = collectOrNoCollect,
                    belongPage = "动态",
                    contentName = trendTitle,
                    contentId = trendId.toString(),
                    contentUrl = UrlConfig.topicTrendDetailUrl(trendId.toString())
                )
            }
        }
    }

    /**
     * 喜欢/取消喜欢 动态
     * @param likeOrDislike true 为喜欢 ， false 为取消喜欢
     */
    fun likeOrDislikeTrend(
        trendId: Int, // 动态id
        likeOrDislike: Boolean, // true 为喜欢 ， false 为取消喜欢
        trendTitle:String? = null, // 动态标题
    ) {
        viewModelScope.launch {
            // As with collecting, the Boolean sets the target like state, and a null result from
            // getData skips every step below.
            val result = likeOrDisLikeTrendUseCase(LikeOrDisLikeRequest(trendId, likeOrDislike))
            result.getData()?.let { it ->
                setUiState(uiState.value.copy(
                    isLike = likeOrDislike,
                    likeCount = it,
                ))
                _viewEvents.setEvent(
                    ImageGalleryEvent.DoInteractAction(
                        interactAction = InteractAction(
                            actionName = "like",
                            contentType = InteractAction.contentTypeTrend,
                            contentId = trendId,
                            action = likeOrDislike
                        )
                    )
                )
                // Sent only after a successful result, so a failed request is never reported.
                SensorsManager.senPChouseLikeButtonClick(
                    isLike = likeOrDislike,
                    belongPage = "动态",
                    contentName = trendTitle,
                    contentId = trendId.toString(),
                    contentUrl = UrlConfig.topicTrendDetailUrl(trendId.toString())
                )
            }
        }
    }
}
