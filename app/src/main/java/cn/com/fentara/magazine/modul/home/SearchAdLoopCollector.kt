/*
 * Runs the rotation of search-box ads for the home fragment and keeps the running loop in a job
 * reference shared between calls.
 */
package cn.com.fentara.magazine.modul.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.fentara.magazine.common.utils.listLoopFlow
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 取消上一次的轮播，每 5s 轮换一条搜索框广告，仅在 RESUMED 状态下收集。
 *
 */
internal class SearchAdLoopCollector(
    private val job: Ref.ObjectRef<Job?>,
    private val ads: List<Advertisement>,
    private val fragment: HomeFragment,
    private val binding: FragmentHomeLayoutBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Cancelling the job left by an earlier call stops two loops from writing the search text
        // at once.
        job.element?.cancel()
        // The loop runs in the fragment's lifecycleScope, collects only while RESUMED and starts
        // again on resume, passing each ad to SearchAdExposer.
        job.element = ads.listLoopFlow(5.toDuration(DurationUnit.SECONDS))
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.RESUMED)
            .onEach(SearchAdExposer(binding, fragment))
            .launchIn(fragment.lifecycleScope)
        // Suspends the caller until this loop job finishes, for example when a later call cancels
        // it.
        job.element!!.join()
    }
}
