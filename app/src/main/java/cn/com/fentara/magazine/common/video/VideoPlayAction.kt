/*
 * Closed set of video play actions: two toggles with no data, and an after-login action carrying a
 * request code.
 */
package cn.com.fentara.magazine.common.video

sealed class VideoPlayAction {

    object LikeOrDisLike : VideoPlayAction()

    object CollectOrNoCollect : VideoPlayAction()

    class AfterLogin(val requestCode: Int) : VideoPlayAction()
}
