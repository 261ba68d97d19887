/*
 * Backs a paged list of the user's own posted trends, held locally by the repository. The list
 * flow comes from the repository and is cached in viewModelScope, so rebuilt screens reuse pages
 * already loaded. Delete, like and collect actions call a server use case first. Only a non-null
 * result is written into the repository's local copy, which the list reads. Like and collect then
 * send a tracking event. The public change*Status methods only adjust a local count by one and
 * make no server call.
 */
package cn.com.fentara.magazine.modul.topic.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.model.Result
import cn.com.fentara.magazine.model.getData
import cn.com.fentara.magazine.modul.topic.TopicRepository
import cn.com.fentara.magazine.modul.topic.model.Trend
import cn.com.fentara.magazine.modul.topic.usecase.CollectOrNoCollectRequest
import cn.com.fentara.magazine.modul.topic.usecase.CollectOrNoCollectTrendUseCase
import cn.com.fentara.magazine.modul.topic.usecase.DeleteTrendUseCase
import cn.com.fentara.magazine.modul.topic.usecase.LikeOrDisLikeRequest
import cn.com.fentara.magazine.modul.topic.usecase.LikeOrDisLikeTrendUseCase

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class TrendListViewModel @Inject constructor(
    private val likeOrDisLikeTrendUseCase: LikeOrDisLikeTrendUseCase,
    private val collectOrNoCollectTrendUseCase: CollectOrNoCollectTrendUseCase,
    private val deleteTrendUseCase: DeleteTrendUseCase,
    private val topicRepository: TopicRepository
) : ViewModel() {

    /**
     * cachedIn shares one upstream paging flow across collectors for the ViewModel's lifetime, so
     * it must use viewModelScope and not a screen-bound scope.
     */
    val myTrendListFlow = getMyTrendList().cachedIn(viewModelScope)

    private fun getMyTrendList(): Flow<PagingData<Trend>> {
        return topicRepository.getMyTrendList()
    }

    fun remove(trend: Trend) {
        viewModelScope.launch {
            val deleteTrendRequest = deleteTrendUseCase(trend.id)
            val data = deleteTrendRequest.getData()
            // The result is a nullable Boolean. Comparing against true means both a null (failed)
            // result and false leave the local copy untouched.
            if (true == data) {
                topicRepository.deleteMyPostedTrend(trend.id)
            }
        }
    }

    /**
     * Local-only toggle: the trend is read from the repository and the launch ends quietly if it
     * is not found. For example, agreeCount 5 with agreeOrNot true stores 6, and false stores 4.
     * No lower bound is applied to the count.
     */
    fun changeAgreeStatus(trendId: Int, agreeOrNot: Boolean) = viewModelScope.launch {

        //查出来赋值
        val trend = topicRepository.getMyPostedTrendById(trendId) ?: return@launch
        val newAgreeCount = if (agreeOrNot) {
            trend.agreeCount + 1
        } else {
            trend.agreeCount - 1
        }
        changeAgreeStatus(trendId, agreeOrNot, newAgreeCount)

    }

    /**
     * Same local-only pattern as changeAgreeStatus, applied to collectCount.
     */
    fun changeCollectStatus(trendId: Int, collectOrNot: Boolean) = viewModelScope.launch {
        val trend = topicRepository.getMyPostedTrendById(trendId) ?: return@launch
        val newCollectCount = if (collectOrNot) {
            trend.collectCount + 1
        } else {
            trend.collectCount - 1
        }
        changeCollectStatus(trendId, collectOrNot, newCollectCount)

    }

    /**
     * Writes the flag and the new count in one repository call, so the two cannot drift apart.
     */
    private suspend fun changeAgreeStatus(trendId: Int, agreeOrNot: Boolean, newAgreeCount: Int) {
        topicRepository.agreeOrNotMyPostedTrend(
            trendId, agreeOrNot, newAgreeCount
        )
    }

    private suspend fun changeCollectStatus(trendId: Int, collectOrNot: Boolean, newCollectCount: Int) {
        topicRepository.collectOrNotMyPostedTrend(trendId, collectOrNot, newCollectCount)
    }

    /**
     * Stores the trend's expanded or collapsed state, so it survives list reloads.
     */
    fun updateExtend(trend: Trend, isExtend: Boolean) = viewModelScope.launch {
        topicRepository.updateMyTrendExtend(trend.id, isExtend)
    }

    fun collectOrNoCollect(trend: Trend, collectOrNoCollect: Boolean) {

        viewModelScope.launch {

            val result: Result<Int> =
                collectOrNoCollectTrendUseCase(
                    CollectOrNoCollectRequest(
                        trend.id,
                        collectOrNoCollect
                    )
                )
            // The server-returned count replaces the local count instead of adding one locally. A
            // null result stops the launch, so no local update and no tracking event follow.
            val data = result.getData() ?: return@launch
            changeCollectStatus(trend.id, collectOrNoCollect, data)

            SensorsManager.senPChouseFavoriteButtonClick(
                isFavourite = collectOrNoCollect,
                belongPage = "动态",
                contentName = trend.title,
                contentId = trend.id.toString(),
                contentUrl = UrlConfig.topicTrendDetailUrl("${trend.id}")
            )
        }
    }

    fun likeOrDislike(trend: Trend, isOrDisLike: Boolean) {
        viewModelScope.launch {
            val result: Result<Int> =
                likeOrDisLikeTrendUseCase(
                    LikeOrDisLikeRequest(
                        trend.id,
                        isOrDisLike
                    )
                )
            //发送SensorsData埋点
            val data = result.getData() ?: return@launch
            // As with collect, the server's count becomes the stored agree count, and the event
            // below fires only after that write succeeds.
            changeAgreeStatus(trend.id, isOrDisLike, data)

            SensorsManager.senPChouseLikeButtonClick(
                isLike = isOrDisLike,
                belongPage = "动态",
                contentName = trend.title,
                contentId = trend.id.toString(),
                contentUrl = UrlConfig.topicTrendDetailUrl("${trend.id}")
            )
        }

    }


}
