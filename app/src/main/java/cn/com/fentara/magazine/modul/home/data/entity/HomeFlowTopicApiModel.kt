/*
 * Parses a topic whose fields may all be absent and converts it into HomeFlowTopic.
 */
package cn.com.fentara.magazine.modul.home.data.entity

data class HomeFlowTopicApiModel(
    val id: Int?,
    val photo: String?,
    val topicName: String?
){

    /**
     * A null photo or name becomes an empty string, and a null id passes through unchanged.
     */
    fun toHomeFlowTopic(): HomeFlowTopic{
        return HomeFlowTopic(
            id,
            photo ?: "",
            topicName ?: ""
        )
    }
}
