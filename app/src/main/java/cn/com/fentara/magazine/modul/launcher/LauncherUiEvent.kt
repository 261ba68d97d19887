package cn.com.fentara.magazine.modul.launcher

/**
 * One-time signals telling the launcher screen what to do next.
 */
sealed class LauncherUiEvent {
    object InitApp : LauncherUiEvent()

//    处理本地与网络时间戳
    object DoWithNewPrivacy : LauncherUiEvent()

    object ToMain : LauncherUiEvent()
}
