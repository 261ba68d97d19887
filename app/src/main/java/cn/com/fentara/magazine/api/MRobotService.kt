package cn.com.fentara.magazine.api

import cn.com.fentara.magazine.modul.personal.draft.bean.DraftResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 爬虫
 */
interface MRobotService {

    /**
     * tp=1 :草稿箱-未提交前
     * */
    @GET(value = "/s/magazine/nocache/pchouse/houseCase/myHouseCases.xsp?tp=1")
    suspend fun getMyDraftList(
        @Query("v") version: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
    ): DraftResponse
}
