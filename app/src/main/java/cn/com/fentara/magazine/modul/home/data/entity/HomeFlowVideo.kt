/*
 * Holds a home-flow video's title, id, cover image and video, each as a non-null string.
 */
package cn.com.fentara.magazine.modul.home.data.entity

data class HomeFlowVideo(
    val title: String,
    val videoId: String,
    val coverImage: String,
    val video: String
)
