/*
 * Immutable like and collect counts and flags for a video, defaulting to zero and false.
 */
package cn.com.fentara.magazine.common.video

data class VideoPlayState (
   val likeNum:Int = 0,
   val collectNum:Int = 0,
   val isLike:Boolean = false,
   val isCollect:Boolean = false
)
