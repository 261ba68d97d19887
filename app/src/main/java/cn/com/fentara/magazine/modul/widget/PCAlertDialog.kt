/*
 * Shows a confirmation dialog with an optional title, a message and two buttons, drawn with
 * Compose inside a ComposeView that the dialog fragment hosts. newInstance puts the texts and the
 * button-order flag into the arguments bundle, and onCreateView reads them back to build the
 * layout. Each button click goes through doOk or doCancel, which call the optional listener and
 * then dismiss the dialog. onViewCreated sets the dialog window to 80% of the screen width. The
 * listener is kept only in a field, not in the arguments bundle.
 */
package cn.com.fentara.magazine.modul.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.theme.themeYellow
import cn.com.fentara.magezine.util.DisplayUtil

class PCAlertDialog : AppCompatDialogFragment() {

    /**
     * Null unless setOnAlertDialogClickListener was called; with no listener, either button only
     * dismisses the dialog.
     */
    private var onAlertDialogClickListener: OnAlertDialogClickListener? = null

    /**
     * Returns this so the call can be chained onto newInstance before showing the dialog.
     */
    fun setOnAlertDialogClickListener(
        onAlertDialogClickListener: OnAlertDialogClickListener
    ): PCAlertDialog {
        this.onAlertDialogClickListener = onAlertDialogClickListener
        return this
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must run before the dialog is built in onCreateDialog, so it comes ahead of
        // super.onCreate.
        setStyle(STYLE_NO_TITLE, R.style.NoMarginsDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws IllegalStateException when no bundle was set, so instances are
        // expected to come from newInstance.
        val args = requireArguments()

        val title = args.getString(KEY_TITLE)
        // Missing message, ok and cancel texts fall back to fixed values, but a missing title
        // stays null and hides the title row.
        val message = args.getString(KEY_MESSAGE) ?: ""
        val okText = args.getString(KEY_OK_TEXT) ?: "确定"
        val cancelText = args.getString(KEY_CANCEL_TEXT) ?: "取消"
        // getBoolean returns false when the key is absent, while newInstance stores true by
        // default.
        val isOkRight = args.getBoolean(KEY_IS_OK_RIGHT)

        return ComposeView(requireContext()).apply {
            setContent {
                PCHouseTheme {
                    PCAlertDialog(
                        title,
                        message,
                        okText,
                        cancelText,
                        isOkRight
                    )
                }
            }
        }

    }

    /**
     * Builds the dialog body: a white rounded card with the optional title, the message and a row
     * holding a bordered white button and a filled black button.
     */
    @Composable
    private fun PCAlertDialog(
        title: String?,
        message: String,
        okText: String = "确定",
        cancelText: String = "取消",
        isOkRight: Boolean = false
    ) {
        Box(
            modifier = Modifier
                .background(color = Color.White, shape = RoundedCornerShape(8.dp))
                .padding(22.dp, 20.dp, 22.dp, 24.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only null skips the title; an empty string still draws an empty Text and the
                // 20dp spacer.
                if (title != null) {
                    Text(
                        text = title,
                        color = Color.Black,
                        fontSize = 15.5.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp,
                    )
                    Spacer(Modifier.height(20.dp))
                }
                Text(
                    text = message,
                )
                Spacer(Modifier.height(24.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The white button is always on the left and the black one on the right. With
                    // isOkRight true, the left button shows cancelText and calls doCancel, and the
                    // right one shows okText and calls doOk; with false the roles swap.
                    WhiteButton(if (isOkRight) cancelText else okText) {
                        if (isOkRight) {
                            doCancel()
                        } else {
                            doOk()
                        }
                    }
                    Spacer(modifier = Modifier.width(30.dp))
                    BlackButton(if (isOkRight) okText else cancelText) {
                        if (isOkRight) {
                            doOk()
                        } else {
                            doCancel()
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun BlackButton(buttonText: String, onButtonClick: () -> Unit) {
        Surface(
            shape = RoundedCornerShape(5.dp),
            color = Color.Black,
        ) {
            Text(
                text = buttonText,
                modifier = Modifier
                    .throttleClickable {
                        onButtonClick()
                    }
                    .padding(horizontal = 26.dp, vertical = 6.dp),
                color = themeYellow,
                fontSize = 12.5.sp,
            )
        }
    }

    @Composable
    private fun WhiteButton(buttonText: String, onButtonClick: () -> Unit) {
        Surface(
            shape = RoundedCornerShape(5.dp),
            color = Color.White,
            border = BorderStroke(0.5.dp, Color.Black),
        ) {
            Text(
                modifier = Modifier
                    .throttleClickable {
                        onButtonClick()
                    }
                    .padding(horizontal = 26.dp, vertical = 6.dp),
                text = buttonText,
                color = Color.Black,
                fontSize = 12.5.sp,
            )
        }
    }

    @Preview
    @Composable
    private fun WhiteButtonPreview() {
        WhiteButton("确定") {

        }
    }

    @Preview
    @Composable
    private fun BlackButtonPreview() {
        BlackButton("取消") {

        }
    }

    @Preview
    @Composable
    private fun PCAlertDialogPreview() {
        PCAlertDialog(
            "提醒",
            "退出后将无法保存内容，确认要退出吗？",
            "确定",
            "取消"
        )
    }

    /**
     * The listener runs first and the dialog is dismissed afterwards, so the callback fires while
     * the fragment is still attached.
     */
    private fun doOk() {
        onAlertDialogClickListener?.onOkClick()
        dismiss()
    }

    private fun doCancel() {
        onAlertDialogClickListener?.onCancelClick()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, a 1080 px screen gives (1080 * 0.8).toInt() = 864 px dialog width.
        val scale = 0.8
        val context = requireContext()
        val screenWidth = DisplayUtil.getScreenWidth(context)
        val width = (screenWidth * scale).toInt()

        // The window exists only after the dialog has been created, so the size is applied here
        // rather than in onCreate; a null dialog or window skips the sizing.
        dialog?.window?.apply {
            // The height wraps the Compose content, so the dialog grows with the message length.
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    companion object {
        private const val KEY_MESSAGE = "key_message"
        private const val KEY_TITLE = "key_title"
        private const val KEY_OK_TEXT = "key_ok_text"
        private const val KEY_CANCEL_TEXT = "key_cancel_text"
        private const val KEY_IS_OK_RIGHT = "key_is_ok_right"
        const val KEY = "AlertDialog"

        @JvmOverloads
        fun newInstance(
            message: String,
            title: String?,
            okText: String = "确定",
            cancelText: String = "取消",
            isOkRight: Boolean = true
        ): PCAlertDialog {
            val args = Bundle()
            args.putString(KEY_MESSAGE, message)
            // A null title is stored as null, so onCreateView hides the title row.
            args.putString(KEY_TITLE, title)
            args.putString(KEY_OK_TEXT, okText)
            args.putString(KEY_CANCEL_TEXT, cancelText)
            args.putBoolean(KEY_IS_OK_RIGHT, isOkRight)

            val dialog = PCAlertDialog()
            dialog.arguments = args

            return dialog
        }
    }
}
