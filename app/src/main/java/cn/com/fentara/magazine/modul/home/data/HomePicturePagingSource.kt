/*
 * Loads one tag's HomePicture records for Paging 3 from NewDesignerService, 100 per page, starting
 * at page 1 and only appending forward. It copies the server's page count onto every returned
 * record, and on refresh it resumes near the page the user was viewing.
 */
package cn.com.fentara.magazine.modul.home.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.model.home.HomePicture

class HomePicturePagingSource(
    private val tagId: Int,
    private val newDesignerService: NewDesignerService
) : PagingSource<Int, HomePicture>() {

    /**
     * prevKey is always null here, so this resolves to nextKey minus one; for example, nextKey 4
     * refreshes from page 3.
     */
    override fun getRefreshKey(state: PagingState<Int, HomePicture>): Int? {
        // 取 anchorPosition（最后可见位置）来计算刷新 key
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomePicture> {
        return try {
            val page = params.key ?: 1
            val pageSize = 100
            val response = newDesignerService.getHomePictures(1, page, pageSize, tagId)
            if (response.isSuccess) {
                // A successful response with null data still becomes an error carrying the code
                // and messageText.
                val data = response.data ?: return LoadResult.Error(
                    ResponseThrowable(response.code, response.messageText)
                )
                val content = data.content
                // Only an empty page ends paging, so page 3 holding any records gives nextKey 4.
                val nextKey = if (content.records.isEmpty()) null else page + 1
                val pageCount = content.pageCount
                // The same item objects are mutated in place and returned.
                val list = content.records.map { item ->
                    item.also { it.pageCount = pageCount }
                }
                LoadResult.Page(data = list, prevKey = null, nextKey = nextKey)
            } else {
                // Falls back to message when msg is empty.
                LoadResult.Error(ResponseThrowable(response.code, if (response.msg.isEmpty()) response.message else response.msg))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

}
