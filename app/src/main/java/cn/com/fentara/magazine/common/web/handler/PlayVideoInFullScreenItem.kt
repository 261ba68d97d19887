/*
 * Carries one full-screen video request parsed from the web payload: type picks preload or play,
 * url names the video, and the other fields hold position, like and collect state, and share
 * details.
 */
package cn.com.fentara.magazine.common.web.handler

import java.io.Serializable

data class PlayVideoInFullScreenItem(
    val type: Int = 0,
    val url: String = "",
    val position: Long = 0,
    val sourceId: String = "",
    val sourceType: Int = 1,
    val collectionNum: Int = 0,
    val likeNum: Int = 0,
    val isCollected: Boolean = false,
    val isLike: Boolean = false,
    val shareUrl: String = "",
    val title: String = "",
    val from: String = ""
) : Serializable
