/*
 * Builds a page around a view binding found by reflection and lays a centred tip over it, hidden
 * until the page is marked empty. onCreateView finds the binding class from the subclass's type
 * argument, inflates it and stacks the tip above its root. The binding and tip live only from
 * onCreateView to onDestroyView, and setEmpty and scrollToTop do nothing outside that span.
 */
package cn.com.fentara.magazine.modul.topic.collect

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A page on the layout of [VB] (inflated through its generated `inflate`), with [emptyTip] shown
 * over it while [setEmpty] says the page is empty.
 */
abstract class StatusFragment<VB : ViewBinding>(private val emptyTip: String) : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val binding: VB get() = _binding!!
    private var emptyView: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Calls the binding's static inflate with attachToParent false, since the returned frame
        // is what gets attached.
        @Suppress("UNCHECKED_CAST")
        _binding = bindingClass().getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        val tip = TextView(inflater.context).apply {
            text = emptyTip
            gravity = Gravity.CENTER
            isVisible = false
        }
        emptyView = tip
        // The tip is added second, so it is drawn above the page's root.
        return FrameLayout(inflater.context).apply {
            addView(binding.root, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            addView(tip, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
    }

    /** The [VB] this page's class names for [StatusFragment]. */
    private fun bindingClass(): Class<*> {
        // Climbs superclasses until it meets StatusFragment with its type argument; for Y
        // extending X extending StatusFragment<FooBinding>, Y's plain superclass X is stepped over
        // and FooBinding is returned.
        var type = javaClass.genericSuperclass
        while (!(type is ParameterizedType && type.rawType == StatusFragment::class.java)) {
            type = ((type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>).genericSuperclass
        }
        // The argument must be a concrete class; a type variable left open by a subclass makes
        // this cast fail.
        return type.actualTypeArguments[0] as Class<*>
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
        // Dropped so the view tree is not held after the view is destroyed.
        _binding = null
        emptyView = null
    }

    open fun doAfterViewCreated() {}

    open fun doAfterResume() {}

    fun setEmpty(isEmpty: Boolean) {
        emptyView?.isVisible = isEmpty
    }

    /** Scrolls the page's first list back to its start. */
    fun scrollToTop() {
        // Depth-first in child order, so the first RecyclerView met is the outermost, earliest
        // one.
        fun View.firstList(): RecyclerView? = this as? RecyclerView
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).firstList() } }
        _binding?.root?.firstList()?.scrollToPosition(0)
    }
}
