package cn.com.fentara.magazine.modul.launcher

/**
 * Requests sent to the launcher logic; only data loading exists.
 */
sealed class LauncherAction {
    // 请求数据
    object GetData : LauncherAction()

}
