package cn.com.fentara.magazine.modul.ad

import android.content.Context
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.IOException
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Only in debug builds is every "https:" rewritten to "http:". Null stays null.
 */
val String?.replaceHttpInDebug: String?
    get() {
        return if (this == null) {
            null
        } else if (Constants.isDebug() && this.contains("https:")) {
            replace("https:", "http:")
        } else {
            this
        }
    }

val String?.hasAdLink: Boolean
    get() {
        if (isNullOrBlank()) return false
        // The literal "none" counts as no link, just like null or blank.
        if (this == "none") return false
        return true
    }

/**
 * Reports ad exposures and clicks: a GET of each tracking url the ad carries (the server counts
 * the hit). The requests go out in the background; their answers are not read.
 */
class AdHelper @Inject constructor(@ApplicationContext private val context: Context) {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AdHelperEntryPoint {
        fun okhttpClient(): OkHttpClient
    }

    private val client: OkHttpClient by lazy {
        EntryPointAccessors.fromApplication(context, AdHelperEntryPoint::class.java).okhttpClient()
    }

    /** The ad was shown: its own and its third-party exposure urls. */
    fun adExpose(advertisement: Advertisement?) {
        advertisement ?: return
        adLinkExpose(advertisement.vcUri)
        adLinkExpose(advertisement.vc3dUri)
    }

    /** The ad was tapped: its third-party click url (the click url itself is opened as the landing page). */
    fun adClickExpose(advertisement: Advertisement?) {
        advertisement ?: return
        adLinkExpose(advertisement.cc3dUri)
    }

    /** A GET of [url], when it is a link ("none" and blank are not). */
    fun adLinkExpose(url: String?) {
        if (!url.hasAdLink) return
        val httpUrl = url.replaceHttpInDebug?.toHttpUrlOrNull() ?: return
        client.newCall(Request.Builder().url(httpUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.d("AdHelper", "expose $httpUrl failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    companion object {
        @JvmStatic
        fun of(context: Context): AdHelper = AdHelper(context.applicationContext)
    }
}
