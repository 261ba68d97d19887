/*
 * An immutable navigation entry, with a diff callback for list adapters.
 */
package cn.com.fentara.magazine.modul.home.nowhome

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil

data class HomeTopNavigationItem(val id: Int, val title: String, @DrawableRes val icon: Int) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomeTopNavigationItem>() {
            override fun areItemsTheSame(
                oldItem: HomeTopNavigationItem,
                newItem: HomeTopNavigationItem
            ): Boolean {
                // The id alone decides identity, so an entry with the same id and a new title is
                // updated in place.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: HomeTopNavigationItem,
                newItem: HomeTopNavigationItem
            ): Boolean {
                // Data class equality compares id, title and icon.
                return oldItem == newItem
            }

        }
    }
}
