/*
 * Paged result of cases with page number, page size, total count and that page's rows. Each row
 * has a DiffUtil callback for list updates.
 */
package cn.com.fentara.magazine.modul.personal.bean

import androidx.recyclerview.widget.DiffUtil

data class ManagementCaseBean(
    var pageNo: Int = 1,
    var pageSize: Int = 20,
    var total: Int = 0,
    var resultList: List<ResultList>
) {
    data class ResultList(
        var caseId: String = "",
        var pic: String = "",
        var title: String = "",
        var mainInfo: String = "",
        var status: Int = 0,
        var spaceType: Int = 1
    ) {
        companion object {
            val DIFF_CALLBACK: DiffUtil.ItemCallback<ResultList> =
                object : DiffUtil.ItemCallback<ResultList>() {
                    // Rows count as the same item only when their caseId values match.
                    override fun areItemsTheSame(
                        oldItem: ResultList,
                        newItem: ResultList
                    ): Boolean =
                        oldItem.caseId == newItem.caseId

                    // Uses the generated equals over all six constructor fields, so a change to
                    // status alone marks the row changed while caseId keeps its identity.
                    override fun areContentsTheSame(
                        oldItem: ResultList,
                        newItem: ResultList
                    ): Boolean =
                        oldItem == newItem
                }
        }
    }
}
