/*
 * One photo in a topic post; Gson writes its URL under the key "photo".
 */
package cn.com.fentara.magazine.modul.topic.usecase

import com.google.gson.annotations.SerializedName

data class PostTopicPhoto(@SerializedName(value = "photo") val photoUrl: String, val width: Int, val height: Int)
