/*
 * Shows a centred, dismissible preview card of an order's conditions. newInstance packs four
 * strings into the fragment arguments, and onViewCreated reads them back, writes each into its
 * labelled text view and hides any row whose value is blank. The view binding exists only between
 * onCreateView and onDestroyView, so it may be touched only in that window. After the view exists,
 * the dialog window is resized and the logged-in account's avatar is loaded into the cover image
 * with rounded corners.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.loadImage
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.allCorner
import cn.com.fentara.magazine.databinding.DialogOrderPreviewBinding
import cn.com.fentara.magezine.util.DisplayUtil
import coil.transform.RoundedCornersTransformation

class OrderPreviewDialog : AppCompatDialogFragment() {
    /**
     * Backing field for the view binding; it is non-null only from onCreateView until
     * onDestroyView clears it.
     */
    private var _binding: DialogOrderPreviewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since it unwraps _binding with
     * !!.
     */
    private val binding get() = _binding!!
    companion object {
        const val KEY = "order_preview"
        private const val EXTRA_SERVICE_AREA = "service_area"
        private const val EXTRA_SCHEDULE_DATE = "schedule_date"
        private const val EXTRA_HOUSING_AREA = "housing_area"
        private const val EXTRA_DESIGN_COST = "design_cost"
        /**
         * Stores the four display values as fragment arguments so they survive the fragment being
         * recreated; onViewCreated depends on this because requireArguments throws when no
         * arguments were set.
         */
        fun newInstance(
            serviceArea: String,
            scheduleDate: String,
            housingArea: String,
            designCost: String
        ): OrderPreviewDialog {
            return OrderPreviewDialog().apply {
                arguments = bundleOf(
                    EXTRA_SERVICE_AREA to serviceArea,
                    EXTRA_SCHEDULE_DATE to scheduleDate,
                    EXTRA_HOUSING_AREA to housingArea,
                    EXTRA_DESIGN_COST to designCost
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before the dialog is created, otherwise the no-title, no-margins
        // style has no effect.
        setStyle(STYLE_NO_TITLE, R.style.NoMarginsDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogOrderPreviewBinding.inflate(layoutInflater)
        return binding.root.apply {
            allCorner(5)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dialog width in pixels is the screen width minus 32dp; for example, if dp2px gives 96
        // for 32dp, a 1080px screen yields 984px.
        val width = DisplayUtil.getScreenWidth(requireContext()) - DisplayUtil.dp2px(requireContext(), 32f)
        dialog?.run {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            // The window is sized here because the dialog and its window exist by onViewCreated;
            // the height follows the content.
            window?.run {
                setLayout(width, LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
            }
        }
        binding.run {
            tvLocation.run {
                // The label text is set even for a null value, but the row is hidden in that case,
                // so the "null" text never shows.
                val serviceArea = requireArguments().getString(EXTRA_SERVICE_AREA)
                text = "服务地区：${serviceArea}"
                visibility = if (serviceArea.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            tvSchedule.run {
                val scheduleDate = requireArguments().getString(EXTRA_SCHEDULE_DATE)
                text = "接单档期：${scheduleDate}以后"
                // Unlike the other rows, the schedule row is also hidden when the value is the
                // literal 不限, not only when it is blank.
                visibility = if (scheduleDate.isNullOrBlank() || scheduleDate == "不限") {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            tvArea.run {
                val housingArea = requireArguments().getString(EXTRA_HOUSING_AREA)
                text = "房屋面积：${housingArea}㎡以上"
                visibility = if (housingArea.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            tvDesignFee.run {
                val designCost = requireArguments().getString(EXTRA_DESIGN_COST)
                text = "设计报价：${designCost}元/㎡"
                visibility = if (designCost.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            ivCancel.setOnClickListener {
                dismiss()
            }
            // The avatar time is appended as a query string, so a new avatarTime gives a different
            // URL for the same image path.
            val url = UserManager.loginAccount.img + "?" + UserManager.avatarTime
            ivCover.loadImage(url) {
                // The corner radius is 5dp converted to pixels and passed as the Float the
                // transformation takes.
                transformations(RoundedCornersTransformation(radius = DisplayUtil.dp2px(requireContext(), 5 * 1F).toFloat()))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy once the dialog view is destroyed, while the fragment object
        // itself may live on.
        _binding = null
    }
}
