/*
 * Loads a designer's case list page by page from ManagementCaseRepository, filtered by the
 * selected tab, and publishes the list, the overall total and an end-of-list flag as LiveData. The
 * first page loads at construction and again on each changeTab, and callers ask for later pages
 * with caseListByStatus(false). pageNo is the shared cursor: each successful response either
 * advances it or, at the end, resets it to 1 and sets noMore.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.personal.bean.ManagementCaseBean
import kotlinx.coroutines.launch

/**
 * 案例列表的数据管理类
 */
class ManagementCaseViewModel : BaseViewModel() {

    private val _total = MutableLiveData(0)
    val total: LiveData<Int> = _total
    private val _noMore = MutableLiveData(false)
    val noMore: LiveData<Boolean> = _noMore

    private val _caseList = MutableLiveData<ArrayList<ManagementCaseBean.ResultList>>(arrayListOf())
    /**
     * Emits a copy, because the same ArrayList is mutated in place and reassigned on each load.
     */
    val caseList: LiveData<List<ManagementCaseBean.ResultList>> = _caseList.map {
        it.toList()
    }
    private val _tab = MutableLiveData(ALL)
    //distinctUntilChanged 数据过滤,重复不接受
    val tab: LiveData<Int> = _tab.distinctUntilChanged()

    /**
     * Next page to request; set back to 1 for a first-page load.
     */
    private var pageNo = 1

    init {
        caseListByStatus(true)
    }

    fun changeTab(tab: Int) {
        _tab.setValue(tab)
        caseListByStatus(true)
    }

    private fun isAll(): Boolean {
        return _tab.value == ALL
    }

    fun caseListByStatus(isFirstPage: Boolean) {
        if (isFirstPage) {
            pageNo = 1
            _noMore.value = false
        }
        // a null status requests all cases
        val state = if (isAll()) null else _tab.value
        viewModelScope.launch {
            val designerNum = UserManager.getUserId()
            val it = ManagementCaseRepository.caseListByStatus(designerNum, pageNo, state)
            if (null == it) {
                if (isAll()) {
                    _total.value = 0
                }
                _noMore.value = false
                // A failed first page empties the list; a failed later page keeps what is shown.
                _caseList.value = if (pageNo == 1) arrayListOf() else _caseList.value
                return@launch
            }
            // The total is only taken from the unfiltered ALL query, so it counts every case
            // rather than those of one status.
            if (isAll()) {
                _total.value = it.total
            }
            val list = _caseList.value ?: arrayListOf()
            if (pageNo == 1) list.clear()
            list.addAll(it.resultList)
            _caseList.value = list
            // Example with pageSize 20 and total 45: on page 2, 40 < 45, so pageNo becomes 3. On
            // page 3, 60 is not below 45, so noMore is set.
            if (pageNo * it.pageSize < it.total) {
                pageNo++
            } else {
                pageNo = 1
                _noMore.value = true
            }
        }
    }

    companion object {
        const val ALL = -10
    }
}
