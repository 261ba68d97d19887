/*
 * Runs a suspend request on the IO dispatcher inside the supplied scope, then passes the result to
 * success, or maps the failure with catchException for the optional error callback and
 * errorLiveData.
 */
package cn.com.fentara.magazine.common.base

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.manager.UserManager
import com.pc.im.sdk.helper.IMMgr
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseRepository(private val coroutineScope: CoroutineScope, val errorLiveData: MutableLiveData<ResponseThrowable>) {
    /**
     * 发起网络请求
     * @param block 请求的方法
     * @param success 请求成功的回调
     * @param error 请求错误的回调
     */

    fun <T> launch(
        block: suspend () -> T,
        success: suspend (T) -> Unit,
        error: (suspend (ResponseThrowable) -> Unit)? = null
    ): Job = coroutineScope.launch{
        runCatching {
            withContext(Dispatchers.IO){
                block()
            }
        }.onSuccess {
            success(it)
        }.onFailure {
            // Rethrow cancellation so a cancelled scope ends the coroutine instead of being
            // reported as an error.
            if (it is CancellationException) throw it
            val responseThrowable = catchException(it)
            error?.invoke(responseThrowable)
            // Exact match on the server text; the IM session and stored user are cleared after the
            // error callback runs.
            if(!TextUtils.isEmpty(responseThrowable.msg) && "未登录" == responseThrowable.msg){
                IMMgr.getInstance().logout()
                UserManager.clear()
            }
            // setValue must run on the main thread, so this relies on the scope dispatching there.
            errorLiveData.value = responseThrowable
        }
    }
}
