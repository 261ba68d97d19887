/*
 * Base view model holding LiveData that subclasses post to for request errors, empty pages and
 * footLiveDate.
 */
package cn.com.fentara.magazine.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable

/**
 * vm基础类
 */
open class BaseViewModel: ViewModel() {

    /*** 请求错误回调*/
    val errorLiveData = MutableLiveData<ResponseThrowable>()
    val footLiveDate = MutableLiveData<Any>()
    /*** 页面为空回调*/
    val emptyLiveDate = MutableLiveData<Any>()

}
