/*
 * Callback that PostedTrendReceiver calls when a posted-trend broadcast arrives.
 */
package cn.com.fentara.magazine.receiver

interface HandlePostedTrend {
    fun refreshAndBackTop()
}
