/*
 * Shows a small rounded popup with two tappable rows: the first closes the dialog and then calls
 * dislike() on the stored OnUnlikeListener, while the second only closes it. newInstance builds
 * the fragment and puts the listener into a field. onCreateView hosts UnlikeView in a ComposeView
 * and passes in a lambda that forwards to that listener. Cancelling with back or an outside tap
 * closes the popup without any callback.
 */
package cn.com.fentara.magazine.common.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.ui.theme.PCHouseTheme

class UnLikeDialog : AppCompatDialogFragment() {
    /**
     * Held only in this field and not in the fragment's arguments, so an instance the system
     * recreates starts with null here; the safe call at its use then skips the callback.
     */
    private var onUnlikeListener: OnUnlikeListener? = null

    fun setOnUnlikeListener(onUnlikeListener: OnUnlikeListener) {
        this.onUnlikeListener = onUnlikeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before the dialog is built, which is why this runs in onCreate
        // ahead of super.
        setStyle(STYLE_NO_TITLE, R.style.NoMarginsDialog);
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when the view tree's lifecycle is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PCHouseTheme {
                     // The lambda reads the field each time a row is tapped, not when the view is
                     // created, so a listener set after creation is still used.
                     UnlikeView {
                         onUnlikeListener?.dislike()
                     }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both back and outside taps cancel the dialog; neither path reaches the listener, so only
        // the first row reports a dislike.
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

    }

    interface OnUnlikeListener {
        fun dislike()
    }

    @Preview("test", showBackground = true)
    @Composable
    private fun UnlikeViewPreview() {
        UnlikeView({})
    }

    /**
     * The first row is the only one that invokes doDismiss. Callers such as onCreateView decide
     * what it does, and the preview passes an empty lambda.
     */
    @Composable
    fun UnlikeView(doDismiss: () -> Unit) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // dismiss() is called before the callback. The callback still runs because
                        // the lambda is already executing, and the listener sees the dialog as
                        // dismissed.
                        dismiss()
                        doDismiss()
                    }
                    .padding(start = 15.dp, top = 8.dp, end = 15.dp, bottom = 8.dp)
                    .height(34.dp),
                verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.un_like),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(text = "屏蔽该条广告", fontSize = 13.sp, color = Color(0xFF999999), textAlign = TextAlign.Center)
            }
            // A 0.5dp full-width strip that acts as the divider between the two rows.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFEBEBEB))
            )
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // This row only closes the dialog, with no listener call, unlike the first
                        // row.
                        dismiss()
                    }
                    .padding(start = 15.dp, top = 8.dp, end = 15.dp, bottom = 8.dp)
                    .height(34.dp),
                verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.touch_icon),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = "手滑不小心按到",
                    fontSize = 13.sp,
                    color = Color(0xFFD5A300),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    companion object {
        const val KEY = "UnLikeDialog"
        /**
         * The parameter is stored as the dislike listener, even though it is named doDismiss.
         */
        fun newInstance(doDismiss: OnUnlikeListener): UnLikeDialog {
            val dialog = UnLikeDialog()
            dialog.setOnUnlikeListener(doDismiss)
            return dialog
        }
    }
}
