/*
 * Shows an AppRecommendConfig cover picture as a rounded, clickable RecyclerView item drawn
 * through Compose. create wraps a new ComposeView, and bindTo sets its content to a Coil
 * AsyncImage that loads coverPicture. Taps go to eventClick together with the adapter position
 * passed in at bind time. Unlike the product holders, it takes that position as an extra argument
 * and doesn't implement StuffProductInterface.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder

import android.view.ViewGroup
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size

class StuffRecommendViewHolder(private val composeView: ComposeView, val eventClick: (AppRecommendConfig, Int) -> Unit) : RecyclerView.ViewHolder(composeView) {
    fun bindTo(appRecommendConfig: AppRecommendConfig, position: Int) {
        // This remeasures the host view from a previous bind, so a recycled item resizes for its
        // new picture; on a first bind there is no child and the call is skipped.
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            val context = LocalContext.current
            // BoxWithConstraints provides maxWidth, the width available to the item, which is used
            // below as the upper height bound.
            BoxWithConstraints {
                // Size.ORIGINAL asks Coil for the image at its own pixel size rather than the
                // layout's size. For example, at density 3.0 the 250 px minimum is about 83.3dp,
                // so on a 360dp-wide item the height stays between 83.3dp and 360dp, and FillWidth
                // scales the picture to the full width.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                            .data(appRecommendConfig.coverPicture)
                            .scale(Scale.FILL)
                            .size(Size.ORIGINAL)
                            .crossfade(true)
                            .build()
                        ,
                    contentDescription = null,
                    modifier = Modifier
                            .clip(RoundedCornerShape(9.6.dp))
                            .throttleClickable {
                                // The position is captured when the item is bound, so if the
                                // adapter moves items without rebinding, the callback still
                                // receives the old position.
                                eventClick(appRecommendConfig, position)
                            }
                            .fillMaxWidth()
                            // minimum height is 250 pixels, converted to dp
                            .heightIn(min = with(LocalDensity.current) { 250.toDp() }, max = maxWidth),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, eventClick: (AppRecommendConfig, Int) -> Unit): StuffRecommendViewHolder {
            val composeView = ComposeView(parent.context)
            return StuffRecommendViewHolder(composeView, eventClick)
        }
    }
}
