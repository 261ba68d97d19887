/*
 * Share callback that passes the previewed item's picId to SensorsManager.senPChouseProductShare
 * once sharing finishes.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.share.ShareResult
import cn.com.fentara.magazine.modul.stuffs.model.StuffPreview

/**
 * 分享结果回调
 */
internal class StuffShareResult(private val stuff: StuffPreview) : ShareResult {
    /**
     * The result code is not read, so the same call is made whatever the share outcome.
     */
    override fun onShareResult(result: Int) {
        SensorsManager.senPChouseProductShare(stuff.picId)
    }

}
