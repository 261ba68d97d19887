/*
 * Displays one image fetched from a string source through the shared PCImageLoader, cropped to
 * fill its space, and sends taps to the caller's callback through throttleClickable; a design-time
 * preview renders it with a sample image.
 */
package cn.com.fentara.magazine.modul.launcher.page

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import cn.com.fentara.magazine.common.libraries.photo.PCImageLoader
import cn.com.fentara.magazine.common.listener.throttleClickable
import coil.compose.AsyncImage

@Composable
fun OperationImagePage(
    image: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Crop scales the image to cover the whole area and trims any overflow instead of leaving
    // empty bars; the caller's modifier is extended, so its settings come first.
    AsyncImage(
        model = image,
        contentDescription = null,
        imageLoader = PCImageLoader,
        modifier = modifier
            .fillMaxSize()
            .throttleClickable(onClick = onClick)
        ,
        contentScale = ContentScale.Crop
    )
}

@Preview
@Composable
private fun OperationImagePagePreview() {
    // The click handler does nothing here, so the preview only shows the layout.
    OperationImagePage(
        image = "https://wallpapersflix.com/fortnite/wp-content/uploads/2020/08/Fortnite-Wallpaper-HD.jpg",
        onClick = { }
    )
}
