/*
 * Drives a paged list of collected trends and the follow, like, collect and expand actions on its
 * items. Each action launches a coroutine in viewModelScope. Server-backed actions call a use case
 * first and stop when getData gives null, then pass the count it returns to private helpers that
 * write it through TopicRepository, so the list can reflect the new state. One-shot UI notices go
 * out on a shared event flow, and analytics are sent only after the result is accepted.
 */
package cn.com.fentara.magazine.modul.topic.collect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.common.FocusOrNoFocusRequest
import cn.com.fentara.magazine.domain.common.FocusOrNoFocusUseCase
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.model.getData
import cn.com.fentara.magazine.modul.topic.TopicRepository
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel
import cn.com.fentara.magazine.modul.topic.usecase.CollectOrNoCollectRequest
import cn.com.fentara.magazine.modul.topic.usecase.CollectOrNoCollectTrendUseCase
import cn.com.fentara.magazine.modul.topic.usecase.LikeOrDisLikeRequest
import cn.com.fentara.magazine.modul.topic.usecase.LikeOrDisLikeTrendUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TrendCollectViewModel @Inject constructor(
    private val likeOrDisLikeTrendUseCase: LikeOrDisLikeTrendUseCase,
    private val collectOrNoCollectTrendUseCase: CollectOrNoCollectTrendUseCase,
    private val focusOrNoFocusUseCase: FocusOrNoFocusUseCase,
    private val topicRepository: TopicRepository,
) : ViewModel() {

    /**
     * Only this class emits events; outside collectors read the read-only view below.
     */
    private val _viewEvents = SharedFlowEvents<TrendCollectEvent>()
    val viewEvents = _viewEvents.asSharedFlow()

    /**
     * cachedIn keeps loaded pages for the life of viewModelScope, so collectors that resubscribe
     * reuse them instead of reloading.
     */
    val trendCollectListFlow = topicRepository.getTrendCollectList().cachedIn(viewModelScope)

    //关注
    fun focusUser(item: TrendCollectModel) {
        viewModelScope.launch {

            val userId = item.accountId
            // The true flag asks the server to follow this author, never to unfollow.
            val result = focusOrNoFocusUseCase(FocusOrNoFocusRequest(userId, true))
            val data = result.getData() ?: return@launch
            // A null result or a false answer both end here with no event, repository change or
            // analytics.
            if (!data) return@launch
            SafeManager.uploadCollectUserInfo(
                "attentionRecords" to ""
            )
            _viewEvents.setEvent(TrendCollectEvent.FocusSuccess)
            // Stores the followed state locally only after the server accepted the request.
            changeFocusStatus(item.accountId, true)
            SensorsManager.senPChouseFollowButtonClick(
                true,
                "动态",
                item.accountId.toString(),
                item.nickName,
                item.id.toString(),
                item.title,
                UrlConfig.topicTrendDetailUrl(item.id.toString())
            )
        }
    }


    //点赞更改
    fun changeAgreeStatus(id: Int, agreeOrNot: Boolean) = viewModelScope.launch {
        // Updates the like count locally with no server call; an id missing from the repository
        // does nothing.
        val collect = topicRepository.getCollectTrendById(id) ?: return@launch
        // For example, agreeCount 5 becomes 6 when liking and 4 when unliking.
        val newAgreeCount = if (agreeOrNot) {
            collect.agreeCount + 1
        } else {
            collect.agreeCount - 1
        }
        changeAgreeStatus(id, agreeOrNot, newAgreeCount)
    }

    /**
     * Shared by the local path above and likeOrDislike, which passes the server's count instead.
     */
    private suspend fun changeAgreeStatus(id: Int, agreeOrNot: Boolean, newAgreeCount: Int) {
        topicRepository.agreeOrNotCollectTrend(id, agreeOrNot, newAgreeCount)
    }


    //收藏更改
    fun changeCollectStatus(id: Int, collectOrNot: Boolean) = viewModelScope.launch {
        // Same local-only pattern as likes: with collectCount 3, collecting gives 4 and
        // uncollecting gives 2.
        val collect = topicRepository.getCollectTrendById(id) ?: return@launch
        val newCollectCount = if (collectOrNot) {
            collect.collectCount + 1
        } else {
            collect.collectCount - 1
        }
        changeCollectStatus(id, collectOrNot, newCollectCount)
    }

    private suspend fun changeCollectStatus(id: Int, collectOrNot: Boolean, newCollectCount: Int) {
        // The event is emitted before the repository writes, so a collector may react before the
        // stored count changes.
        _viewEvents.setEvent(TrendCollectEvent.CollectStatusChange)
        topicRepository.collectOrNotCollectTrend(id, collectOrNot, newCollectCount)
        // Uncollecting also removes the trend from the stored collect list after saving its count.
        if (collectOrNot) return
        topicRepository.deleteCollectTrend(id)
    }

    fun changeFocusStatus(userId: Int, focusOrNot: Boolean) = viewModelScope.launch {
        topicRepository.focusUser(userId, focusOrNot)
    }


    //收藏
    fun collectOrNoCollect(trend: TrendCollectModel, collectOrNoCollect: Boolean) =
        viewModelScope.launch {
            //通知后端
            val result =
                collectOrNoCollectTrendUseCase(
                    CollectOrNoCollectRequest(
                        trend.id, collectOrNoCollect
                    )
                )
            // data is the collect count returned by the server; it replaces a local plus or minus
            // one.
            val data = result.getData() ?: return@launch
            if (collectOrNoCollect) {
                // The collection record upload happens only when collecting, not when
                // uncollecting.
                SafeManager.uploadCollectUserInfo(
                    "collectionRecords" to ""
                )
            }
            changeCollectStatus(trend.id, collectOrNoCollect, data)
            SensorsManager.senPChouseFavoriteButtonClick(
                collectOrNoCollect,
                "动态",
                trend.title,
                trend.id.toString(),
                UrlConfig.topicTrendDetailUrl(trend.id.toString())
            )
        }

    //点赞/取消
    fun likeOrDislike(trend: TrendCollectModel, likeOrDislike: Boolean) = viewModelScope.launch {
        //通知后端
        val result =
            likeOrDisLikeTrendUseCase(
                LikeOrDisLikeRequest(
                    trend.id, likeOrDislike
                )
            )
        // data is the server's like count; a null result skips both the local update and
        // analytics.
        val data = result.getData() ?: return@launch
        changeAgreeStatus(trend.id, likeOrDislike, data)
        SensorsManager.senPChouseLikeButtonClick(
            likeOrDislike,
            "动态",
            trend.title,
            trend.id.toString(),
            UrlConfig.topicTrendDetailUrl(trend.id.toString())
        )
    }

    /**
     * Only the local expanded flag changes; no request goes to the server.
     */
    fun updateExtend(trend: TrendCollectModel, isExtend: Boolean) = viewModelScope.launch {
        topicRepository.updateCollectTrendExtend(trend.id, isExtend)
    }
}
