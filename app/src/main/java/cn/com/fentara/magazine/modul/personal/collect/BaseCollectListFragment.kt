package cn.com.fentara.magazine.modul.personal.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import cn.com.fentara.magazine.databinding.FragmentCollectListItemBinding
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface

/**
 * A page of my collections: a list, and [emptyText] in its place when it has nothing.
 */
abstract class BaseCollectListFragment(private val emptyText: String) : Fragment(), HomeFragmentInterface {
    private var _binding: FragmentCollectListItemBinding? = null

    /** Valid only between onCreateView and onDestroyView. */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCollectListItemBinding.inflate(inflater, container, false)
        binding.tvCollectListStatus.text = emptyText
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
        _binding = null
    }

    /** Sets up the list once the view exists. */
    abstract fun doAfterViewCreated()

    /** Runs on every resume. */
    abstract fun doAfterResume()

    fun setEmpty(isEmpty: Boolean) {
        _binding?.nslCollectList?.isVisible = isEmpty
    }

    fun scrollToTop() {
        _binding?.rvCollectList?.scrollToPosition(0)
    }

    override fun backTop() {
        scrollToTop()
    }
}
