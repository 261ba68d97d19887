package cn.com.fentara.magazine.common.share

/** Told how a share ended: the code ShareDialog reports (the platform shared to, or the outcome). */
fun interface ShareResult {
    fun onShareResult(result: Int)
}
