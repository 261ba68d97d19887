/*
 * Loads stuff records page by page from the service for the Paging library, filtered by the
 * optional type id and pic id. Pages are numbered from 1 and fetched 100 at a time. Loading only
 * moves forward. Service failures and thrown exceptions become error results rather than escaping.
 */
package cn.com.fentara.magazine.modul.stuffs.data

import androidx.paging.PagingSource
import androidx.paging.PagingState

import cn.com.fentara.magazine.api.StuffService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.stuffs.model.StuffApiModel

class StuffListPagingSource(
    private val typeId: Int? = null,
    private val picId: String? = null,
    private val stuffService: StuffService
) : PagingSource<Int, StuffApiModel>() {

    override fun getRefreshKey(state: PagingState<Int, StuffApiModel>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // Recovers the anchor page's own key from a neighbouring key: a page with prevKey 2 was
        // page 3, and a page with only nextKey 4 was also page 3.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, StuffApiModel> {
        val page = params.key ?: 1
        val size = 100
        // Pages are never loaded backwards, so this key stays null.
        val previousKey = null
        return try {
            val response = stuffService.getStuffList(typeId, picId, page, size)
            if (response.isSuccess) {
                val data = response.data
                if (data != null) {
                    val stuffApiModels = data.records
                    // A short page means there is nothing more to load
                    val nextKey = if (stuffApiModels.size < size) null else page + 1
                    LoadResult.Page(stuffApiModels, previousKey, nextKey)
                } else {
                    // A successful response without data still counts as an error.
                    LoadResult.Error(ResponseThrowable(response.code, response.messageText))
                }
            } else {
                LoadResult.Error(ResponseThrowable(response.code, response.msg.ifEmpty { response.message }))
            }
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }
}
