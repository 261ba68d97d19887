/*
 * Shows a full-screen promotional dialog for one AppRecommendConfig that newInstance stores in the
 * fragment arguments; onCreateView, onResume and finish each read it back with BundleCompat. The
 * content is built in Compose. The image is laid out only after Coil has loaded it, so its size
 * comes from the picture's own pixel dimensions. Every exit goes through finish, which reports a
 * close-way label to SensorsManager, sets the App flag and dismisses: the timeout started in
 * onCreate, a tap on the backdrop, the close icon or the image. onResume reports an exposure event
 * each time the dialog resumes.
 */
package cn.com.fentara.magazine.modul.operating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.countDownFlow
import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OperatingDialog : DialogFragment() {
    companion object {
        private const val EXTRA_OPERATE = "extra_operate"
        const val KEY = "OperatingDialog"
        /**
         * The config must be Parcelable for bundleOf to accept it. If it reads back as null, the
         * dialog still opens with no image and taps on the picture do nothing.
         */
        fun newInstance(operateContent: AppRecommendConfig) = OperatingDialog().apply {
            arguments = bundleOf(
                EXTRA_OPERATE to operateContent
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before super.onCreate, because the dialog and its theme are
        // configured from these values when the fragment creates them.
        setStyle(STYLE_NO_TITLE, R.style.NoMarginsDialog)
        super.onCreate(savedInstanceState)
        // Close automatically once the 8 second countdown reaches zero
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED, so the
            // countdown is not watched while the fragment is stopped. Only the value 0L triggers
            // the close; earlier values are ignored.
            countDownFlow(8L, interval = 1.seconds).flowWithLifecycle(lifecycle).collectLatest {
                if (it == 0L) {
                    finish("超时关闭")
                }
            }
        }
    }

    /**
     * This is the single exit point for every close path. The closeWay label tells the tracking
     * call which path was taken, such as timeout, tap to close or tap on the popup.
     */
    fun finish(closeWay: String) {
        val operate =
            BundleCompat.getParcelable(requireArguments(), EXTRA_OPERATE, AppRecommendConfig::class.java)
        SensorsManager.senPChousePopUpAdvClick(
            operate?.appRecommenConfigId,
            "首页",
            closeWay
        )
        // The app-wide flag is set before dismissing, so other code can tell that the home
        // operation dialog has already been shown and closed.
        App.hasShowHomeOperationDialog = true
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val composeView = ComposeView(context)
        val operate =
            BundleCompat.getParcelable(requireArguments(), EXTRA_OPERATE, AppRecommendConfig::class.java)

        // Disposing the composition when the view tree lifecycle is destroyed ties the Compose
        // content to the fragment view, not to the window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            val density = LocalDensity.current

            PCHouseTheme {

                // Tapping anywhere on the full-screen backdrop closes the dialog, unless a child
                // with its own click handler, the image or the close icon, takes the tap.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .throttleClickable { finish("点击关闭") }, contentAlignment = Alignment.TopStart) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Size.ORIGINAL makes Coil decode at full resolution, so intrinsicSize
                        // reports the real pixel dimensions that the sizing below depends on.
                        val request = ImageRequest.Builder(LocalContext.current)
                            .data(operate?.coverPicture)
                            .size(Size.ORIGINAL)// 加载图片原始尺寸
                            .build()
                        val painter = rememberAsyncImagePainter(request)
                        // Until loading succeeds, no image is placed at all. During loading or
                        // after an error, only the spacer and close icon are shown.
                        if (painter.state is AsyncImagePainter.State.Success) {
                            val imageW = painter.intrinsicSize.width.roundToInt()
                            val imageH = painter.intrinsicSize.height.roundToInt()
                            // rate is width over height as a Float. For a 1200×600 image it is 2.
                            val rate =
                                painter.intrinsicSize.width / painter.intrinsicSize.height
                            BoxWithConstraints {
                                val maxW =
                                    with(density) { maxWidth.roundToPx() }
                                // The height cap is the available width divided by 0.78. With maxW
                                // 1000 px, maxH is 1282 px.
                                val maxH =
                                    with(density) { ((maxW / 0.78f).roundToInt()) }
                                // A square image is not wider than it is tall, so it takes the
                                // portrait branch.
                                val isW = imageW > imageH
                                var w = if (isW) {
                                    maxW
                                } else imageW.coerceAtMost(maxW)
                                // Landscape images always span the full width, with height maxW /
                                // rate. For example, 1200×600 in a 1000 px box becomes 1000×500.
                                var h = if (isW) {
                                    if (imageW < maxW) {
                                        ((maxW / rate).roundToInt())
                                    } else {
                                        ((maxW / rate).roundToInt())
                                    }
                                } else {
                                    imageH.coerceAtMost(maxH)
                                }
                                // Portrait images taller than the cap are scaled to keep their
                                // aspect ratio. A 600×1500 image, with maxH 1282, gets h = 1282
                                // and w = 1282 × 0.4 ≈ 513. A 400×800 image stays 400×800.
                                if (!isW && imageH >= maxH) {
                                    w = (h * rate).roundToInt()
                                    h = maxH
                                }
                                Image(
                                    painter = painter,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .size(
                                            with(density) { w.toDp() },
                                            with(density) { h.toDp() }
                                        )
                                        .clip(RoundedCornerShape(6.87.dp))
                                        .throttleClickable {
                                            // The jump and the close happen only when a config was
                                            // read. Opening the target first and then calling
                                            // finish records the "popup clicked" close way.
                                            operate?.let {

                                                JumpUtils.operationJump(
                                                    requireContext(),
                                                    it.contentModule,
                                                    it.contentId,
                                                    it.url
                                                )
                                                finish("点击弹窗")
                                            }
                                        },
                                    contentScale = if (isW) ContentScale.FillWidth else ContentScale.FillHeight
                                )
                            }
                        }
                        // The close icon sits 24 dp below the image. The tint turns it white,
                        // whatever colour the drawable has.
                        Spacer(modifier = Modifier.height(24.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = null,
                            modifier = Modifier
                                .size(15.84.dp)
                                .throttleClickable {
                                    finish("点击关闭")

                                },
                            colorFilter = ColorFilter.tint(color = Color.White)
                        )

                    }
                }
            }
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        val operate =
            BundleCompat.getParcelable(requireArguments(), EXTRA_OPERATE, AppRecommendConfig::class.java)

        // This runs on every resume, so returning to the dialog from another screen reports the
        // exposure again.
        SensorsManager.senPChousePopUpAdvExpose(operate?.appRecommenConfigId, "首页")
    }

}
