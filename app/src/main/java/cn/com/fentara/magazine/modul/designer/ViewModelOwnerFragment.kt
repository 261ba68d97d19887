/*
 * Function object that returns the same Fragment it was built with on every call.
 */
package cn.com.fentara.magazine.modul.designer

import androidx.fragment.app.Fragment

private class ViewModelOwnerFragment(private val owner: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = owner
}
