/*
 * Drives the home screen: it loads tabs, ads, recommendation configs, a topic URL and two event
 * items in parallel, then publishes them together in one immutable state update. The UI sends
 * actions through dispatch, which routes each one to a private handler. Each handler either edits
 * state at once or launches work in viewModelScope. One-shot signals such as refresh completion or
 * an operation dialog go through a separate shared flow of events rather than the state.
 * Construction starts a first refresh and a paged recommendation stream.
 */
package cn.com.fentara.magazine.modul.home.nowhome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import cn.com.fentara.magazine.AppRepository
import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.domain.setStateSuspend
import cn.com.fentara.magazine.domain.common.GetRecommendListRequest
import cn.com.fentara.magazine.domain.common.GetRecommendListUseCase
import cn.com.fentara.magazine.domain.home.GetHomeSpecialListUseCase
import cn.com.fentara.magazine.domain.home.GetHomeTabsUseCase
import cn.com.fentara.magazine.model.getData
import cn.com.fentara.magazine.model.home.HomeTab
import cn.com.fentara.magazine.modul.ad.AdRepository
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.home.data.HomeRepository
import cn.com.fentara.magazine.common.web.PreloadUrl

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val adRepository: AdRepository,
    private val appRepository: AppRepository,
    private val homeRepository: HomeRepository,
    private val getRecommendListUseCase: GetRecommendListUseCase,
    private val getHomeTabsUseCase: GetHomeTabsUseCase,
    private val getHomeSpecialListUseCase: GetHomeSpecialListUseCase
) : ViewModel() {

    /**
     * Every handler writes through setState with copy, so fields not named in a given copy keep
     * their previous values.
     */
    private val _viewStates = MutableStateFlow(HomeViewState())
    val viewState: StateFlow<HomeViewState> = _viewStates.asStateFlow()

    private val _viewEvents: MutableSharedFlow<List<HomeViewEvent>> = SharedFlowEvents()
    val viewEvents: SharedFlow<List<HomeViewEvent>> = _viewEvents.asSharedFlow()
    /**
     * cachedIn keeps loaded pages in viewModelScope, so a screen that collects again gets the
     * cached pages instead of restarting paging. This property is declared before init, so it is
     * ready before the first refresh runs.
     */
    val pagingDataFlow = getRecommendList().cachedIn(viewModelScope)

    init {
        // The first load starts on construction, so the screen does not have to send Refresh
        // itself.
        refresh()
    }

    private fun getRecommendList(): Flow<PagingData<HomeModel>> = homeRepository.getHomeRecommend()

    private suspend fun getHomeTabs(): List<HomeTab> {
        // A failed or empty call falls back to an empty list, so the fixed tab always stays at
        // index 0. For example, three server tabs produce four tabs in total.
        val list = getHomeTabsUseCase(Unit).getData() ?: listOf()
        val tabList = mutableListOf(HomeTab(-1, "精选"))
        tabList.addAll(list)
        return tabList.toList()
    }

    private suspend fun getHomeSearchAd(): List<Advertisement> = adRepository.adList(2)

    private suspend fun getHomeBannerAd(): List<Advertisement> = adRepository.adList(1)

    private suspend fun getRecommendTab() : List<AppRecommendConfig> {
        val result = getRecommendListUseCase(
            GetRecommendListRequest(
                type = 1002
            )
        )
        val results = result.getData() ?: listOf()
        // Caps the result at six: nine configs give the first six, and four give all four. subList
        // returns a view backed by results.
        return if (results.size > 6) results.subList(0, 6) else results
    }

    /**
     * Returns null when the list is empty.
     */
    private suspend fun getEventContent(type: Int,serialNumbers: Int? = null) : AppRecommendConfig? {
        val result = getRecommendListUseCase(
            GetRecommendListRequest(
                type = type,
                serialNumbers = serialNumbers
            )
        )
        val results =  result.getData() ?: listOf()
        // Only the first item is used. The result is null both when the call yields no data and
        // when the list is empty.
        return results.firstOrNull()
    }

    private suspend fun getTopicUrl(): String {
        val result =  getHomeSpecialListUseCase(Unit).getData() ?: listOf()
        val topic = result.firstOrNull()
        // Returns an empty string when there is no topic or the topic has no app URL.
        return topic?.urls?.app ?:""
    }

    /**
     * Single entry point for UI actions. Only ChangeTab updates state synchronously; the other
     * handlers launch coroutines.
     */
    fun dispatch(viewAction: HomeViewAction) {
        when (viewAction) {
            is HomeViewAction.DismissAd -> dismissAd(viewAction.location)
            is HomeViewAction.ChangeTab -> changeTab(viewAction.tabIndex)
            is HomeViewAction.Refresh -> refresh()
            is HomeViewAction.PreLoad -> preload()
            is HomeViewAction.GetOperationData -> getOperationData()
        }
    }

    private fun getOperationData() {
        viewModelScope.launch {
            //获取弹框运营数据
            val operation = getEventContent(1006)
            // No dialog event is emitted when no content exists for type 1006.
            operation?.let {
                _viewEvents.setEvent(HomeViewEvent.ShowOperationDialog(it))
            }
        }
    }

    private fun changeTab(tabIndex: Int) {
        _viewStates.setState { copy(selectTab = tabIndex) }
    }

    private fun dismissAd(locationNum: Int) {
        viewModelScope.launch {
            //关闭广告
            val isSuccess = adRepository.disableAd(locationNum)
            if (isSuccess) {
                // After a successful disable, locations 3 or 4 ask the UI to reload its list
                // through an event. Any other location re-fetches the banner ads into state. A
                // failed disable changes nothing.
                if (locationNum == 3 || locationNum == 4) {
                    _viewEvents.setEvent(HomeViewEvent.RefreshList)
                } else {
                //刷新Banner广告
                val newData = getHomeBannerAd()
                _viewStates.setState { copy(advertisementData = newData) }
                }
            }
        }
    }

    private fun preload() {
        viewModelScope.launch {
            PreloadUrl.preloadUrl(
                    PreloadUrl.Key.beautifulCountryKey,
                    PreloadUrl.Key.editSelectKey,
                    PreloadUrl.Key.pictureListKey
                )
        }
    }

    private fun refresh() {
        // preload() launches its own coroutine, so it does not delay the loading flag or the
        // fetches that follow.
        viewModelScope.launch {
            //设置加载状态
            _viewStates.setState { copy(isLoading = true) }

            //预加载
            preload()

            //触发获取全局配置最新数据
            appRepository.getGlobalConfig()

            //获取首页数据
            val searchADs = async { getHomeSearchAd() }
            // Every async runs concurrently as a child of this launch, so a failure in one cancels
            // the others along with the refresh.
            val advertisementData = async { getHomeBannerAd() }
            val homeTabs = async { getHomeTabs() }

            // 获取首页导航推荐
            val recommendBanner = async { getRecommendTab() }

            //获取当前的话题的url
            val topicUrl = async { getTopicUrl() }
            //首页置顶安排运营数据
            val topEvent = async { getEventContent(type = 1008, serialNumbers = 1) }
            //首页底部安排运营数据
            val bottomEvent = async { getEventContent(type = 1008, serialNumbers = 2) }



            //绘制首页数据
            _viewStates.setStateSuspend {
                // All awaits run inside the suspend state block, so the screen sees a single
                // update with every field filled. getIsGray is read at that same moment.
                copy(
                    isLoading = false,
                    advertisementData = advertisementData.await(),
                    homeTabs = homeTabs.await(),
                    homeRecommendPics = recommendBanner.await(),
                    networkTopicUrl = topicUrl.await(),
                    searchADs = searchADs.await(),
                    isGray = appRepository.getIsGray(),
                    focusTopEvent = topEvent.await(),
                    focusBottomEvent = bottomEvent.await()
                )
            }
            // Emitted only after the state update, so listeners reacting to it already see the new
            // data.
            _viewEvents.setEvent(HomeViewEvent.RefreshSuccess)
        }
    }

}
