package cn.com.fentara.magazine.common.share

import android.content.Context
import cn.com.fentara.magazine.common.utils.MCPTool
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

/**
 * The UMeng SDK (analytics and share): a light pre-init at start-up, the full init only after the
 * user has accepted the privacy policy.
 */
object UMManager {
    private const val APP_KEY = "UMENG_APP_KEY_PLACEHOLDER"
    const val WX_APP_ID = "WX_APP_ID_PLACEHOLDER"
    private const val WX_APP_SECRET = "WX_APP_SECRET_PLACEHOLDER"

    private fun channel(context: Context) = MCPTool.getChannelId(context, "应用宝")

    fun preInit(context: Context) {
        UMConfigure.preInit(context, APP_KEY, channel(context))
    }

    /** Starts UMeng and registers the share platforms (WeChat). */
    fun initUM(context: Context) {
        UMConfigure.init(context, APP_KEY, channel(context), UMConfigure.DEVICE_TYPE_PHONE, "")
        PlatformConfig.setWeixin(WX_APP_ID, WX_APP_SECRET)
    }
}
