package cn.com.fentara.magazine.wxapi

import android.app.Activity
import android.os.Bundle
import cn.com.fentara.magazine.common.share.UMManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat opens this activity with its answer to what the app sent; the answer to a share is handed
 * to the listener the share sheet set. The activity closes at once.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        private var weixinShareRespListener: (() -> Unit)? = null

        @JvmStatic
        fun setWeixinShareRespListener(listener: () -> Unit) {
            weixinShareRespListener = listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, UMManager.WX_APP_ID).handleIntent(intent, this)
        finish()
    }

    /** The app takes no requests from WeChat; the activity closes in onCreate. */
    override fun onReq(req: BaseReq) = finish()

    override fun onResp(resp: BaseResp) {
        if (resp is SendMessageToWX.Resp) weixinShareRespListener?.invoke()
    }
}
