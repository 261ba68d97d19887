/*
 * Maps one draft to a row of the Room table drafts and gives a DiffUtil callback for comparing
 * drafts in lists.
 */
package cn.com.fentara.magazine.modul.personal.draft.bean

import androidx.recyclerview.widget.DiffUtil
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "drafts")
data class Draft(
    @PrimaryKey val id: Int = 0,
    val title: String? = null,
    val lastReleaseTime: String? = null,
    val editTag: Int = 0,
    val imageUrl: String? = null,
    val verifyState: Int = 0,
    val spaceType: Int = 0
) {

    companion object {

        val DIFF_CALLBACK: DiffUtil.ItemCallback<Draft> = object : DiffUtil.ItemCallback<Draft>() {
            override fun areItemsTheSame(oldItem: Draft, newItem: Draft): Boolean {
                // Identity is the id alone, which is also the Room primary key.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Draft, newItem: Draft): Boolean {
                // Data-class equality compares all seven fields, so a draft with the same id but a
                // new title counts as changed.
                return oldItem == newItem
            }
        }
    }
}
