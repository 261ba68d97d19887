/*
 * Sets a Coil image request's target size to the given width and height, for the country banner.
 */
package cn.com.fentara.magazine.modul.home

import coil.request.ImageRequest

internal class CenterCountryImageSizer(
    private val imageWidth: Int,
    private val imageHeight: Int
) : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        builder.size(imageWidth, imageHeight)
    }
}
