/*
 * Exposes a cached paged stream of home pictures for the tag id in saved state, and keeps a
 * growing list of pictures the UI passes back. Pages come from the repository, while saveImage
 * appends only the unseen tail of each list and fills in sizes for pictures that lack them.
 */
package cn.com.fentara.magazine.modul.home.nowhome

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cn.com.fentara.magazine.model.home.HomePicture
import cn.com.fentara.magazine.modul.home.HomePictureHelper
import cn.com.fentara.magazine.modul.home.data.HomeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

@HiltViewModel
class HomePictureViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * If no tagId was saved, filterNotNull leaves this flow empty, so no paging stream is ever
     * emitted.
     */
    private val tagIdFlow = flowOf(savedStateHandle.get<Int>("tagId"))
        .filterNotNull()

    /**
     * cachedIn shares one paging stream across collectors and keeps it alive through configuration
     * changes until the ViewModel is cleared.
     */
    val pagingDataFlow = tagIdFlow.transformLatest { tagId ->
        emitAll(getHomePictures(tagId))
    }.cachedIn(viewModelScope)

    private val mutablePictures: ArrayList<HomePicture> = arrayListOf()
    val pictures: ArrayList<HomePicture> get() = mutablePictures

    internal fun getHomePictures(tagId: Int): Flow<PagingData<HomePicture>> {
        return homeRepository.getHomePicture(tagId)
    }

    /**
     * 保存本页数据，并补全缺少宽高的图片尺寸
     * @param list kotlin.List
     */
    suspend fun saveImage(list: List<HomePicture>) {
        // The given list must extend the saved one: with 20 saved and 30 given, items 20 to 29 are
        // appended, and a shorter list makes subList throw.
        val start = mutablePictures.size
        val end = list.size

        mutablePictures.apply {
            val subList = list.subList(start, end)
            addAll(subList)
        }.subList(start, end).asFlow()
            .filter {
                // A width and height both of 1 or less count as a missing size.
                it.width <= 1 && it.height <= 1
            }.collectLatest {
                HomePictureHelper.getWidthAndHeight(it.smallPic)
                    .run {
                        it.width = this[0]
                        it.height = this[1]
                    }
            }
    }
}
