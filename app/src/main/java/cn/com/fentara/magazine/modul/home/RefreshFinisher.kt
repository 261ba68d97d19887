/*
 * Ends srlHome's refresh once loading becomes false, while a true value leaves the indicator
 * running.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding

internal class RefreshFinisher(
    private val binding: FragmentHomeLayoutBinding
) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        if (!isLoading) binding.srlHome.finishRefresh()
    }
}
