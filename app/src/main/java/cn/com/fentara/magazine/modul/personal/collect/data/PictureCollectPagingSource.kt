/*
 * Pages collected pictures from getHomePictures for the Paging library, 20 per page starting at
 * page 1. The page data sits under response.data.content, and a next key is offered only while
 * content.pageNo is below content.pageCount. Unsuccessful responses, null data and exceptions come
 * back as LoadResult.Error.
 */
package cn.com.fentara.magazine.modul.personal.collect.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.model.home.HomePicture

class PictureCollectPagingSource(private val newDesignerService: NewDesignerService) :
    PagingSource<Int, HomePicture>() {

    override fun getRefreshKey(state: PagingState<Int, HomePicture>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomePicture> {
        return try {
            val pageIndex = params.key ?: 1
            val pageSize = 20
            val response = newDesignerService.getHomePictures(2, pageIndex,pageSize)
            if (response.isSuccess) {
                if (response.data == null) {
                    LoadResult.Error(ResponseThrowable(response.code, response.messageText))
                } else {
                    val data = response.data!!
                    val content = data.content
                    // With pageNo 3 of pageCount 3 the key is null and loading stops. At pageNo 2
                    // the next key is pageIndex + 1.
                    val nextPageNumber: Int? = if (content.pageNo < content.pageCount) {
                        pageIndex + 1
                    } else {
                        null
                    }
                    // Each record is changed in place to carry the total page count before it goes
                    // to Paging. The prevKey is null, so pages are never prepended.
                    LoadResult.Page(content.records.map {
                        it.apply {
                            pageCount=content.pageCount
                        }
                    }, null, nextPageNumber)
                }
            } else {
                LoadResult.Error(ResponseThrowable(response.code, response.messageText))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
