/*
 * Supplies recommended HomeModel items for Paging 3 in pages of 10, requesting each page with
 * Constants.AD_ANDROID_ID. Failures and exceptions become LoadResult.Error, and a refresh resumes
 * near the anchored page.
 */
package cn.com.fentara.magazine.modul.home.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.home.HomeModel

/**
 * 滚动加载的paging
 */
class HomeRecommendPagingSource(
    private val newDesignerService: NewDesignerService
) : PagingSource<Int, HomeModel>() {
    /**
     * With prevKey always null, the key is nextKey minus one, and the last page's null nextKey
     * gives null, so paging restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, HomeModel>): Int? {
        // 取 anchorPosition（最后可见位置）来计算刷新 key
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, HomeModel> {
        return try {
            val page = params.key ?: 1
            val pageSize = 10
            val response =newDesignerService.getData(page,pageSize, Constants.AD_ANDROID_ID)
            if (response.isSuccess) {
                val data = response.data
                // Only a non-null empty records list ends paging, while null data or null records
                // yields an empty page that still requests page + 1.
                val nextKey = if (data?.records?.isEmpty() == true) null else page + 1
                val list = data?.records ?: listOf()
                LoadResult.Page(data = list, prevKey = null, nextKey = nextKey)
            } else {
                LoadResult.Error(ResponseThrowable(response.code, if (response.msg.isEmpty()) response.message else response.msg))
            }
        } catch (e: Exception) {
            // Any thrown Exception, network failures included, is surfaced to Paging as a load
            // error.
            LoadResult.Error(e)
        }
    }

}
