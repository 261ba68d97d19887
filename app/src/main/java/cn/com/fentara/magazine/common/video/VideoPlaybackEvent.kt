package cn.com.fentara.magazine.common.video

import cn.com.fentara.magazine.eventbus.AppEvent

/**
 * 视频播放事件
 */
data class VideoPlaybackEvent(val position: Long) : AppEvent
