/*
 * Shows HomePicture items from a paging source as Compose images inside RecyclerView rows. Each
 * holder wraps a bare ComposeView, and every bind replaces its content with an AsyncImage. That
 * image loads the item's originalUrl and crops it into a fixed-ratio rounded box. A tap calls
 * onItemClick with the item and the position it was bound at.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.model.home.HomePicture
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size

/**
 * Width divided by height, so a 300dp wide image is drawn 400dp tall.
 */
private const val PictureAspectRatio = 0.75f

/**
 * 图片适配器
 * @param differCallback DiffUtil.ItemCallback<HomePicture>
 * @param onItemClick (HomePicture, Int) -> Unit
 */
class PictureAdapter(
    differCallback: DiffUtil.ItemCallback<HomePicture> = HomePicture.ALL_FALSE_DIFF_CALLBACK,
    private val onItemClick: (HomePicture, Int) -> Unit,
) : PagingDataAdapter<HomePicture, PictureAdapter.PictureViewHolder>(differCallback) {
    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        // getItem returns null for a position not yet loaded when paging placeholders are enabled,
        // and bindTo still draws the rounded box in that case.
        holder.bindTo(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        return PictureViewHolder.create(parent, onItemClick)
    }

    class PictureViewHolder(
        private val composeView: ComposeView,
        private val onItemClick: (pull: HomePicture, position: Int) -> Unit // 添加点击事件回调
    ) : RecyclerView.ViewHolder(composeView) {
        fun bindTo(item: HomePicture?, position: Int) {
            // Asks the view composed by an earlier bind, if any, to lay out again. On a fresh
            // ComposeView there is no child yet, so the call is skipped.
            composeView.getChildAt(0)?.requestLayout()
            composeView.setContent {
                val context = LocalContext.current
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(item?.originalUrl)
                        .size(Size.ORIGINAL)
                        .placeholder(R.drawable.default_bbs_690x518)
                        .error(R.drawable.default_bbs_690x518)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                        .aspectRatio(PictureAspectRatio)
                        .clip(RoundedCornerShape(5.dp))
                        .throttleClickable {
                            // Null items, such as paging placeholders, draw an image but ignore
                            // taps. The position passed is the one captured at bind time.
                            if (item!=null) {
                                onItemClick(item, position)
                            }
                        },
                    contentScale = ContentScale.Crop,
                )
            }
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onItemClick: (pull: HomePicture, position: Int) -> Unit
            ): PictureViewHolder {
                // No XML layout is inflated here; the ComposeView itself is the row view.
                return PictureViewHolder(ComposeView(parent.context), onItemClick)
            }
        }
    }

}
