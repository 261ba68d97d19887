package cn.com.fentara.magazine.modul.designer.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repository that loads paged designer lists from the remote service.
 */
class DesignerRepository @Inject constructor(private val newDesignerService: NewDesignerService) {

  /**
   * Null filters are passed through to the paging source unchanged; nothing here drops or defaults
   * them.
   */
  fun getDesignerList(styleLabel: String?,experienceLabel: String?,typeLabelId :Int ?,priceLabelId :Int?,city:String?): Flow<PagingData<DesignerModel.Designer>> {
    // Each call builds a new paging source with the same filters, because Pager needs a fresh
    // source after every invalidation.
    val pagingSourceFactory = { DesignerListPagingSource(styleLabel,experienceLabel,typeLabelId,priceLabelId,city,newDesignerService) }
    return Pager(
      // Configure how data is loaded by passing additional properties to
      // PagingConfig, such as prefetchDistance.
      PagingConfig(pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = false),
      pagingSourceFactory = pagingSourceFactory
    )
      .flow.map {
        it.map {designer ->
          designer.also {
            // copy the designer's name and avatar onto each of their contents
            it.contentList = it.contentList.map {
              // The content objects are changed in place, so anything else holding them also sees
              // these author fields.
              it.authorName = designer.name
              it.authorAvatar = designer.img
              it
            }.toList()
          }
      }
    }
  }

  companion object {
    /**
     * With placeholders off, the first load asks for three pages (60 items) by the Paging default.
     */
    private const val NETWORK_PAGE_SIZE = 20
  }
}
