/*
 * Holds a home-flow topic whose photo and name are never null, while the id may be.
 */
package cn.com.fentara.magazine.modul.home.data.entity

data class HomeFlowTopic(
    val id: Int?,
    val photo: String,
    val topicName: String)
