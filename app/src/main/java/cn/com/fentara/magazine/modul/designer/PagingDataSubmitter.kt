/*
 * Passes a page of designer data to the fragment's adapter on the main thread, but only while the
 * network is available.
 */
package cn.com.fentara.magazine.modul.designer

import androidx.paging.PagingData

import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel
import cn.com.fentara.magezine.util.NetworkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Paging数据提交器
 * 统一处理Paging数据的提交，添加网络状态检查
 */
internal class PagingDataSubmitter(private val fragment: DesignerFragment) {

    suspend fun submit(data: PagingData<DesignerModel.Designer>) {
        // requireContext and the adapter are used on Main; submitData may suspend until this data
        // is replaced.
        withContext(Dispatchers.Main) {
            // 只在网络可用时提交数据
            if (NetworkUtil.isNetworkAvailable(fragment.requireContext())) {
                fragment.designerAdapter.submitData(data)
            }
        }
    }
}
