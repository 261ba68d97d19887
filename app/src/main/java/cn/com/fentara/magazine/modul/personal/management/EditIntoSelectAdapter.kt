/*
 * Binds a multi-type list of editable profile fields. Each row's layout comes from the bean's item
 * type; a shared header step runs first, then a type-specific helper fills the row. Four row types
 * open an edit screen for a result, passing the bean serialized in a Bundle. The option-picker row
 * and the chip row change the bean in place and post it on EventBus. mSelectType switches the
 * header icons between add mode and move/delete mode, and a value of 2 blocks drag swaps. Header
 * icon clicks all go to one outside listener that reads view tags, so setListener must be called
 * before rows are bound.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.KeyRequestCode
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.pickView.TimePickerUitl
import cn.com.fentara.magazine.modul.common.callback.OnItemPositionListener
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean
import cn.com.fentara.magazine.modul.personal.bean.ItemMovedBean

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

import org.greenrobot.eventbus.EventBus

/**
 * mSelectType is read on every bind and every swap, so changing it affects only rows bound or
 * swaps made afterwards.
 */
class EditIntoSelectAdapter(mContext: Context, data: MutableList<EditIntoBean>, var mSelectType: Int) : BaseMultiItemQuickAdapter<EditIntoBean, BaseViewHolder>(data), OnItemPositionListener {
    /**
     * Item-type codes: each bean's item type must equal one of these to get a registered layout in
     * init.
     */
    var INPUT_TYPE_ONE = 1
    var INPUT_TYPE_TWO = 2
    var INPUT_TYPE_THREE = 3
    var INPUT_TYPE_FOUR = 4
    var SELECT_TYPE_FIVE = 5
    var SELECT_TYPE_SIX = 6

    init {
        addItemType(INPUT_TYPE_ONE, R.layout.layout_edit_into_company_info)
        addItemType(INPUT_TYPE_TWO, R.layout.layout_edit_into_design_fee)
        addItemType(INPUT_TYPE_THREE, R.layout.layout_edit_into_company_size)
        addItemType(INPUT_TYPE_FOUR, R.layout.layout_edit_into_design_into)
        addItemType(SELECT_TYPE_FIVE, R.layout.layout_edit_into_select_type)
        addItemType(SELECT_TYPE_SIX, R.layout.layout_edit_into_service_range)
    }

    override fun convert(holder: BaseViewHolder, item: EditIntoBean) {

        // The position captured here is the one that later clicks and posted events carry, until
        // the row is bound again.
        val position = holder.adapterPosition
        commonView(holder, position, item)

        when (holder.itemViewType) {
            INPUT_TYPE_ONE -> {
                companyInfo(holder, position, item)
            }
            INPUT_TYPE_TWO -> {
                designFee(holder, position, item)
            }
            INPUT_TYPE_THREE -> {
                companySize(holder, position, item)
            }
            INPUT_TYPE_FOUR -> {
                designInto(holder, position, item)
            }
            SELECT_TYPE_FIVE -> {
                selectType(holder, position, item)
            }
            SELECT_TYPE_SIX -> {
                serviceRange(holder, position, item)
            }
        }
    }

    /**
     * Stamps the row position and current mode onto the bean itself, then posts that same bean, so
     * subscribers see the updated maps and value.
     */
    private fun setPostData(holder: BaseViewHolder, position: Int, data: EditIntoBean) {
        data.position = position
        data.mSelectType = mSelectType
        EventBus.getDefault().post(data)
    }

    private fun commonView(holder: BaseViewHolder, position: Int, item: EditIntoBean) {
        val ivAdd = holder.getView<ImageView>(R.id.ivAdd)
        val ivMove = holder.getView<ImageView>(R.id.ivMove)
        val ivDel = holder.getView<ImageView>(R.id.ivDel)
        val tvName = holder.getView<TextView>(R.id.tvName)
        // Mode 1 shows move and delete and hides add; any other value shows only add.
        ivAdd.visibility = if (mSelectType == 1) View.GONE else View.VISIBLE
        ivMove.visibility = if (mSelectType == 1) View.VISIBLE else View.GONE
        ivDel.visibility = if (mSelectType == 1) View.VISIBLE else View.GONE
        // Each icon carries the same item, position and mode, plus its own action code, so one
        // shared listener can tell them apart.
        setClickTag(ivAdd, position, EditIntoTypeClick.ADD_TYPE, item)
        setClickTag(ivMove, position, EditIntoTypeClick.MOVE_TYPE, item)
        setClickTag(ivDel, position, EditIntoTypeClick.DEL_TYPE, item)
        // The trailing colon is a full-width Chinese colon.
        tvName.text = "${item.name}："
    }

