/*
 * A DialogFragment that shows a Compose bottom sheet with two role choices over a dimmed
 * full-screen window. Choosing the first sets a Compose state flag, and a second Compose Dialog
 * then shows a QR code image with a save button. Choosing the second opens a web page through
 * JumpUtils and dismisses at once. The flag is read by the sheet's confirmValueChange, so hiding
 * the sheet only dismisses the fragment by itself while the QR view is not showing. onViewCreated
 * prepares the window for edge-to-edge drawing, and the insets listener in onCreateView pads the
 * bottom so the sheet clears the navigation bar.
 */
package cn.com.fentara.magazine.modul.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.theme.themeYellow
import kotlinx.coroutines.launch

/**
 * No arguments are passed through newInstance, so all state lives in the Compose content; KEY is a
 * fixed string that nothing in this class reads.
 */
class ApplyRoleDialog : DialogFragment() {
    companion object {
        const val KEY = "ApplyRoleSheet"

        fun newInstance(): ApplyRoleDialog {
            return ApplyRoleDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that it is in place when the fragment later
        // builds its Dialog; STYLE_NO_TITLE removes the dialog's title area.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragment)
        super.onCreate(savedInstanceState)
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // This flag starts false and is only ever set to true, by the first role item.
                // Once the QR view is up, hiding the sheet no longer dismisses the fragment
                // through confirmValueChange; the QR view's own handlers do that instead.
                var displayApplyTalentView by remember { mutableStateOf(false) }

                // The sheet opens fully expanded, and skipHalfExpanded sends a downward swipe
                // straight to Hidden. confirmValueChange returns true for every target, so it
                // never blocks a change; it only adds the dismiss side effect.
                val applyRoleState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Expanded,
                    skipHalfExpanded = true,
                    confirmValueChange = {
                        // Hiding the sheet closes the dialog unless the talent view is shown
                        if (it == ModalBottomSheetValue.Hidden && !displayApplyTalentView) {
                            this@ApplyRoleDialog.dismiss()
                        }
                        true
                    }
                )

                // hide() is a suspend function that animates the sheet away, so it needs this
                // scope. Each launch below finishes hiding before calling dismiss, which lets the
                // sheet slide out before the fragment goes.
                val coroutineScope = rememberCoroutineScope()
                // The context is captured here, in the outer composition, so that the QR view's
                // save handler can receive it.
                val context = LocalContext.current
                PCHouseTheme {
                    // The layout's main content lambda is empty, so only the sheet and its scrim
                    // are drawn over the fragment's translucent window background.
                    ModalBottomSheetLayout(
                        sheetState = applyRoleState,
                        sheetContent = {
                            ApplyRoleView(applyDaren = {
                                displayApplyTalentView = true
                            }, applyDesigner = {
                                JumpUtils.toWebActivity(requireActivity(), UrlConfig.designerVerifyUrl, "设计师认证福利", true)
                                this@ApplyRoleDialog.dismiss()
                            }, onClose = {
                                coroutineScope.launch {
                                    applyRoleState.hide()
                                    this@ApplyRoleDialog.dismiss()
                                }
                            }
                            )
                        }) {}

                    // The QR view is shown in a separate Dialog window above the sheet, which
                    // stays in place underneath. Every way out of it, whether a back press or
                    // outside tap through onDismissRequest or the close icon, hides the sheet and
                    // then dismisses the whole fragment.
                    if (displayApplyTalentView) {
                        Dialog(onDismissRequest = {
                            coroutineScope.launch {
                                applyRoleState.hide()
                                this@ApplyRoleDialog.dismiss()
                            }
                        }) {
                            // The save handler passes on the scope and context captured in the
                            // outer composition rather than values read inside this Dialog.
                            ApplyTalentView(saveQrCode = { ApplyRoleSaveQrCode(coroutineScope, context) }, onClose = {
                                coroutineScope.launch {
                                    applyRoleState.hide()
                                    this@ApplyRoleDialog.dismiss()
                                }
                            })
                        }
                    }
                }
            }

