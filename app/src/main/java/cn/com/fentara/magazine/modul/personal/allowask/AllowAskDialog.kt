/*
 * Shows a small, centered, cancelable dialog whose icon and label reflect the view model's
 * isCloseIm flag, and lets a click toggle that flag. The view model's state is observed through
 * isCloseIm alone. Each value updates the icon, the text and its color, and rebinds the click
 * handler that asks the view model to change the state. The binding exists only between
 * onCreateView and onDestroyView.
 */
package cn.com.fentara.magazine.modul.personal.allowask

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.utils.allCorner
import cn.com.fentara.magazine.databinding.DialogAllowAskBinding
import cn.com.fentara.magazine.domain.observeState
import cn.com.fentara.magezine.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AllowAskDialog:Hilt_AllowAskDialog() {
    private var _binding: DialogAllowAskBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private val mViewModel:AllowAskViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before the dialog is created, which gives it no title bar and the
        // NoMarginsDialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoMarginsDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAllowAskBinding.inflate(layoutInflater)
        val root = binding.root
        root.allCorner(8)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var dialog_width = DisplayUtil.dp2px(requireContext(), 284)
        var dialog_height = DisplayUtil.dp2px(requireContext(), 161)
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.apply {
                // The window gets a fixed pixel size from the dp values above instead of wrapping
                // its content.
                setLayout(dialog_width, dialog_height)
                setGravity(Gravity.CENTER)
            }
        }
        // True selects the normal icon and the red "已关闭" label; false selects the selected icon
        // and the green "打开中" label.
        mViewModel.viewState.observeState(viewLifecycleOwner,AllowAskViewState::isCloseIm){isCloseIm->
            binding.ivOpen.apply {
                setImageResource(if (isCloseIm)R.drawable.ask_normal_icon else R.drawable.ask_selected_icon)
                // Reassigned on every emission; a click, throttled, only asks the view model to
                // toggle and never edits the views directly.
                setOnThrottleClickListener{
                    mViewModel.changeImState()
                }
            }
            binding.tvOpen.apply {
                text = if (isCloseIm)"已关闭" else "打开中"
                setTextColor(requireContext().getColor(if (isCloseIm)R.color.color_E74D4D else R.color.color_40B32E))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed, so the binding getter throws until onCreateView
        // runs again.
        _binding = null
    }
}
