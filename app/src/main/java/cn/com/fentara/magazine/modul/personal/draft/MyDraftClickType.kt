/*
 * Tells the activity which control on a draft row was tapped.
 */
package cn.com.fentara.magazine.modul.personal.draft

enum class MyDraftClickType {
    Normal, Delete, Edit
}
