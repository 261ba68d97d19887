/*
 * Serves privacy-sensitive values through a per-config cache, so the underlying API runs only when
 * it is allowed and needed. loadCache locks on the config, reads the last API call time from MMKV,
 * then branches on cacheType. Memory entries live in a ConcurrentHashMap together with their write
 * time. Disk entries are read and written through getSp and putSp. needValue is the single gate
 * that decides whether getValue runs, and it returns whether the API was used plus either the new
 * value or a fallback. init must run before any disk access, because without an MMKV instance
 * reads return defaults and writes are dropped.
 */
package cn.com.fentara.magazine.common.privacy

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

object PrivacyCache {
        /**
         * Suffix added to a config key to store that key's last API call time, so config key k
         * keeps its timestamp under k + "time".
         */
        private const val TimeKey = "time"

        // key -> (写入时间, 数据)
        private var memoryCache = ConcurrentHashMap<String, Pair<Long, Any?>>()
        private var sp: SharedPreferences? = null
        /**
         * Stays null until init succeeds; until then getSp, putSp and cleanSp fall back to
         * defaults or do nothing.
         */
        private var mmkv :MMKV? = null

        /**
         * Opens a multi-process MMKV store with ID privacy, so separate app processes share cached
         * values and timestamps; does nothing while PrivacyHelper.application is null.
         */
        fun init() {
                PrivacyHelper.application?.also {
                        MMKV.initialize(it)
                        mmkv = MMKV.mmkvWithID("privacy",MMKV.MULTI_PROCESS_MODE)
                }
        }

