/*
 * Loads StuffService.getCollectStuffList results for Paging, using 1-based page numbers as keys
 * and 100 records per request. Pages only link forward: prevKey is always null, and nextKey stops
 * once the server's current page reaches its page count.
 */
package cn.com.fentara.magazine.modul.stuffs.data

import androidx.paging.PagingSource
import androidx.paging.PagingState

import cn.com.fentara.magazine.api.StuffService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.stuffs.model.StuffApiModel

class StuffCollectPagingSource(private val stuffService: StuffService): PagingSource<Int, StuffApiModel>() {

    override fun getRefreshKey(state: PagingState<Int, StuffApiModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own number from a neighbour key, e.g. nextKey 4 gives 3,
            // since prevKey is null here.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, StuffApiModel> {
        return try {
            // A null key means the first load, which starts at page 1.
            val page = params.key ?: 1

            val response = stuffService.getCollectStuffList(page, 100)
            if(response.isSuccess){
                // A successful response without data is still reported as an error.
                val data = response.data ?: return LoadResult.Error(ResponseThrowable(response.code,response.messageText))
                LoadResult.Page(
                    data.records,
                    null,
                    if(data.current >= data.pages){
                        null
                    } else {
                        page + 1
                    }
                )
            } else {
                // Uses msg, falling back to message when msg is empty.
                LoadResult.Error(ResponseThrowable(response.code, response.msg.ifEmpty { response.message }))
            }
        } catch (e: Exception){
            LoadResult.Error(e)
        }
    }
}
