/*
 * Input for CollectOrNoCollectTrendUseCase; true adds the trend to the collection, false removes
 * it.
 */
package cn.com.fentara.magazine.modul.topic.usecase

data class CollectOrNoCollectRequest(
    val topicTrendId: Int, // 话题动态ID
    val collectOrNoCollect: Boolean // 收藏还是取消
)