    /**
     * 公司信息
     */
    private fun companyInfo(holder: BaseViewHolder, position: Int, item: EditIntoBean) {
        val clCompany = holder.getView<ConstraintLayout>(R.id.clCompany)
        val edCompanyName = holder.getView<TextView>(R.id.edCompanyName)
        // Only the text before the first newline is shown; for example, "Acme\nRoom 5" displays as
        // "Acme".
        edCompanyName.text = if (item.value.contains("\n")) item.value.split("\n")[0] else item.value
        clCompany.setOnClickListener {
            val bundle = Bundle()
            item.position = position
            item.mSelectType = mSelectType
            bundle.putSerializable("data", item)
            // Casting the item context to Activity assumes the list sits directly in an Activity;
            // the result comes back through that Activity's onActivityResult.
            val activity = holder.itemView.context as Activity
            JumpUtils.toEditIntoCompanyChange(bundle, activity, KeyRequestCode.EDIT_INTO_CHANGE_REQUEST_CODE)
        }
    }

    /**
     * 设计费
     */
    private fun designFee(holder: BaseViewHolder, position: Int, item: EditIntoBean) {
        // Without a both value the row gets no text and no click handler.
        val both = item.both ?: return
        val clDesignFee = holder.getView<ConstraintLayout>(R.id.clContent)
        val edDesignStart = holder.getView<TextView>(R.id.edDesignStart)
        val edDesignEnd = holder.getView<TextView>(R.id.edDesignEnd)
        edDesignStart.text = both.minprice
        edDesignEnd.text = both.maxprice
        clDesignFee.setOnClickListener {
            val bundle = Bundle()
            item.position = position
            item.mSelectType = mSelectType
            bundle.putSerializable("data", item)
            val activity = holder.itemView.context as Activity
            JumpUtils.toEditIntoDesignFee(bundle, activity, KeyRequestCode.EDIT_INTO_CHANGE_REQUEST_CODE)
        }
    }

    /**
     * 公司规模
     */
    private fun companySize(holder: BaseViewHolder, position: Int, item: EditIntoBean) {
        val clCompany = holder.getView<ConstraintLayout>(R.id.clCompany)
        val edCompanySize = holder.getView<TextView>(R.id.edCompanySize)
        val tvUnit = holder.getView<TextView>(R.id.tvUnit)
        edCompanySize.text = item.value
        // nameId 1 labels the value in years (年); every other id labels it in people (人).
        tvUnit.text = if (item.nameId == 1) "年" else "人"
        clCompany.setOnClickListener {
            val bundle = Bundle()
            item.position = position
            item.mSelectType = mSelectType
            bundle.putSerializable("data", item)
            val activity = holder.itemView.context as Activity
            JumpUtils.toEditIntoCompanySizeChange(bundle, activity, KeyRequestCode.EDIT_INTO_CHANGE_REQUEST_CODE)
        }
    }

    private fun designInto(holder: BaseViewHolder, position: Int, item: EditIntoBean) {
        val clInto = holder.getView<ConstraintLayout>(R.id.clInto)
        val edInto = holder.getView<TextView>(R.id.edInto)
        edInto.text = item.value
        clInto.setOnClickListener {
            val bundle = Bundle()
            item.position = position
            item.mSelectType = mSelectType
            bundle.putSerializable("data", item)
            val activity = holder.itemView.context as Activity
            JumpUtils.toEditIntoChange(bundle, activity, KeyRequestCode.EDIT_INTO_CHANGE_REQUEST_CODE)
        }
    }

    private fun selectType(holder: BaseViewHolder, position: Int, item: EditIntoBean) {
        val clCompany = holder.getView<ConstraintLayout>(R.id.clCompany)
        val tvSelectType = holder.getView<TextView>(R.id.tvSelectType)
        tvSelectType.text = item.value
        tvSelectType.tag = item.nameId
        clCompany.setOnClickListener {
            // The callback gives the chosen index (optionIndex) and the chosen option (option).
            TimePickerUitl.initEditIntoOptionPicker(holder.itemView.context, item.maps) { optionIndex, option ->
                val tempData = item.maps

                val successData = ArrayList<EditIntoBean.Maps>()
                for (index in tempData!!.indices) {
                    val map = tempData[index]
                    map.label_id = 0
                    successData.add(map)
                }
                // The chosen slot is removed and the flagged option is inserted at the same index,
                // keeping the list order. For example, with three options and a pick at index 1,
                // the label_ids become [0, 1, 0].
                successData.removeAt(optionIndex)

                option.label_id = 1
                tvSelectType.text = option.name
                item.value = option.name
                successData.add(optionIndex, option)
                item.maps = successData
                setPostData(holder, position, item)
            }
        }
    }

