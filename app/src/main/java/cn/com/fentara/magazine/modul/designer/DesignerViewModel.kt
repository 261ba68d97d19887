/*
 * Holds the designer list screen's filter state and turns it into a paged designer list. At
 * creation it loads the experience, style, type and price option lists and selects the first entry
 * of each. `dispatch` routes UI actions to private mutators, and they all write the single
 * `_viewStates` flow through `setState`. `pagingDataFlow` watches that flow, waits 300 ms for
 * changes to settle, and switches to a fresh repository query for the latest state. The query is
 * cached in `viewModelScope`, so collectors share one paging stream.
 */
package cn.com.fentara.magazine.modul.designer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.model.getData
import cn.com.fentara.magazine.modul.designer.data.DesignerRepository
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerTopBean
import cn.com.fentara.magazine.modul.designer.data.entity.hasId
import cn.com.fentara.magazine.modul.designer.data.entity.hasName
import cn.com.fentara.magazine.modul.designer.usecase.GetDesignerTopDataUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
@HiltViewModel
class DesignerViewModel @Inject constructor(
    private val getDesignerTopDataUseCase: GetDesignerTopDataUseCase,
    private val designerRepository : DesignerRepository
) : ViewModel() {

    /**
     * Every `setState` here emits a new state, even one that only replaces a list, so each change
     * restarts the paging query once the debounce passes.
     */
    private val _viewStates = MutableStateFlow(DesignerViewState())
    val viewState: StateFlow<DesignerViewState> = _viewStates.asStateFlow()

    //分页数据流
    val pagingDataFlow = _viewStates
        .debounce(300)
        .flatMapLatest { getDesignerList(it) }
        .cachedIn(viewModelScope)

    init {
        getDesignerTopData()
    }

    /**
     * Also reached through `RefreshTopData`. A reload resets every selection to the first entry of
     * the newly loaded lists.
     */
    private fun getDesignerTopData(){
        viewModelScope.launch {
            // If `getData` yields null, a default-constructed bean is used, so the state still
            // gets lists and selections.
            val data = getData(getDesignerTopDataUseCase(Unit)) ?: DesignerTopBean()
            // Read the lists up front so the state receiver below does not shadow them
            val experienceListData = data.experienceList
            val styleListData = data.styleList
            val typeListData = data.typeList
            val priceListData = data.priceList
            _viewStates.setState {
                copy(
                    experienceList = experienceListData,
                    styleList = styleListData,
                    typeList = typeListData,
                    priceList = priceListData,
                    selectExperience = experienceListData.firstOrNull(),
                    selectStyle = styleListData.firstOrNull(),
                    selectType = typeListData.firstOrNull(),
                    selectPrice = priceListData.firstOrNull(),
                )
            }
        }
    }

    /**
     * Each filter is passed only when its selected item passes `hasName` or `hasId`; otherwise
     * null goes to the repository. For example, with `selectPrice` null, price is null. City is
     * sent only when the state reports `hasLocationCity`.
     */
    fun getDesignerList(value: DesignerViewState) : Flow<PagingData<DesignerModel.Designer>>{
        val style = value.selectStyle?.takeIf { it.hasName }?.name
        val experience = value.selectExperience?.takeIf { it.hasName }?.name
        val type = value.selectType?.takeIf { it.hasId }?.id
        val price = value.selectPrice?.takeIf { it.hasId }?.id
        val city = value.takeIf { it.hasLocationCity }?.cityName
        return designerRepository.getDesignerList(style,experience,type,price,city)
    }

    fun dispatch(action: DesignerViewAction){
        when(action){
            is DesignerViewAction.ChangeSelectItem -> changeSelectItem(action.position,action.type)
            is DesignerViewAction.ChangeCityName -> changeCityName(action.name)
            is DesignerViewAction.RefreshTopData -> getDesignerTopData()
        }
    }

    /**
     * A new city emits a new state, which reloads the list through `pagingDataFlow`.
     */
    private fun changeCityName(name: String){
        _viewStates.setState { copy(cityName = name) }
    }

    /**
     * `type` picks the list: 0 experience, 1 style, 2 type, 3 price; any other value changes
     * nothing. `mapIndexed` builds a new list of the same item objects, with `isSelect` set on
     * each. With four items and position 2, only item 2 is flagged. A position outside the list
     * clears every flag and sets the selection to null through `getOrNull`.
     */
    private fun changeSelectItem(position : Int, type : Int){
        val value = _viewStates.value
        if (type == 0){
            value.experienceList.mapIndexed { index, item ->
                item.isSelect = index == position
                item
            }.also { newList ->
                _viewStates.setState {
                    copy(
                        experienceList = newList,
                        selectExperience = newList.getOrNull(position)
                    )
                }
            }
        }
        // Same flow for styles, updating `styleList` and `selectStyle`.
        if (type == 1){
            value.styleList.mapIndexed { index, item ->
                item.isSelect = index == position
                item
            }.also { newList ->
                _viewStates.setState {
                    copy(
                        styleList = newList,
                        selectStyle = newList.getOrNull(position),
                    )
                }
            }
        }
        // Same flow for types.
        if (type == 2){
            value.typeList.mapIndexed { index, item ->
                item.isSelect = index == position
                item
            }.also { newList ->
                _viewStates.setState {
                    copy(typeList = newList, selectType = newList.getOrNull(position))
                }
            }
        }
        // Same flow for prices.
        if (type == 3){
            value.priceList.mapIndexed { index, item ->
                item.isSelect = index == position
                item
            }.also { newList ->
                _viewStates.setState {
                    copy(priceList = newList, selectPrice = newList.getOrNull(position),)
                }
            }
        }
    }
}
