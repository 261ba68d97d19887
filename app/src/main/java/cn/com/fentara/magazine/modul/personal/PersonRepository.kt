/*
 * Exposes paged lists of collected items backed by NewDesignerService. Each method builds a new
 * Pager and returns its flow. The Pager's factory creates a fresh paging source on every refresh
 * or invalidation. Both pagers share one page size and disable placeholders, so the list holds
 * only items that have loaded.
 */
package cn.com.fentara.magazine.modul.personal

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.model.home.HomePicture
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.personal.collect.data.CaseOrVideoCollectPagingSource
import cn.com.fentara.magazine.modul.personal.collect.data.PictureCollectPagingSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PersonRepository @Inject constructor(
    private val newDesignerService: NewDesignerService
) {

    companion object {
        /**
         * Paging's default initial load is three times this size, so the first request asks for 60
         * items and later ones ask for 20.
         */
        private const val NETWORK_PAGE_SIZE = 20
    }

    /**
     * The type is passed unchanged to every CaseOrVideoCollectPagingSource that the factory
     * creates.
     */
    fun getCaseOrVideoCollectList(type: Int): Flow<PagingData<HomeModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = NETWORK_PAGE_SIZE,
                enablePlaceholders = false
            ),
            pagingSourceFactory = { CaseOrVideoCollectPagingSource(type, newDesignerService) }
        ).flow
    }

    fun getPictureCollectList(): Flow<PagingData<HomePicture>> {
        return Pager(
            config = PagingConfig(
                pageSize = NETWORK_PAGE_SIZE,
                enablePlaceholders = false
            ),
            pagingSourceFactory = { PictureCollectPagingSource(newDesignerService) }
        ).flow
    }
}
