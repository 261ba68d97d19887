/*
 * Exposes a fixed Fragment as a function returning that same instance.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
): () -> Fragment {

    override fun invoke() = fragment
}
