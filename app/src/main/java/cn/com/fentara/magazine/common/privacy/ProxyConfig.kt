/*
 * Mutable settings for one locally cached value with an API fallback: its key and default, when
 * local data is valid or expires, when to retry, how to restore a Parcelable result, and hooks
 * around the API call.
 */
package cn.com.fentara.magazine.common.privacy

import android.os.Parcelable

data class ProxyConfig<T>(
    var lock: Any = Any(),

    var key: String,//缓存key

    var default: T?,//默认值

    var enable: Boolean = true,//本地数据是否有效

    var cacheType: PrivacyCacheType? = null, //缓存类型

    var cacheTimeout: Long? = null,//缓存超时时间，默认无超时时间

    var retryTimeout: Long = 24 * 60 * 60 * 1000,//重试间隔，默认1天

    var clazz: Class<out Parcelable>? = null,//当返回参数为parceable时，需要用到

    var beforeApiInterceptor: ((ProxyCache<T>, Map<String, Any?>) -> Boolean)? = null, //调用api前拦截器

    var afterApiInterceptor: ((ProxyCache<T>) -> Unit)? = null, //调用API后拦截器

    var apiRequestOnce: Boolean = false,//是否只请求一次接口，默认为false
)
