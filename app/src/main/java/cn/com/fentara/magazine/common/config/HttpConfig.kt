/*
 * Maps each backend family code to its base address and picks the debug or release host by
 * Constants.isDebug(). Callers pass one of the URL_* codes to getBaseUrl. It fills a two-slot
 * array with the debug and release address, lets getUrl choose a slot, and passes the result
 * through onBackend, so a backend.url JVM property can redirect every host. All state lives in the
 * companion object, and the only mutable field is COMMON_SESSION_ID, whose cookie key name also
 * depends on the build mode. isPassportHost compares a host against the passport base, resolved
 * the same way.
 */
package cn.com.fentara.magazine.common.config

import android.net.Uri
import cn.com.fentara.magazine.common.Constants

class HttpConfig {

    /**
     * Everything is held in the companion, so callers use HttpConfig.getBaseUrl(...) without an
     * instance; the family codes 1 to 15 are all distinct, which lets the when in getBaseUrl pick
     * exactly one branch.
     */
    companion object {
        /**
         * acu体系
         */
        const val URL_ACU = 15
        /**
         * 另一站点的mrobot体系
         */
        const val URL_MROBOT_PCBABY_TYPE = 14
        /**
         * 商城的哦接口
         */
        const val URL_PRODUCT_TYPE = 13

        /**
         * 素材体系的url
         */
        const val URL_STUFF = 12

        /**
         * 我的体系
         */
        const val URL_MY = 11

        /**
         * newdesigner体系
         */
        const val URL_NEW_DESIGNER = 10

        /**
         * m站体系
         */
        const val URL_M_PCHOUSE = 9

        /**
         * 评论体系
         */
        const val URL_CMT = 8

        /**
         * bip体系
         */
        const val URL_BIP = 7

        /**
         * upc体系
         */
        const val URL_UPC = 6

        /**
         * 定制体系
         */
        const val URL_DZ = 5

        /**
         * 验证码体系
         */
        const val URL_CAPTCHA = 4

        /**
         * new站体系
         */
        const val URL_NEW_PCHOUSE = 3

        /**
         * passport体系
         */
        const val URL_PASSPORT = 2

        /**
         * mrobot体系
         */
        const val URL_MROBOT = 1

        /**
         * The cookie key name is chosen once, when the companion is initialised: debug builds use
         * the name ending in 1, release builds the plain one. Being a var, it can be reassigned at
         * run time; UrlConfig's token builder strips both names itself rather than reading this
         * field.
         */
        var COMMON_SESSION_ID =
                if (Constants.isDebug())
                    "common_session_id1="
                else "common_session_id="

        /**
         * mrobot域名
         */
        private const val mrobot_pchouse_url_release = "https://mrobot.homesite.example/"
        /**
         * Each domain comes as a release/debug pair; getBaseUrl stores the debug one at index 0
         * and the release one at index 1, so swapping them in a branch would send debug builds to
         * the release host.
         */
        private const val mrobot_pchouse_url_debug = "http://t-mrobot.homesite.example/"
        /**
         * my域名
         */
        private const val my_pchouse_url_release = "https://my.homesite.example"
        private const val my_pchouse_url_debug = "http://t-my.homesite.example"
        /**
         * newdesigner域名
         */
        private const val new_pchouse_url_release = "https://newdesigner.homesite.example"
        private const val new_pchouse_url_debug =
                "https://t-newdesigner.homesite.example"
        /**
         * new域名
         */
        private const val new_pchouse_release = "https://new.homesite.example"
        private const val new_pchouse_debug =
                "https://t-new.homesite.example"
        /**
         * passport新域名
         */
        private const val passport_pchouse_url_release = "https://passport3.homesite.example/passport3/"
        /**
         * The passport base carries a path with a trailing slash; onBackend swaps only the scheme
         * and host, so that path survives a backend.url redirect.
         */
        private const val passport_pchouse_url_debug =
                "https://t-passport3.homesite.example/passport3/"

        /**
         * 验证码新域名.
         */
        private const val captch_pchouse_url_release = "https://captcha.homesite.example/"
        private const val captch_pchouse_url_debug =
                "http://qa-captcha3.homesite.example/"

        /**
         * 定制域名
         */
        private const val dz_pchouse_url_release = "https://dingzhi.homesite.example"
        private const val dz_pchouse_url_debug = "http://t-dingzhi.homesite.example"

        /**
         * upc域名
         */
        private const val upc_pchouse_url_release = "https://upc.homesite.example"
        private const val upc_pchouse_url_debug = "http://t-upc.homesite.example"

        /**
         * bip域名
         */
        private const val bip_pchouse_url_release = "https://bip.homesite.example"
        private const val bip_pchouse_url_debug = "http://t-bip.homesite.example"

        /**
         * 评论域名
         */
        private const val cmt_pchouse_url_release = "https://cmt.homesite.example"
        private const val cmt_pchouse_url_debug = "https://t-cmt.homesite.example"

        /**
         * acu的配置
         */
        private const val acu_release = "https://acu.groupsite.example"
        private const val acu_debug = "https://qa-acu.groupsite.example"

        /**
         * 素材的配置
         */
        private const val stuff_url_release = "https://stuff.homesite.example/"
        private const val stuff_url_debug = "https://t-stuff.homesite.example/"

        /**
         * 商城的配置
         */
        private const val product_url_release = "https://product.homesite.example"
        private const val product_url_debug = "http://t-product.homesite.example"

        /**
         * 另一站点mrobot配置
         */
        private const val mrobot_pcbaby_url_release = "https://mrobot.babysite.example/"
        private const val mrobot_pcbaby_url_debug = "https://t-mrobot.babysite.example/"

        /**
         * m站配置
         */
        private const val m_pchouse_url_release = "https://m.homesite.example/"
        private const val m_pchouse_url_debug = "https://t-m.homesite.example/"


        /**
         * Returns the base address for a URL_* code, or null when the code matches no branch: the
         * array then stays all null, getUrl returns null and the let is skipped. For example,
         * URL_DZ in a release build takes index 1, the https address, and then passes through
         * onBackend.
         */
        fun getBaseUrl(type: Int): String? {
            // Index 0 holds the debug address and index 1 the release one; getUrl depends on that
            // order.
            val arr: Array<String?> = arrayOfNulls(2)
            when (type) {
                URL_MROBOT -> {
                    arr[0] = mrobot_pchouse_url_debug
                    arr[1] = mrobot_pchouse_url_release
                }
                URL_PASSPORT -> {
                    arr[0] = passport_pchouse_url_debug
                    arr[1] = passport_pchouse_url_release
                }
                URL_NEW_PCHOUSE -> {
                    arr[0] = new_pchouse_debug
                    arr[1] = new_pchouse_release
                }
                URL_CAPTCHA -> {
                    arr[0] = captch_pchouse_url_debug
                    arr[1] = captch_pchouse_url_release
                }
                URL_DZ -> {
                    arr[0] = dz_pchouse_url_debug
                    arr[1] = dz_pchouse_url_release
                }
                URL_UPC -> {
                    arr[0] = upc_pchouse_url_debug
                    arr[1] = upc_pchouse_url_release
                }
                URL_BIP -> {
                    arr[0] = bip_pchouse_url_debug
                    arr[1] = bip_pchouse_url_release
                }
                URL_CMT -> {
                    arr[0] = cmt_pchouse_url_debug
                    arr[1] = cmt_pchouse_url_release
                }
                URL_M_PCHOUSE -> {
                    arr[0] = m_pchouse_url_debug
                    arr[1] = m_pchouse_url_release
                }
                URL_NEW_DESIGNER -> {
                    arr[0] = new_pchouse_url_debug
                    arr[1] = new_pchouse_url_release
                }
                URL_MY -> {
                    arr[0] = my_pchouse_url_debug
                    arr[1] = my_pchouse_url_release
                }
                URL_STUFF -> {
                    arr[0] = stuff_url_debug
                    arr[1] = stuff_url_release
                }
                URL_PRODUCT_TYPE -> {
                    arr[0] = product_url_debug
                    arr[1] = product_url_release
                }
                URL_MROBOT_PCBABY_TYPE -> {
                    arr[0] = mrobot_pcbaby_url_debug
                    arr[1] = mrobot_pcbaby_url_release
                }
                URL_ACU -> {
                    arr[0] = acu_debug
                    arr[1] = acu_release
                }
            }
            // onBackend runs on every resolved base, so a set backend.url property redirects all
            // families at once, in either build mode.
            return getUrl(arr)?.let { onBackend(it) }
        }

        /**
         * A run points every host at one backend with the JVM property backend.url (e.g.
         * http://127.0.0.1:8080): it takes the place of the address's scheme and host, and the
         * path stays. Without the property the address is returned as it is.
         */
        fun onBackend(url: String): String {
            // The property is read on each call, so a value set later affects later calls but not
            // addresses already built and stored elsewhere.
            val backend = System.getProperty("backend.url") ?: return url
            // The pattern only matches a leading http or https scheme plus host and port, up to
            // the first slash; an address without such a prefix comes back unchanged. For the
            // passport base, only the part before /passport3/ is replaced.
            return url.replaceFirst(Regex("^https?://[^/]+"), backend)
        }

        /** Whether [url] is on the passport's host, the only one a scanned login code may post to. */
        fun isPassportHost(url: String): Boolean =
            Uri.parse(url).host == Uri.parse(getBaseUrl(URL_PASSPORT)).host

        /**
         * Reads Constants.isDebug() on each call and returns slot 0 for debug, slot 1 otherwise;
         * the array must have at least two slots.
         */
        private fun getUrl(baseUrl: Array<String?>): String? {
            return if (Constants.isDebug()) {
                baseUrl[0]
            } else {
                baseUrl[1]
            }
        }
    }
}
