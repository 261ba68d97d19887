/*
 * Chooses how PrivacyCache.loadCache caches and falls back for each proxied value.
 */
package cn.com.fentara.magazine.common.privacy

enum class PrivacyCacheType {
        MEMORY_WHEN_FORBID,//内存缓存仅在无法调用api时作为返回值
        MEMORY,//内存缓存，未过期时直接返回
        DISK//mmkv存储，key为config的key，上次api调用时间存于key+time
}
