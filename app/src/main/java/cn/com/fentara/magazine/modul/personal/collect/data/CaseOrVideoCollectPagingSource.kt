/*
 * Loads the account's collected cases or videos, chosen by type, from the service one page at a
 * time for the Paging library. Pages are numbered from 1 and hold 20 items. Each page only points
 * forward, and it gets no next key once the server's pageNo reaches pageCount. Unsuccessful
 * responses, missing data and thrown exceptions all become LoadResult.Error.
 */
package cn.com.fentara.magazine.modul.personal.collect.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.model.common.PagingResponse
import cn.com.fentara.magazine.modul.home.HomeModel

class CaseOrVideoCollectPagingSource(
    private val type: Int,
    private val newDesignerService: NewDesignerService
) :
    PagingSource<Int, HomeModel>() {

    override fun getRefreshKey(state: PagingState<Int, HomeModel>): Int? {
        // Returns the page that holds the anchor. Because prevKey is always null here, this works
        // out to nextKey - 1, or null on the last page, which restarts loading from page 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomeModel> {
        return try {
            val pageIndex = params.key ?: 1
            val pageSize = 20
            val response =
                newDesignerService.caseOrVideoCollectListByAccountId(type, pageIndex, pageSize)
            if (response.isSuccess) {
                if (response.data == null) {
                    LoadResult.Error(ResponseThrowable(response.code, response.messageText))
                } else {
                    val data: PagingResponse<HomeModel> = response.data!!
                    val nextPageNumber: Int? = if (data.pageNo < data.pageCount) {
                        pageIndex + 1
                    } else {
                        null
                    }
                    LoadResult.Page(data.records, null, nextPageNumber)
                }
            } else {
                LoadResult.Error(ResponseThrowable(response.code, response.messageText))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
