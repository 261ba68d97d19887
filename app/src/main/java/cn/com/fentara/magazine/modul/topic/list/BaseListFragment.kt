/*
 * A base fragment for list pages. It inflates the list layout in onCreateView, drops the binding
 * in onDestroyView, and calls doAfterViewCreated after each onViewCreated and doAfterResume on
 * each resume. Subclasses switch between the list and the tip through setEmpty.
 */
package cn.com.fentara.magazine.modul.topic.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import cn.com.fentara.magazine.databinding.FragmentCollectListItemBinding

/**
 * A list page on fragment_collect_list_item: the list, or in its place a tip ([noDataViewTip] when
 * the list is empty, or the text given to [setNoDataView]).
 */
abstract class BaseListFragment(private val noDataViewTip: String) : Fragment() {

    private var _binding: FragmentCollectListItemBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView. setNoDataView and scrollToTop read
     * _binding instead, so they do nothing then, but setEmpty(false) still throws.
     */
    protected val binding: FragmentCollectListItemBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCollectListItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doAfterViewCreated()
    }

    override fun onResume() {
        super.onResume()
        doAfterResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed views from being held by the fragment.
        _binding = null
    }

    open fun doAfterViewCreated() {}

    open fun doAfterResume() {}

    /**
     * An empty list goes through setNoDataView with the tip given to the constructor.
     */
    fun setEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            setNoDataView(noDataViewTip)
        } else {
            binding.nslCollectList.isVisible = false
            binding.rvCollectList.isVisible = true
        }
    }

    /** Shows [tip] in place of the list. */
    fun setNoDataView(tip: String) {
        _binding?.run {
            tvCollectListStatus.text = tip
            nslCollectList.isVisible = true
            rvCollectList.isVisible = false
        }
    }

    fun scrollToTop() {
        _binding?.rvCollectList?.scrollToPosition(0)
    }
}
