/*
 * Shows the unread count on the message badge, capping the text at "99+" and hiding the badge when
 * the count is zero or negative, so 150 shows "99+".
 */
package cn.com.fentara.magazine.modul.personal

import android.view.View

import cn.com.fentara.magazine.databinding.FragmentPersonalLayoutBinding

internal class BindTopActionBadgeUpdater(
    private val binding: FragmentPersonalLayoutBinding,
) : (Int) -> Unit {
    override fun invoke(badgeNumber: Int) {
        binding.tvMsg.text = if (badgeNumber > 99) "99+" else badgeNumber.toString()
        binding.tvMsg.visibility = if (badgeNumber > 0) View.VISIBLE else View.GONE
    }
}
