/*
 * Bundles an image, its width and height, and its products for StuffsImageLabel.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct

data class StuffLabel(
    val width: Int = 0,
    val height: Int = 0,
    val image: String = "",
    val products: List<StuffProduct> = emptyList()
)
