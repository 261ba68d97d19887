/*
 * Reacts to the list of search-bar ads. With no ads it shows fixed hint text. Otherwise it
 * launches a SearchAdLoopCollector in the fragment's lifecycle scope, passing it the ads, the
 * binding and the shared job reference.
 */
package cn.com.fentara.magazine.modul.home

import androidx.lifecycle.lifecycleScope
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BindTopSearchAdObserver(
    private val binding: FragmentHomeLayoutBinding,
    private val fragment: HomeFragment,
    private val job: Ref.ObjectRef<Job?>
) : (List<Advertisement>) -> Unit {
    override fun invoke(ads: List<Advertisement>) {
        if (ads.isEmpty()) {
            binding.tvHomeSearch.text = "室内设计师"
        } else {
            // lifecycleScope is cancelled when the fragment's lifecycle is destroyed, which also
            // ends this coroutine.
            fragment.lifecycleScope.launch(block = SearchAdLoopCollector(job,
                ads,
                fragment,
                binding))
        }
    }
}
