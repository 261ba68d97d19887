/*
 * Creates a Retrofit implementation of an API interface, using the header-adding client and the
 * base URL that the type selects.
 */
package cn.com.fentara.magazine.network

class RetrofitManager {
    companion object {
        fun <T> getApiService(type: Int, apiClass: Class<T>): T {
            return getService(type, apiClass)
        }

        private fun <T> getService(type: Int, apiClass: Class<T>): T {
            return RetrofitFactory.getRetrofit(type).create(apiClass)
        }
    }
}
