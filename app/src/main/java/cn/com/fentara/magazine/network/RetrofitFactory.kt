/*
 * Builds Retrofit instances over two shared OkHttp clients: one adds app headers and tracks the
 * session cookie through HeaderInterceptor, and the other only logs. Both factory methods map the
 * type to a base URL through HttpConfig and return a new Gson-backed Retrofit on every call. The
 * client underneath is created on first use and then reused.
 */
package cn.com.fentara.magazine.network

import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.network.interceptor.HeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    private var sOkHttpClient: OkHttpClient? = null
    private var sNoInterceptorHttpClient: OkHttpClient? = null
    fun getRetrofit(type: Int): Retrofit {
        return Retrofit.Builder()
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(HttpConfig.getBaseUrl(type))
                .build()
    }
    /**
     * Same as getRetrofit, except that requests skip HeaderInterceptor, so they carry no Version,
     * APP, device or cookie headers, and their Set-Cookie responses do not update the stored
     * session.
     */
    fun getNoInterceptorRetrofit(type: Int): Retrofit {
        return Retrofit.Builder()
                .client(noInterceptorOkClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(HttpConfig.getBaseUrl(type))
                .build()
    }
    internal val noInterceptorOkClient: OkHttpClient
        get() {
            if (null == sNoInterceptorHttpClient) {
                synchronized(OkHttpClient::class.java) {
                    sNoInterceptorHttpClient = OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
                            .addInterceptor(loggingInterceptor)
                            .build()
                }
            }
            return sNoInterceptorHttpClient!!
        }
    private val okClient: OkHttpClient
        get() {
            if (sOkHttpClient == null) {
                synchronized(OkHttpClient::class.java) {
                    sOkHttpClient = OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
                            .addInterceptor(HeaderInterceptor())
                            .addInterceptor(loggingInterceptor)
                            .build()
                }
            }
            return sOkHttpClient!!
        }
    private val loggingInterceptor: HttpLoggingInterceptor
        get() {
            // Each access creates a new interceptor; outside debug builds its level stays at the
            // library default, NONE, so nothing is logged.
            val interceptor = HttpLoggingInterceptor()
            if (Constants.isDebug()) {
                interceptor.level = HttpLoggingInterceptor.Level.BODY
            }
            return interceptor
        }
}
