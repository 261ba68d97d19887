/*
 * Holds a key's last API call time and its cached value for interceptors.
 */
package cn.com.fentara.magazine.common.privacy

data class ProxyCache<T>(
        var preUseApiTime: Long?,//上次使用api的时间
        var data: T?
)
