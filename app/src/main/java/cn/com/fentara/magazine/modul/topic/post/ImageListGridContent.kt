/*
 * Fills the reorderable lazy grid with one cell per image from the view model, each with its own
 * key and content type, then appends an add cell. The image list is read once per call, so all the
 * lambdas here share that same list.
 */
package cn.com.fentara.magazine.modul.topic.post

import androidx.compose.foundation.lazy.grid.LazyGridScope
import org.burnoutcrew.reorderable.ReorderableLazyGridState

class ImageListGridContent(
    private val viewModel: PostTopicViewModel,
    private val state: ReorderableLazyGridState,
    private val activity: PostTopicComposeActivity
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        val images = viewModel.images
        // takeIf { true } always passes, so each cell's key is ImageListItemKey applied to its
        // index and the image at that index.
        grid.items(
            count = images.size,
            key = ImageListItemKey.takeIf { true }?.let { keyLambda ->
                { index: Int ->
                   keyLambda(index, images[index])
                }
            },
            span = null,
            contentType = ImageListTypeLambda(images),
            itemContent = ImageListItemContent(
                data = images,
                state = state,
                activity = activity,
                viewModel = viewModel
            )
        )
        // With 8 images the add cell sits at index 8; with 9 it is dropped, so the grid holds at
        // most nine images.
        if (viewModel.images.size < 9) grid.item {
            ImageListAddItem(activity = activity, viewModel = viewModel)
        }
    }
}