    private fun serviceRange(holder: BaseViewHolder, position: Int, item: EditIntoBean) {
        styleAdapter(holder, position, item)
    }

    private var onClickListener: View.OnClickListener? = null

    /**
     * 适用范围
     */
    private fun styleAdapter(holder: BaseViewHolder, mPosition: Int, item: EditIntoBean) {

        // A null or empty maps list leaves the chip list unbound.
        if (item.maps == null || item.maps!!.size == 0) {
            return
        }
        val dataList = ArrayList<EditIntoBean.Maps>()
        // The chips work on a copy of the list, and item.maps is pointed at that copy after each
        // toggle.
        dataList.addAll(item.maps!!)
        val serviceWord = holder.getView<RecyclerView>(R.id.serviceWord)
        // The nameId tag lets the click handler check that this RecyclerView still shows the item
        // it was bound for.
        serviceWord.tag = item.nameId
        // Chips wrap onto new rows, and vertical scrolling is off so the outer list handles
        // scrolling.
        val manager = object : FlexboxLayoutManager(holder.itemView.context, FlexDirection.ROW, FlexWrap.WRAP) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        serviceWord.layoutManager = manager

        val adapter = EditIntoStyleFlexAdapter(holder.itemView.context, dataList)
        serviceWord.adapter = adapter
        // The listener is set right after the adapter is attached and before chips are laid out,
        // so every chip picks it up in its bind.
        adapter.setListener(View.OnClickListener { view ->
            if (serviceWord.tag != item.nameId) {
                return@OnClickListener
            }
            // Position and chip come from the tags set in EditIntoStyleFlexAdapter.setClickTag.
            val position = view?.getTag(R.id.edit_into_style_pos) as Int
            val data = view?.getTag(R.id.edit_into_style_item) as EditIntoBean.Maps

            val map = dataList[position]

            // The limit applies only when selecting: if four chips are already selected, the toast
            // (at most 4 can be selected) is shown and the tap is dropped. Deselecting is always
            // allowed.
            if (map.label_id == 0) {
                var isFour = 0
                for (index in dataList.indices) {
                    if (dataList[index].label_id != 0) {
                        isFour++
                        if (isFour == 4) {
                            ToastUtils.show("最多只能选择4个")
                            return@OnClickListener
                        }
                    }
                }
            }

            // The map is toggled and put back at its own index, so the order stays the same.
            dataList.removeAt(position)
            map.label_id = if (map.label_id == 0) 1 else 0
            dataList.add(position, map)
            item.maps = dataList
            setPostData(holder, mPosition, item)
        })
    }

    /**
     * 拖动交调整顺序
     */
    override fun onItemSwap(from: Int, target: Int) {
        // Mode 2 is read-only for ordering: no move and no event.
        if (mSelectType == 2) {
            return
        }
        // The move is done by remove then insert at target. For example, with from 0 and target 2,
        // [A, B, C] becomes [B, C, A]; subscribers get the same indices through ItemMovedBean.
        val bean = data[from]
        data.removeAt(from)
        data.add(target, bean)
        notifyItemMoved(from, target)

        val itemBean = ItemMovedBean()
        itemBean.from = from
        itemBean.target = target
        itemBean.isMove = true
        EventBus.getDefault().post(itemBean)
    }

    /**
     * Only rows bound after this call get the listener, because setClickTag reads the field at
     * bind time.
     */
    fun setListener(clickListener: View.OnClickListener) {
        this.onClickListener = clickListener
    }

    private fun setClickTag(mcl: View, position: Int, delType: Int, t: EditIntoBean) {
        mcl.setTag(R.id.edit_into_item, t)
        mcl.setTag(R.id.edit_into_pos, position)
        mcl.setTag(R.id.edit_into_type, delType)
        mcl.setTag(R.id.edit_into_select_Type, mSelectType)
        // A null listener clears any click handler on the icon.
        mcl.setOnClickListener(onClickListener)
    }
}
