/*
 * Builds paged streams of home-screen content from NewDesignerService. The recommend feed pages
 * through HomeRecommendPagingSource, then repairs picture sizes on items of type 10 using
 * HomePictureHelper. The picture feed pages one tag through HomePicturePagingSource. Both feeds
 * load 20 items per page.
 */
package cn.com.fentara.magazine.modul.home.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.model.home.HomePicture
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.home.HomePictureHelper
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowPictureApiModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HomeRepository @Inject constructor(
    private val newDesignerService: NewDesignerService
) {

    fun getHomeRecommend(): Flow<PagingData<HomeModel>> {
        // Paging calls this factory for a fresh source on every refresh, because a PagingSource
        // cannot be reused after invalidation.
        val pagingSourceFactory = {
            HomeRecommendPagingSource(newDesignerService)
        }
        return Pager(
            config = PagingConfig(
                pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = false
            ),
            pagingSourceFactory = pagingSourceFactory
        ).flow.map {
            // This assigns photoList on the existing item, and a null list becomes empty. A width
            // or height of 1 or less counts as unknown, so a 1×300 picture is measured.
            return@map it.map { it ->
                if (it.type == 10) {
                    // Pictures with a usable size stay; the others are measured from their small picture
                    it.photoList =
                        (it.photoList ?: emptyList()).map { data: HomeFlowPictureApiModel ->
                            if (data.width != null && data.height != null && data.width!! > 1 && data.height!! > 1) return@map data
                            // Index 0 gives the width and index 1 gives the height.
                            val widthAndHeight = HomePictureHelper.getWidthAndHeight(data.smallPic)
                            data.copy(
                                width = widthAndHeight[0], height = widthAndHeight[1]
                            )
                        }
                }
                it
            }
        }
    }


    fun getHomePicture(tagId: Int): Flow<PagingData<HomePicture>> {
        // Unlike the recommend feed, placeholders are on, so the list may hold null slots for
        // items that are not yet loaded.
        return Pager(PagingConfig(pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = true), pagingSourceFactory = {
            HomePicturePagingSource(tagId, newDesignerService)
        }).flow
    }


    companion object {
        private const val NETWORK_PAGE_SIZE = 20
    }

}