            // Only the bottom padding changes, taking the system-bar bottom inset, while the other
            // sides keep their current padding. For example, a 48px navigation bar gives 48px of
            // bottom padding. Returning CONSUMED stops the insets from reaching child views, so
            // the Compose content does not apply them a second time.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(
                    left = v.paddingLeft,
                    top = v.paddingTop,
                    right = v.paddingRight,
                    bottom = inset.bottom,
                )
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null unless the fragment is shown as a dialog, so the window setup is skipped
        // in that case. setDecorFitsSystemWindows(false) lets content draw behind the system bars,
        // which is why the insets listener adds its own bottom padding.
        dialog?.window?.let { window ->
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false
            window.navigationBarColor = android.graphics.Color.WHITE
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // The string is parsed as ARGB: alpha 0x52 (82 of 255, about 32%) over black, which
            // gives a translucent dimming layer behind the sheet.
            window.setBackgroundDrawable("#52000000".toColorInt().toDrawable())
        }
    }

    @Composable
    private fun ApplyRoleItem(@DrawableRes icon: Int, text: String, itemClick: () -> Unit) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .throttleClickable(onClick = itemClick)
                .padding(horizontal = 8.dp)
        ) {
            Image(painter = painterResource(id = icon), contentDescription = text)
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = text)
        }
    }

    @Composable
    fun ApplyRoleView(
        applyDaren: () -> Unit,
        applyDesigner: () -> Unit,
        onClose: () -> Unit
    ) {
        // The Box lets the close icon overlay the top-end corner while the row of items sits
        // centred under it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            // The 48dp padding applies on all four sides. With the weighted spacer between them,
            // the two items sit at opposite edges of the row.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp, vertical = 48.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ApplyRoleItem(
                    icon = R.drawable.img_apply_talent,
                    text = "成为达人",
                    applyDaren
                )

                // weight(1f) takes all the width the two items leave free in the row.
                Spacer(modifier = Modifier.weight(1f))

                ApplyRoleItem(
                    icon = R.drawable.img_apply_design,
                    text = "成为设计师",
                    applyDesigner
                )
            }

            // The close icon has no padding of its own, so it sits right in the Box's top-end
            // corner. It has no content description.
            Image(
                painter = painterResource(
                    id = R.drawable.ic_talent_close
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(20.dp)
                    .throttleClickable(onClick = onClose)
            )
        }
    }

    @Composable
    fun ApplyTalentView(
        modifier: Modifier = Modifier,
        saveQrCode: () -> Unit,
        onClose: () -> Unit
    ) {
        val context = LocalContext.current
        // Three corners are rounded at 8dp, and the top-end corner, where the close icon sits, is
        // square.
        val shape = RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 0.dp,
            bottomEnd = 8.dp,
            bottomStart = 8.dp,
        )
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White, shape)
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(horizontal = 64.dp, vertical = 29.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Disk and memory caching are both turned off, so each load fetches the image
                // again from the address HttpConfig.onBackend builds from QR_CODE_URL, never from
                // a stored copy.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(HttpConfig.onBackend(QR_CODE_URL))
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .memoryCachePolicy(CachePolicy.DISABLED)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(192.dp)
                )

                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = "请扫码添加客服认证成为达人",
                    fontSize = 13.sp,
                    maxLines = 1
                )

                Spacer(modifier = Modifier.height(15.dp))

                // The button calls saveQrCode directly with no throttling, unlike the close icons.
                // Its colours are black with themeYellow content, and ButtonLabel supplies the
                // label.
                Button(
                    onClick = saveQrCode,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Black,
                        contentColor = themeYellow
                    )
                ) {
                    ButtonLabel()
                }
            }

            Image(
                painter = painterResource(
                    id = R.drawable.ic_talent_close
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(20.dp)
                    .throttleClickable(onClick = onClose)
            )
        }
    }

    /**
     * The previews pass empty lambdas, so tapping in the preview does nothing.
     */
    @Preview
    @Composable
    private fun ApplyTalentViewPreview() {
        ApplyTalentView(saveQrCode = {}, onClose = {})
    }

    @Preview
    @Composable
    private fun ApplyRoleViewPreview() {
        ApplyRoleView(applyDaren = {}, applyDesigner = {}, onClose = {})
    }
}
