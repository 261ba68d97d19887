/*
 * Progress of a product detail request; ProductDetailState starts at Success.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

enum class RequestStatus{
    Loading,
    Success,
    Fail
}
