/*
 * Fetches a fixed set of list URLs ahead of time and stores each response body locally, keyed by
 * the URL itself, through SaveDataToLocalHandler. Key builds those URLs once from the HttpConfig
 * base when Key is first touched. preloadUrl runs the fetches one after another inside the
 * caller's coroutine.
 */
package cn.com.fentara.magazine.common.web

import cn.com.fentara.magazine.api.CommonService
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.web.handler.SaveDataToLocalHandler
import cn.com.fentara.magazine.network.RetrofitManager

object PreloadUrl {

    private const val TAG = "PcPreLoadUrl"

    object Key {
        /**
         * Evaluated once when Key is initialised, so a base URL changed later is not picked up
         * here.
         */
        val pictureListKey =
            HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER) +
                    "/api/app/content/photo/detailShuffle?tagIds=&channel=0&pageSize=100&pageNo=1"
        val beautifulCountryKey =
            HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER) +
                    "/api/content/video/list/tagname?pageNum=1&pageSize=30&tagName=最美中国家"
        val editSelectKey =
            HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER) +
                    "/api/featuredCases/list?pageNo=1&pageSize=30&isNeedVerticalPic=1"

    }

    private suspend fun getPreloadData(keyUrl: String): String? {
        LogUtils.d(TAG, "KEY:$keyUrl")
        val response = RetrofitManager
            .getApiService(HttpConfig.URL_MROBOT, CommonService::class.java)
            .getCommonSuspend(keyUrl)
        // A non-2xx response returns null, which tells preloadUrl to skip saving.
        return if (response.isSuccessful) {
            // A successful response with no body becomes an empty string and is still saved,
            // unlike a failure.
            val data = response.body()?.string() ?: ""
            LogUtils.d(TAG, "DATA--$data")
            data
        } else {
            LogUtils.d(TAG, "Fail")
            null
        }
    }

    suspend fun preloadUrl(vararg keyUrls: String) {
        keyUrls.forEach {
            // Each URL gets its own try, so a network or parse exception on one is logged and the
            // remaining URLs still load.
            try {
                val data = getPreloadData(it)
                // 请求失败时不保存
                if (data != null) {
                    // The pair is the request URL and its body, so a later lookup must use the
                    // identical URL string.
                    SaveDataToLocalHandler.saveWebLocalData(Pair(it, data))
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, e)
            }
        }
    }
}
