/*
 * A Paging source that loads designers from NewDesignerService, filtered by the constructor's
 * labels and city. Keys are 1-based page numbers and paging only moves forward. Failed responses
 * and thrown exceptions come back as LoadResult.Error.
 */
package cn.com.fentara.magazine.modul.designer.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel

class DesignerListPagingSource(
	private val styleLabel: String?,
	private val experienceLabel: String?,
	private val typeLabelId: Int?,
	private val priceLabelId: Int?,
	private val city: String?,
	private val newDesignerService: NewDesignerService
) : PagingSource<Int, DesignerModel.Designer>() {

    /**
     * Gets the number of the page nearest the anchor. Since prevKey is always null, it uses
     * nextKey minus 1: nextKey 4 gives 3. On the last page nextKey is null, so it returns null.
     */
    override fun getRefreshKey(state: PagingState<Int, DesignerModel.Designer>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DesignerModel.Designer> {
        return try {
            // The first load has no key, so it starts at page 1.
            val nextPage = params.key ?: 1
            val response = newDesignerService.getDesignerList(nextPage, styleLabel, experienceLabel, typeLabelId, priceLabelId, city)
            if (response.isSuccess) {
                // With pageNo 3 of totalPage 3, nextKey is null and paging stops. With pageNo 2 of
                // 3, it is 3.
                LoadResult.Page(
                    data = response.data?.designer ?: emptyList(),
                    prevKey = null,
                    nextKey = if (response.data!!.pageNo >= response.data!!.totalPage) null else nextPage + 1
                )
            } else {
                // Uses msg, falling back to message when msg is empty.
                LoadResult.Error(ResponseThrowable(response.code, response.msg.ifEmpty { response.message }))
            }

        } catch (e: Exception) {
            // This also catches a successful response with null data, which throws at the !!
            // above.
            LoadResult.Error(e)
        }
    }

}