        /**
         * Returns the value for proxyConfig from the cache, from getValue or from the config
         * default; forbid blocks getValue for this call but still allows cached or default values.
         * Any exception thrown inside, including one from getValue, is logged and turned into
         * proxyConfig.default.
         */
        fun <T> loadCache(
                proxyConfig: ProxyConfig<T>,
                forbid: Boolean = false,
                params: Map<String, Any>? = null,
                getValue: () -> T
        ): T {
                // Locking on the config's own lock serializes loads of the same key, so two
                // threads cannot both find the cache expired and both call getValue.
                synchronized(proxyConfig.lock) {
                        try {
                                // Time of the last successful API call, written by needValue under
                                // key plus TimeKey; the default 0 means no call has been recorded.
                                val userLastTime = getSp(proxyConfig.key + TimeKey, 0L)
                                when (proxyConfig.cacheType) {
                                        PrivacyCacheType.MEMORY, PrivacyCacheType.MEMORY_WHEN_FORBID -> {
                                                val data = memoryCache[proxyConfig.key]
                                                // Missing or expired entries are fetched again; with
                                                // cacheTimeout 60000, an entry written at 1000
                                                // counts as expired at 61000 because 60000 <= 61000
                                                // - 1000. A null cacheTimeout means entries never
                                                // expire.
                                                if (data == null || (proxyConfig.cacheTimeout != null && proxyConfig.cacheTimeout!! <= System.currentTimeMillis() - data.first)) {
                                                        // The old entry, possibly null, is handed over for
                                                        // interceptors and as the fallback; the result is
                                                        // stored with a new timestamp even when it is only
                                                        // the fallback, so a fallback also restarts the
                                                        // timeout.
                                                        needValue(
                                                                proxyConfig,
                                                                params,
                                                                forbid,
                                                                getValue,
                                                                ProxyCache(data?.first, data?.second as T?)
                                                        ).apply {
                                                                val resultType =
                                                                        if (this.first) "api" else "default"
                                                                PrivacyHelper.log(
                                                                        proxyConfig.key,
                                                                        "$resultType:${this.second?.toString()}"
                                                                )
                                                                memoryCache[proxyConfig.key] =
                                                                        Pair(
                                                                                System.currentTimeMillis(),
                                                                                this.second
                                                                        )

                                                        }.apply {
                                                                return this.second
                                                        }
                                                }
                                                try {
                                                        // A fresh MEMORY entry is returned directly;
                                                        // MEMORY_WHEN_FORBID always goes on to needValue, so
                                                        // its stored value comes back only when the API is
                                                        // not allowed.
                                                        if (proxyConfig.cacheType != PrivacyCacheType.MEMORY_WHEN_FORBID) {
                                                                PrivacyHelper.log(
                                                                        proxyConfig.key,
                                                                        "memory cache:${data?.second}"
                                                                )
                                                                return data!!.second as T
                                                        }
                                                } catch (e: Exception) {
                                                }
                                                // Reached for MEMORY_WHEN_FORBID with an unexpired
                                                // entry; the result replaces both the entry and its
                                                // time.
                                                needValue(
                                                        proxyConfig,
                                                        params,
                                                        forbid,
                                                        getValue,
                                                        ProxyCache(data?.first, data?.second as T?)
                                                ).apply {
                                                        val resultType =
                                                                if (this.first) "api" else "default"
                                                        PrivacyHelper.log(
                                                                proxyConfig.key,
                                                                "$resultType:${this.second?.toString()}"
                                                        )
                                                        memoryCache[proxyConfig.key] = Pair(
                                                                System.currentTimeMillis(),
                                                                this.second
                                                        )
                                                }.apply {
                                                        return this.second
                                                }
                                        }
                                        PrivacyCacheType.DISK -> {
                                                // Reads the stored value with the config default as
                                                // fallback; data.first tells whether the key exists
                                                // in MMKV at all.
                                                val data =
                                                        getSp(proxyConfig.key, proxyConfig.default, proxyConfig.clazz)
                                                // A refetch is considered when the stored value
                                                // counts as empty under isEmpty, or when
                                                // cacheTimeout has passed since the last API call; a
                                                // zero or missing call time never counts as expired,
                                                // so only the empty check can trigger then.
                                                if (data.second.isEmpty() || (proxyConfig.cacheTimeout != null && userLastTime.second != null && userLastTime.second != 0L && proxyConfig.cacheTimeout!! <= System.currentTimeMillis() - userLastTime.second!!)) {
                                                        //缓存为空或已过期，未在重试间隔内则重新获取
                                                        val second = userLastTime.second
                                                        // Even then, the API is skipped inside the retry
                                                        // window if the key already exists: with
                                                        // retryTimeout 5000, the last call at 100000 and now
                                                        // 103000, 5000 <= 3000 is false, so the default is
                                                        // returned. A missing key, a retryTimeout of 0 or
                                                        // less, or no recorded call always allows the fetch.
                                                        if (!data.first || proxyConfig.retryTimeout <= 0 || second == null || second == 0L || proxyConfig.retryTimeout <= System.currentTimeMillis() - second) {
                                                                val needValue = needValue(
                                                                        proxyConfig,
                                                                        params,
                                                                        forbid,
                                                                        getValue,
                                                                        ProxyCache(userLastTime.second, data.second)
                                                                )
                                                                val resultType =
                                                                        if (needValue.first) "api" else "default"
                                                                PrivacyHelper.log(
                                                                        proxyConfig.key,
                                                                        "$resultType:${needValue.second}"
                                                                )
                                                                // Stores the result under the config key; types
                                                                // putSp does not handle, including null, leave the
                                                                // stored entry unchanged.
                                                                putSp(proxyConfig.key, needValue.second)
                                                                return needValue.second
                                                        } else {
                                                                PrivacyHelper.log(
                                                                        proxyConfig.key,
                                                                        "default:${proxyConfig.default}"
                                                                )
                                                                // Inside the retry window the config default is
                                                                // returned, not the empty stored value.
                                                                return proxyConfig.default as T
                                                        }
                                                } else {
                                                        PrivacyHelper.log(
                                                                proxyConfig.key,
                                                                "disk cache:${data.second}"
                                                        )
                                                        return data.second as T
                                                }
                                        }
                                        else -> {
                                                // A cacheType not matched above is never cached:
                                                // each call goes through needValue with the last
                                                // call time but no data, so the fallback is the
                                                // config default.
                                                needValue(
                                                        proxyConfig,
                                                        params,
                                                        forbid,
                                                        getValue,
                                                        ProxyCache(userLastTime.second, null)
                                                ).apply {
                                                        val resultType =
                                                                if (this.first) "api" else "default"
                                                        PrivacyHelper.log(
                                                                proxyConfig.key,
                                                                "$resultType:${this.second?.toString()}"
                                                        )
                                                }.apply {
                                                        return this.second
                                                }
                                        }
                                }
                        } catch (e: Exception) {
                                PrivacyHelper.log(
                                        proxyConfig.key,
                                        "exception:${proxyConfig.default} ${e.message}"
                                )
                                if (PrivacyHelper.canLog) e.printStackTrace()
                                return proxyConfig.default as T
                        }
                }
        }


