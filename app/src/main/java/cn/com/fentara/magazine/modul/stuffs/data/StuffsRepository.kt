/*
 * Repository for stuff items: it reads paged lists, types, banners and details from two network
 * services and a local database, and sends like, collect and hit updates. The collected list pages
 * from a database query that a remote mediator fills, so the screen reads from the database and
 * not straight from the network. The main list pages straight from the network and wraps each item
 * as a recommendation or a plain stuff. Most single calls catch exceptions, print them and return
 * null, an empty list or nothing, so callers see a missing value instead of an exception.
 */
package cn.com.fentara.magazine.modul.stuffs.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.api.StuffService
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffApiModel
import cn.com.fentara.magazine.modul.stuffs.model.StuffBanner
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.model.StuffRecommend
import cn.com.fentara.magazine.modul.stuffs.model.StuffType
import cn.com.fentara.magazine.modul.stuffs.model.toStuff
import cn.com.fentara.magazine.modul.stuffs.model.toStuffBanners
import cn.com.fentara.magazine.modul.stuffs.model.toStuffProduct

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class StuffsRepository @Inject constructor(
    private val stuffService: StuffService,
    private val newDesignerService: NewDesignerService,
    private val appDatabase: AppDatabase
) {
    /**
     * The mediator loads pages from the service into the database, and each new paging source is a
     * fresh DAO query over that data.
     */
    @OptIn(ExperimentalPagingApi::class)
    fun getStuffCollectList(): Flow<PagingData<Stuff>> {
        return Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = false),
            remoteMediator = StuffCollectRemoteMediator(stuffService, appDatabase),
            pagingSourceFactory = {
                appDatabase.stuffDao().collectStuffList()
            }
        ).flow
    }
    /**
     * This only deletes the local row and makes no service call.
     */
    suspend fun removeCollectStuff(picId: Int) {
        appDatabase.stuffDao().deleteStuff(picId)
    }

    /**
     * Unlike the collected list, placeholders are on here and there is no mediator, so pages come
     * only from the paging source.
     */
    fun getStuffList(typeId: Int?, picId: String?): Flow<PagingData<StuffRecommend>> {
        return Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = true),
            pagingSourceFactory = {
                StuffListPagingSource(typeId, picId, stuffService)
            }
        ).flow.map { pagingData ->
            pagingData.map { stuffApiModel ->
                if (stuffApiModel.recommendStuffVO != null) {
                    // An item with a recommendation object keeps only that object; any other item
                    // is turned into a Stuff.
                    StuffRecommend(recommend = stuffApiModel.recommendStuffVO)
                } else {
                    StuffRecommend(stuff = stuffApiModel.toStuff())
                }
            }
        }
    }

    suspend fun getStuffTypes(): List<StuffType> {
        val types = try {
            stuffService.getStuffTypes().data ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        // The "all" entry always comes first
        val typeList = mutableListOf<StuffType>()
        // Index 0 is valid on the empty list, and the null first argument sets this entry apart
        // from service types, which follow even when the fetch failed.
        typeList.add(0, StuffType(null, "全部"))
        typeList.addAll(types)
        return typeList
    }

    suspend fun likeOrDislikeStuff(id: Int, likeOrDisLike: Boolean): Int? {
        try {
            // True sends "add" and false sends "del"; the same pattern holds for collecting below.
            val response = stuffService.likeOrDisLike(id,
                if (likeOrDisLike) "add" else "del")
            if (response.isSuccess()) {
                return response.data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun collectOrDisCollectStuff(id: Int, collectOrDisCollect: Boolean): Int? {
        try {
            val response = stuffService.addOrDeleteCollect(id,
                if (collectOrDisCollect) "add" else "del")
            if (response.isSuccess()) {
                return response.data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The try yields the response or null, then the safe call on data makes a failed call and a
     * missing payload both return null.
     */
    suspend fun getPicDetailById(picId: Int): StuffApiModel? {
        return try {
            stuffService.getPicDetailById(picId)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }?.data
    }

    suspend fun addHits(picId: Int) {
        try {
            stuffService.addHits(picId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any null along the chain, from a failed call to missing records, ends in an empty list.
     */
    suspend fun getStuffBanner(): List<StuffBanner> {
        return try {
            newDesignerService.getStuffBanner()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }?.data?.records?.toStuffBanners() ?: emptyList()
    }

    /**
     * A response that is not a success gives null, so toStuffProduct runs only on data from a
     * successful response.
     */
    suspend fun getStuffProductDetail(productId: String?, picId: String? = null): StuffProduct? {
        return try {
            val response = stuffService.getDetailById(picId, productId)
            if (response.isSuccess()) {
                response.data
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }?.toStuffProduct()
    }

}
