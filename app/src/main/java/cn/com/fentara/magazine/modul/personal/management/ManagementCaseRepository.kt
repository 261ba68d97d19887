/*
 * Fetches one page of a user's cases, optionally filtered by status. It returns null on any
 * failure, and a not-logged-in error also ends the local session.
 */
package cn.com.fentara.magazine.modul.personal.management

import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.common.base.catchException
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.personal.bean.ManagementCaseBean
import cn.com.fentara.magazine.network.RetrofitManager

import com.pc.im.sdk.helper.IMMgr

import java.util.HashMap

object ManagementCaseRepository {
    val result = Result

    suspend fun caseListByStatus(
        accountId: String,
        pageNo: Int,
        status: Int? = null
    ): ManagementCaseBean? {
        return kotlin.runCatching {
            val requestList: HashMap<String, Any> = HashMap()
            requestList["accountId"] = accountId
            // Status is left out when it is null, so the request carries no status filter.
            if (status != null) requestList["status"] = status
            requestList["pageNo"] = pageNo
            // Page size is fixed at 20, and pageNo selects which page is fetched.
            requestList["pageSize"] = 20
            val service = RetrofitManager.getApiService(HttpConfig.URL_DZ, DzService::class.java)
            return@runCatching service.caseListByStatus(requestList).handleData()
        }.getOrElse {
            val error = catchException(it)
            // 未登录时退出 IM 并清除用户信息
            if (error.msg == "未登录") {
                IMMgr.getInstance().logout()
                UserManager.clear()
            }
            null
        }
    }
}
