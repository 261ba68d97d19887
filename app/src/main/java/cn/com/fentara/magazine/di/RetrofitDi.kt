/*
 * Creates the OkHttp client and one Retrofit-backed API interface per remote service. Each service
 * provider looks up its base address in HttpConfig, builds its own Retrofit instance with a Gson
 * converter around the injected client, and asks it for the interface. Nothing here is scoped, so
 * every injection runs its provider again. That means a new OkHttpClient, with its own connection
 * pool, and a new Retrofit each time. Requests pass through HeaderInterceptor before the logging
 * interceptor, so the logger sees whatever request HeaderInterceptor passes on.
 */
package cn.com.fentara.magazine.di

import cn.com.fentara.magazine.api.AcuService
import cn.com.fentara.magazine.api.BipService
import cn.com.fentara.magazine.api.CmtService
import cn.com.fentara.magazine.api.CommonService
import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.api.MRobotService
import cn.com.fentara.magazine.api.MyService
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.api.StuffService
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.network.interceptor.HeaderInterceptor

import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 描述 : 网络注入
 */
@Module
object RetrofitDi {

    @Provides
    fun provideMRobotService(okHttpClient: OkHttpClient): MRobotService {
        // The !! asserts that getBaseUrl returned a value. A null here throws NullPointerException
        // while Dagger is providing this service, before any request is made.
        val baseUrl = HttpConfig.getBaseUrl(HttpConfig.URL_MROBOT)
        return buildRetrofit(okHttpClient, baseUrl!!).create(MRobotService::class.java)
    }

    @Provides
    fun provideNewDesignerService(okHttpClient: OkHttpClient): NewDesignerService {
        val baseUrl = HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)
        return buildRetrofit(okHttpClient, baseUrl!!).create(NewDesignerService::class.java)
    }

    @Provides
    fun provideCommonService(okHttpClient: OkHttpClient): CommonService {
        // Uses the same URL_NEW_DESIGNER key as NewDesignerService, so both interfaces reach the
        // same base address through separate Retrofit instances.
        val baseUrl = HttpConfig.getBaseUrl(HttpConfig.URL_NEW_DESIGNER)
        return buildRetrofit(okHttpClient, baseUrl!!).create(CommonService::class.java)
    }

    @Provides
    fun provideDzService(okHttpClient: OkHttpClient): DzService {
        val baseUrl = HttpConfig.getBaseUrl(HttpConfig.URL_DZ)
        return buildRetrofit(okHttpClient, baseUrl!!).create(DzService::class.java)
    }

    @Provides
    fun provideMyService(okHttpClient: OkHttpClient): MyService {
        val baseUrl = HttpConfig.getBaseUrl(HttpConfig.URL_MY)
        return buildRetrofit(okHttpClient, baseUrl!!).create(MyService::class.java)
    }

    @Provides
    fun provideBipService(okHttpClient: OkHttpClient): BipService {
        val baseUrl = HttpConfig.getBaseUrl(HttpConfig.URL_BIP)
        return buildRetrofit(okHttpClient, baseUrl!!).create(BipService::class.java)
    }

    @Provides
    fun provideStuffService(okHttpClient: OkHttpClient): StuffService {
        val baseUrl = HttpConfig.getBaseUrl(HttpConfig.URL_STUFF)
        return buildRetrofit(okHttpClient, baseUrl!!).create(StuffService::class.java)
    }

    @Provides
    fun provideCmtService(okHttpClient: OkHttpClient): CmtService {
        val baseUrl = HttpConfig.getBaseUrl(HttpConfig.URL_CMT)
        return buildRetrofit(okHttpClient, baseUrl!!).create(CmtService::class.java)
    }

    @Provides
    fun provideAcuService(okHttpClient: OkHttpClient): AcuService {
        val baseUrl = HttpConfig.getBaseUrl(HttpConfig.URL_ACU)
        return buildRetrofit(okHttpClient, baseUrl!!).create(AcuService::class.java)
    }

    @Provides
    fun providerOkHttpClient(): OkHttpClient {
        // Connect, write and read each wait up to 60 seconds. The pool keeps at most 8 idle
        // connections and evicts any connection left idle for more than 15 seconds.
        return OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(loggingInterceptor)
            .build()
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so build throws
     * IllegalArgumentException for such a value from HttpConfig.
     */
    private fun buildRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
    }

    /**
     * This is a getter rather than a stored value, so each read builds a new interceptor. Outside
     * debug its level stays at the default, NONE, and it logs nothing.
     */
    private val loggingInterceptor: HttpLoggingInterceptor
        get() {
            val loggingInterceptor = HttpLoggingInterceptor()
            //日志代理拦截器
            if (Constants.isDebug()) {
                // BODY logs the request and response lines, headers and full bodies.
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            }
            return loggingInterceptor
        }
}
