package cn.com.fentara.magazine.model.home

import androidx.recyclerview.widget.DiffUtil

/** A tab of the home page: the channel id the tab's list is asked for, and its title. */
data class HomeTab(val id: Int, val name: String) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomeTab>() {
            override fun areItemsTheSame(oldItem: HomeTab, newItem: HomeTab): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: HomeTab, newItem: HomeTab): Boolean = oldItem == newItem
        }
    }
}