        /**
         * Returns Pair(true, value) when getValue ran, otherwise Pair(false, fallback), where the
         * fallback is the cached data or, if that is null, config.default. getValue runs only when
         * config.enable is true, PrivacyHelper.isAccept() returns true, forbid is false and
         * beforeApiInterceptor is absent or does not return false.
         */
        private fun <T> needValue(
                config: ProxyConfig<T>,
                params: Map<String, Any>?,
                forbid: Boolean,
                getValue: () -> T,
                cache: ProxyCache<T>
        ): Pair<Boolean, T> {//是否api获取，数据
                PrivacyHelper.checkSpChange()
                if (!config.enable || !PrivacyHelper.isAccept()) {
                        PrivacyHelper.log(
                                config.key,
                                "forbid:${config.default}"
                        )
                } else {
                        // A missing interceptor makes the left side null, which is not false, so
                        // having no interceptor allows the call.
                        if (config.beforeApiInterceptor?.invoke(cache, params.orEmpty()) != false && !forbid) {
                                val value = getValue()
                                // The DISK expiry and retry checks in loadCache read this time
                                // back under key plus TimeKey; it is written for every cache type.
                                putSp(config.key + TimeKey, System.currentTimeMillis())
                                config.afterApiInterceptor?.invoke(cache.copy(data = value))
                                // With apiRequestOnce the config disables itself after its first
                                // successful call, so later calls get only the fallback.
                                if (config.apiRequestOnce)
                                        config.enable = false
                                return Pair(true, value)
                        } else {
                                PrivacyHelper.log(
                                        config.key,
                                        "forbid:${config.default}"
                                )
                        }
                }
                return Pair(false, (cache.data ?: config.default) as T)
        }

        /**
         * Treats null, blank or whitespace-only strings and numeric zeros as empty; Boolean false
         * and every other type, Parcelable included, count as not empty.
         */
        fun Any?.isEmpty() = when (this) {
                null -> true
                is String -> this.trim() == ""
                is Int -> this == 0
                is Long -> this == 0L
                is Float -> this == 0F
                is Double -> this == 0.0
                else -> false
        }

        private fun getSp() = sp ?: PrivacyHelper.application?.getSharedPreferences(
                "privacy",
                Context.MODE_PRIVATE
        )

        /**
         * Removes only the MMKV entry, not the memory cache entry, and returns null while init has
         * not run.
         */
        fun cleanSp(key: String): SharedPreferences.Editor? {
                return mmkv?.remove(key)
        }

        /**
         * The runtime type of default selects the MMKV decoder, so default must be a String,
         * Boolean, Float, Int or Long to read those types. For any other default, null included, a
         * Parcelable is decoded with clazz, or default is returned when clazz is null.
         */
        fun <T> getSp(
                key: String,
                default: T,
                clazz: Class<out Parcelable?>? = null
        ): Pair<Boolean, T> {
                mmkv?.also {
                        val value = when(default){
                                is String -> it.decodeString(key, default) as T
                                is Boolean-> it.decodeBool(key, default) as T
                                is Float-> it.decodeFloat(key, default) as T
                                is Int-> it.decodeInt(key, default) as T
                                is Long-> it.decodeLong(key, default) as T
                                else-> if (clazz != null) it.decodeParcelable(key, clazz) as T else default
                        }
                        // Key presence is reported apart from the value, so a stored value equal
                        // to the default can still be told apart from no entry.
                        return Pair(it.contains(key),value)
                }
                // Without an initialized store, every key reads as absent and returns the default.
                return Pair(false, default)
        }

        /**
         * Stores String, Boolean, Float, Int, Long or Parcelable values; any other type, and null,
         * is silently ignored.
         */
        fun <T> putSp(key: String, value: T) {
                mmkv?.also {
                        when(value){
                                is String -> it.encode(key, value)
                                is Boolean-> it.encode(key, value)
                                is Float-> it.encode(key, value)
                                is Int-> it.encode(key, value)
                                is Long-> it.encode(key, value)
                                is Parcelable-> it.encode(key, value)
                        }
                }

        }

}
