package cn.com.fentara.magazine.modul.stuffs

import cn.com.fentara.magazine.modul.stuffs.model.StuffProductApiModel
import cn.com.fentara.magazine.modul.stuffs.model.toStuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailState
import org.junit.Assert.assertEquals
import org.junit.Test

/** The product sheet's bottom button from the server's product: on sale, taken off (status other than 0), or a reservation (platform 5). */
class ProductButtonTest {
    private fun button(status: Int?, platform: Int, info: String? = null) = ProductDetailState(
        product = StuffProductApiModel(null, null, null, null, null, 7011, 0, "实木餐桌", "", null, platform, "", "1999", "", status, 0, info, null, null, 0)
            .toStuffProduct()
    ).state.text

    @Test
    fun buttonFollowsStatusAndPlatform() {
        assertEquals("去购买", button(0, 4))
        assertEquals("已下架", button(1, 4))
        assertEquals("预约量房", button(1, 5, "预约量房"))
        assertEquals("领取1000元代金券", button(0, 5))
    }
}
