/*
 * UI state for the collections screen: selected tab index and collection counts.
 */
package cn.com.fentara.magazine.modul.personal.collect

import cn.com.fentara.magazine.model.personal.CollectionNum

data class CollectListState(
    val selectTab: Int = 0,
    val collectionNum: CollectionNum = CollectionNum(),
)
