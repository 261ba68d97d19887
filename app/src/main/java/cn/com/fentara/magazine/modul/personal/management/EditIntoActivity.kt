/*
 * Lets the user choose which profile-intro properties are shown, and in what order, across two
 * lists: the shown items ("select") and the hidden items ("normal"). Data is loaded once through
 * the view model on the first resume. The observer then splits it by the enabled flag into the two
 * lists that back the two RecyclerView adapters. Delete and add clicks move items between the
 * lists. EventBus events and activity results replace a single item in place. Saving checks the
 * label limits, sends both lists to the view model, and finishes with RESULT_OK once the save
 * succeeds.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.KeyRequestCode
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.databinding.ActivityEditIntoBinding
import cn.com.fentara.magazine.eventbus.EventBusLifecycleObserver
import cn.com.fentara.magazine.modul.common.callback.MyItemTouchHelperCallback
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean
import cn.com.fentara.magazine.modul.personal.bean.ItemMovedBean
import cn.com.fentara.magezine.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditIntoActivity : BaseActivity() {

    private val binding by lazy { ActivityEditIntoBinding.inflate(layoutInflater) }

    private var editIntoNormalAdapter: EditIntoSelectAdapter? = null

    private var editIntoSelectAdapter: EditIntoSelectAdapter? = null

    /**
     * Holds the helper that was attached last; each list attaches its own, so after initView this
     * refers to the normal list's helper.
     */
    private var helper: ItemTouchHelper? = null

    private var dataListSelect: ArrayList<EditIntoBean> = arrayListOf()

    private var dataListNormal: ArrayList<EditIntoBean> = arrayListOf()

    private var mEditIntoBeanList: ArrayList<EditIntoBean> = arrayListOf()

    /**
     * Makes sure the server load runs only on the first resume, so later resumes keep the user's
     * unsaved edits.
     */
    private var isFirst: Boolean = true

    private val mViewModel: EditIntoViewModel by viewModels()

    private var mHandler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Sends the system back press through finishActivity, so it sets the same result and plays
        // the same transition as the header back button.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        lifecycle.addObserver(EventBusLifecycleObserver)
        initView()
        observe()
    }

    private fun initView() {
        binding.mHeadLayout.setTitle("编辑简介信息")
        binding.mHeadLayout.showDivider(false)
        binding.mHeadLayout.setRightTv("保存", getColor(R.color.color_666666), 14f) {
            saveData()
        }
        binding.mHeadLayout.setBackClickListener {
            finishActivity()
        }
        mHandler = Handler(mainLooper)
        initSelectAdapter()
        initNormalAdapter()
    }

    private fun initSelectAdapter() {
        binding.selectRc.layoutManager = LinearLayoutManager(this@EditIntoActivity)
        // Type 1 marks the select list; changeData uses the matching mSelectType == 1 to choose
        // this list.
        editIntoSelectAdapter = EditIntoSelectAdapter(this@EditIntoActivity, dataListSelect, 1)
        binding.selectRc.adapter = editIntoSelectAdapter
        helper = ItemTouchHelper(MyItemTouchHelperCallback(editIntoSelectAdapter!!))
        helper?.attachToRecyclerView(binding.selectRc)
        editIntoSelectAdapter!!.setListener {
            adapterClick(it)
        }
    }

    private fun initNormalAdapter() {
        binding.normalRc.layoutManager = LinearLayoutManager(this)
        // Type 2 marks the normal list; any mSelectType other than 1 is routed here by changeData.
        editIntoNormalAdapter = EditIntoSelectAdapter(this@EditIntoActivity, dataListNormal, 2)
        binding.normalRc.adapter = editIntoNormalAdapter
        helper = ItemTouchHelper(MyItemTouchHelperCallback(editIntoNormalAdapter!!))
        helper?.attachToRecyclerView(binding.normalRc)
        editIntoNormalAdapter!!.setListener {
            adapterClick(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Later resumes, such as returning from a sub-screen whose result arrives through
        // onActivityResult, skip the reload.
        if (isFirst) {
            mViewModel.listProperties(UserManager.userId)
        }
        isFirst = false
    }

    private fun adapterClick(it: View?) {
        // Position, click type and item are all read from tags the adapter sets on the clicked
        // view, so that view must carry all three.
        val position = it?.getTag(R.id.edit_into_pos) as Int
        val type = it.getTag(R.id.edit_into_type) as Int
        val data = it.getTag(R.id.edit_into_item) as EditIntoBean
        if (type == EditIntoTypeClick.DEL_TYPE) {
            dataListSelect = editIntoSelectAdapter?.data as ArrayList<EditIntoBean>
            // At least one item must remain shown; with a single item left, a delete only shows
            // the toast and changes nothing.
            if (dataListSelect.size == 1) {
                ToastUtils.show("必须保留至少一个显示项目！")
            } else {
                // A deleted item leaves the select list at its position and is appended to the end
                // of the normal list.
                dataListSelect.removeAt(position)
                editIntoSelectAdapter?.notifyDataSetChanged()
                dataListNormal = editIntoNormalAdapter?.data as ArrayList<EditIntoBean>
                dataListNormal.add(data)
                editIntoNormalAdapter?.notifyDataSetChanged()
            }
        } else if (type == EditIntoTypeClick.ADD_TYPE) {
            dataListSelect = editIntoSelectAdapter?.data as ArrayList<EditIntoBean>
            // An added item is appended to the end of the select list and removed from the normal
            // list at its position.
            dataListSelect.add(data)
            editIntoSelectAdapter?.notifyDataSetChanged()
            dataListNormal = editIntoNormalAdapter?.data as ArrayList<EditIntoBean>
            dataListNormal.removeAt(position)
            editIntoNormalAdapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditIntoBean(editIntoBean: EditIntoBean) {
        changeData(editIntoBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemMovedBean(itemMovedBean: ItemMovedBean) {
        // Only events that report an actual move trigger a redraw.
        if (!itemMovedBean.isMove) {
            return
        }
        // Waits 200 ms, then re-reads the select adapter's data and redraws the whole list, so the
        // full refresh comes after the move has been handled.
        mHandler?.postDelayed({
            dataListSelect = editIntoSelectAdapter?.data as ArrayList<EditIntoBean>
            editIntoSelectAdapter?.notifyDataSetChanged()
        }, 200)
    }

    private fun changeData(bean: EditIntoBean) {
        // Replaces the item in its own slot, keeping the order; for example, a bean with position
        // 2 removes index 2 and inserts itself back at index 2.
        if (bean.mSelectType == 1) {
            dataListSelect = editIntoSelectAdapter?.data as ArrayList<EditIntoBean>
            dataListSelect.removeAt(bean.position)
            dataListSelect.add(bean.position, bean)
            editIntoSelectAdapter?.notifyDataSetChanged()
        } else {
            dataListNormal = editIntoNormalAdapter?.data as ArrayList<EditIntoBean>
            dataListNormal.removeAt(bean.position)
            dataListNormal.add(bean.position, bean)
            editIntoNormalAdapter?.notifyDataSetChanged()
        }
    }

    private fun finishActivity() {
        // RESULT_OK is returned on every exit, including a back press without saving.
        setResult(RESULT_OK, Intent())
        finish()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    private fun saveData() {
        dataListSelect = editIntoSelectAdapter?.data as ArrayList<EditIntoBean>
        dataListNormal = editIntoNormalAdapter?.data as ArrayList<EditIntoBean>
        // The save request is sent only if every item in both lists stays within the label limit.
        if (selectRange(dataListSelect) && selectRange(dataListNormal)) {
            mViewModel.saveProperty(dataListSelect, dataListNormal)
        }
    }

    /**
     * Walks each item that has a non-empty name and non-empty maps and counts labels whose
     * label_id is not 0. Reaching a fifth such label shows a toast with the item's name and fails.
     * For example, label ids 3,0,5,7,9,11 count 1,2,3,4 and then fail on 11. An empty list passes.
     */
    private fun selectRange(data: ArrayList<EditIntoBean>): Boolean {
        if (data.size == 0) {
            return true
        }
        for (item in data) {
            // The counter restarts for each item, so the limit of four applies per item and not
            // across the list.
            var hasSelect = 0
            var name = ""
            if (item.name != "") {
                name = item.name
                if (item.maps != null) {
                    if (item.maps!!.isNotEmpty()) {
                        for (label in item.maps!!) {
                            if (label.label_id != 0) {
                                hasSelect++
                                if (hasSelect == 5) {
                                    ToastUtils.show("${name}最多只能选择4个")
                                    return false
                                }
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    private fun observe() {
        mViewModel.data.observe(this) { dataList ->
            if (!dataList.isNullOrEmpty()) {
                mEditIntoBeanList.clear()
                // Keeps a separate copy of the last loaded data, apart from the two display lists.
                mEditIntoBeanList.addAll(dataList)
                setData(dataList)
            }
        }

        mViewModel.saveData.observe(this) {
            ToastUtils.show("编辑简介信息成功")
            // Only a successful save closes the screen; on failure the user stays and can retry.
            finishActivity()
        }

        mViewModel.saveDataError.observe(this) {
            // Shows the server's message, or the default failure text when that message is empty.
            ToastUtils.show(it.msg.ifEmpty { "编辑简介信息失败" })
        }
    }

    /**
     * Items with enabled == 1 go to the select list and all others to the normal list. Both lists
     * are cleared and refilled, in server order.
     */
    private fun setData(dataList: ArrayList<EditIntoBean>) {
        dataListSelect.clear()
        dataListNormal.clear()
        for (i in dataList.indices) {
            val bean = dataList[i]
            if (1 == bean.enabled) {
                dataListSelect.add(bean)
            } else {
                dataListNormal.add(bean)
            }
        }
        // Both adapters are notified because setData has just cleared and refilled both lists.
        editIntoSelectAdapter?.notifyDataSetChanged()
        editIntoNormalAdapter?.notifyDataSetChanged()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (requestCode == KeyRequestCode.EDIT_INTO_CHANGE_REQUEST_CODE) {
            data?.extras?.apply {
                val bean: EditIntoBean? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        this.getSerializable("data", EditIntoBean::class.java)
                    } else {
                        this.getSerializable("data") as? EditIntoBean
                    }
                if (bean != null) {
                    // The returned bean carries its own mSelectType and position, and changeData
                    // uses them to put it back into the right list and slot.
                    changeData(bean)
                }
            }
        }
    }
}
