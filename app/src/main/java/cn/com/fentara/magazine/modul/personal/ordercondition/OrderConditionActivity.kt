/*
 * Ties an order-condition settings screen to OrderConditionViewModel. Each row observes one
 * property of OrderConditionViewState to draw itself, and sends the user's edits back through a
 * change method on the view model, so widgets redraw only from state. One-off outcomes come on a
 * separate event stream and are shown as toasts. Service location and design fee are display-only
 * here. The preview button copies the current state into a dialog.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.TimeUtil
import cn.com.fentara.magazine.common.widget.pickView.TimePickerUitl
import cn.com.fentara.magazine.databinding.ActivityOrderConditionSettingBinding
import cn.com.fentara.magazine.domain.observeState
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magezine.util.SystemBarUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date

@AndroidEntryPoint
class OrderConditionActivity : Hilt_OrderConditionActivity() {

    private val viewModel by viewModels<OrderConditionViewModel>()
    private val binding: ActivityOrderConditionSettingBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOrderConditionSettingBinding.inflate(layoutInflater)
    }

    /**
     * The preview dialog now on screen, kept so the next preview can dismiss it first. It is null
     * until the first preview.
     */
    private var mOrderPreviewDialog: OrderPreviewDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtil.of(this).edgeToEdgeMode(true).statusBarIconIsDark(true)
        // The content view is set before initView, so the listeners and observers attach to the
        // views that are shown.
        setContentView(binding.root)
        initView()
        // Events carry one-off outcomes. LoadFail shows its own message, and SaveSuccess shows a
        // fixed toast.
        viewModel.viewEvents.observerEvent(this){
            when(it){
                is OrderConditionViewEvent.LoadFail -> {
                    ToastUtils.show(it.msg)
                }
                OrderConditionViewEvent.SaveSuccess -> {
                    ToastUtils.show("保存成功")
                }
            }
        }
    }

    private fun initView() {
        with(binding) {
            mHeadLayout.apply {
                setTitle("接单条件设置")
                showDivider(false)
                setBgColor(getColor(R.color.transparent))
                setBackClickListener { onBackPressedDispatcher.onBackPressed() }
            }
            tvLocation.apply {
                // Location follows the state. A click only shows a hint, because the area is
                // edited in another module.
                viewModel.viewState.observeState(this@OrderConditionActivity, OrderConditionViewState::serviceLocation) {
                    text = it
                }
                setOnClickListener {
                    ToastUtils.show("请在管理内容模块修改服务地区")
                }
            }
            tvRemote.apply {
                // The selected look mirrors isEntireCountry. A click asks the view model to flip
                // it and does not toggle the view itself, so the view changes only when the state
                // does.
                viewModel.viewState.observeState(this@OrderConditionActivity, OrderConditionViewState::isEntireCountry) {
                    isSelected = it
                }
                setOnClickListener {
                    viewModel.changeIsEntireCountry()
                }
            }
            tvMHouse.apply {
                viewModel.viewState.observeState(this@OrderConditionActivity, OrderConditionViewState::isFreeMeasuringHouses) {
                    isSelected = it
                }
                setOnClickListener { viewModel.changeIsFreeMeasuringHouses() }
            }
            tvAlTime.apply {
                viewModel.viewState.observeState(this@OrderConditionActivity, OrderConditionViewState::appointmentTime) {
                    text = it
                }
                setOnClickListener {
                    // This reads the current state, not the shown text. A blank time or the 不限
                    // placeholder opens the picker at today's date. For example, an empty
                    // appointmentTime opens at today.
                    val time = (viewModel.viewState.value as OrderConditionViewState).appointmentTime
                    val show = if (time.isBlank() || time == "不限") TimeUtil.getDayTime(Date()) else time
                    TimePickerUitl.initCustomTimePicker(this@OrderConditionActivity, true, show) { newTime ->
                        if (newTime.isNotBlank()) viewModel.changeAppointmentTime(newTime)
                    }
                }
            }
            tvAreaCount.apply {
                viewModel.viewState.observeState(this@OrderConditionActivity, OrderConditionViewState::housingArea) {
                    // This check stops a loop. setText fires afterTextChanged, which calls
                    // changeHousingArea, which emits state again. The check also keeps the cursor
                    // from resetting while the user types.
                    if (this.text.toString() != it)
                        setText(it)
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Every text change is sent on, including ones caused by state. A null
                        // Editable is skipped.
                        s?.toString()?.let { viewModel.changeHousingArea(it) }
                    }
                })
            }
            tvDesignFee.apply {
                viewModel.viewState.observeState(this@OrderConditionActivity, OrderConditionViewState::designCost) {
                    text = it
                }
                setOnClickListener { ToastUtils.show("请在管理内容模块修改设计费") }
            }
            tvClean.apply {
                setOnClickListener {
                    viewModel.clean()
                }
            }
            tvConfirm.apply {
                setOnClickListener {
                    viewModel.save()
                }
            }

            tvPreview.setOnClickListener {
                initPreviewDialog()
            }
        }
    }

    private fun initPreviewDialog(){
        // The cast expects viewState to hold an OrderConditionViewState. The region starts with
        // serviceLocation, and each set flag appends a suffix. For example, "X" with both flags
        // set gives "X/异地接单/免费上门测量".
        val orderConditionViewState = viewModel.viewState.value as OrderConditionViewState
        val builder = StringBuilder( orderConditionViewState.serviceLocation)
        if(orderConditionViewState.isEntireCountry){
            builder.append("/异地接单")
        }
        if(orderConditionViewState.isFreeMeasuringHouses){
            builder.append("/免费上门测量")
        }
        val region = builder.toString()
        val appointmentTime = orderConditionViewState.appointmentTime
        val housingArea = orderConditionViewState.housingArea
        val designFee = orderConditionViewState.designCost
        // The earlier preview is dismissed, so repeated taps do not stack dialogs.
        mOrderPreviewDialog?.dismiss()
        // If newInstance returns null, nothing is shown and the field becomes null.
        mOrderPreviewDialog = OrderPreviewDialog.newInstance(region,appointmentTime,housingArea,designFee)?.apply {
            show( supportFragmentManager,"order_preview")
        }

    }
}
