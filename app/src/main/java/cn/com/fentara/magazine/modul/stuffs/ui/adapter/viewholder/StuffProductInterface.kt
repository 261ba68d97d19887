/*
 * The shared bind contract, so adapters can fill any product row holder from a StuffProduct.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder

import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct

interface StuffProductInterface {

    fun bindTo(product: StuffProduct)

}
