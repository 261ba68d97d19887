/*
 * Shows one footer row under a paged list for three cases: loading, error with a retry button, or
 * no more data. Paging's LoadStateAdapter calls displayLoadStateAsItem to decide whether the row
 * exists. It then creates a holder that is wired to the retry lambda and binds it with the current
 * LoadState. An observer records whether the footer row is inserted at the moment. updateLoadState
 * only stores and logs the combined states.
 */
package cn.com.fentara.magazine.common.widget.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.databinding.FooterViewNoMoreBinding

class FooterAdapter(private val retry: () -> Unit) : LoadStateAdapter<FooterAdapter.FooterViewHolder>() {

    companion object {
        const val TAG = "FooterAdapter"
    }
    private var outLoadStates: CombinedLoadStates? = null
    /**
     * Set to true when the footer row is inserted and false when it is removed. A LoadStateAdapter
     * holds at most one item, so this flag reports whether the footer is present. It is a public
     * var, so outside code can also change it.
     */
    var hasInserted = false
    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                hasInserted = true
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                hasInserted = false
            }
        })
    }

    fun updateLoadState(loadState: CombinedLoadStates) {
        this.outLoadStates = loadState
        LogUtils.d(TAG, "outLoadStates::${loadState.source}")
    }

    /**
     * This widens the default Loading-or-Error rule to also show a row at the end of the data. For
     * example, NotLoading with endOfPaginationReached=true gives resultB=true, so the row is
     * shown. NotLoading with false makes both results false, so no footer row appears.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        val resultA = loadState is LoadState.Loading || loadState is LoadState.Error
        val resultB = loadState is LoadState.NotLoading && loadState.endOfPaginationReached
        LogUtils.d(TAG, "resultA::${resultA}")
        LogUtils.d(TAG, "resultB::${resultB}")
        return resultA || resultB
    }

    override fun onBindViewHolder(holder: FooterViewHolder, loadState: LoadState) {
        holder.bindTo(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): FooterViewHolder {
        return FooterViewHolder.create(parent, retry)
    }

    class FooterViewHolder(private val binding: FooterViewNoMoreBinding, retry: () -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The retry lambda is attached once, when the holder is created, so later binds do not
            // add more listeners.
            binding.btRetry.setOnThrottleClickListener {
                retry()
            }
        }

        fun bindTo(loadState: LoadState) {
            LogUtils.d(TAG, loadState.toString())
            // For each state that displayLoadStateAsItem lets through, exactly one of the three
            // views is visible.
            binding.btRetry.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
            binding.pbLoading.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
            binding.tvHasNoMoreData.visibility =
                if (loadState is LoadState.NotLoading && loadState.endOfPaginationReached) View.VISIBLE else View.GONE
        }
        companion object {
            fun create(parent: ViewGroup, retry: () -> Unit): FooterViewHolder {
                // attachToParent is false because RecyclerView adds the holder's view itself.
                val view = FooterViewNoMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return FooterViewHolder(
                    view,
                    retry
                )
            }
        }
    }
}
