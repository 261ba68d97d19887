package cn.com.fentara.magazine.modul.launcher

/**
 * Names which kind of page the launch screen shows.
 */
enum class LaunchStatus {
    // 闪屏界广告页面
    AD,

    //闪屏界运营页面
    OPERATION
}
