/*
 * Shows a list of text tags as a three-column grid in a bottom sheet, marks one as selected, and
 * reports the index of a tapped tag. `newInstance` puts the tags and the selected index into the
 * fragment arguments and keeps the listener in a field. `onCreateView` reads those arguments back
 * inside a `ComposeView`. A tap on a tag calls the listener and then dismisses the sheet.
 */
package cn.com.fentara.magazine.ui.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.SimpleInitiallyExpandedBottomSheetFragment
import cn.com.fentara.magazine.common.listener.throttleClickable

class TagBottomSheet : SimpleInitiallyExpandedBottomSheetFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // A missing array is treated as empty, but `requireArguments` throws if the
                // fragment was built without arguments, so instances should come from
                // `newInstance`.
                val tags =
                    requireArguments().getStringArray(EXTRA_TAGS) ?: emptyArray<String>()

                // `getInt` yields 0 when the key is absent, so the first tag is then shown as
                // selected.
                val index =
                    requireArguments().getInt(EXTRA_SELECT_INDEX)

                // With no tags, the sheet closes at once and draws nothing.
                if (tags.isEmpty()) {
                    dismiss()
                    return@setContent
                }

                TagBottomSheetView(tags = tags.toList(), selectIndex = index)
            }
        }
    }

    @Composable
    private fun TagBottomSheetView(tags: List<String>, selectIndex: Int) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 19.dp, topEnd = 19.dp))
                .background(Color.White)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(24.dp))
            // The title and the close icon share one full-width `Box`, so the title stays centred
            // whatever the icon's size.
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "请选择",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Black,
                    fontSize = 22.sp
                )
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .throttleClickable {
                            // Closing through the icon does not call the listener.
                            dismiss()
                        }
                )
            }
            Spacer(Modifier.height(20.dp))
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                verticalArrangement = Arrangement.spacedBy(19.dp),
                horizontalArrangement = Arrangement.spacedBy(19.dp),
            ) {
                // Items are keyed by position, so tags with the same text do not clash. For
                // example, four tags with `selectIndex` 1 fill two rows, and only the second tag
                // gets `true` as its selected flag.
                itemsIndexed(tags.toList(), key = { index, _ -> index }) { index, tag ->
                    Tag(selectIndex == index, tag) {
                        // The index is reported before `dismiss`. If the listener was never set,
                        // the tap only closes the sheet.
                        _tagBottomClickListener?.tagClick(index)
                        dismiss()
                    }
                }
            }
            Spacer(Modifier.height(46.dp))
        }
    }

    /**
     * The listener is set only by `newInstance`. It is not stored in the arguments.
     */
    private var _tagBottomClickListener: TagBottomClickListener? = null

    companion object {
        private const val EXTRA_TAGS = "extra_tags"
        private const val EXTRA_SELECT_INDEX = "extra_select_index"
        const val KEY = "TagBottomSheet"
        /**
         * `selectIndex` is not checked against the list size. A value outside 0 until `tags.size`
         * just leaves no tag marked.
         */
        fun newInstance(
            tags: List<String>,
            selectIndex: Int,
            tagBottomClickListener: TagBottomClickListener
        ): TagBottomSheet {
            return TagBottomSheet().apply {
                arguments = bundleOf(
                    EXTRA_TAGS to tags.toTypedArray(),
                    EXTRA_SELECT_INDEX to selectIndex
                )
                _tagBottomClickListener = tagBottomClickListener
            }
        }
    }
}
