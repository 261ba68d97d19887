/*
 * Holds one page of designer listing data, together with mutable fields for page number, page
 * size, city and experience label. Each designer carries its cases and articles, and may carry a
 * selection tree that nests product categories, brands and products. In that tree, selectPos and
 * isSelect record which entry is chosen. Case entries bind JSON keys through SerializedName and
 * rename some of them.
 */
package cn.com.fentara.magazine.modul.designer.data.entity

import cn.com.fentara.magazine.modul.home.CaseVideo
import com.google.gson.annotations.SerializedName

class DesignerModel {

    var total: Int = 0
    val totalPage: Int = 0
    val designer: List<Designer> = listOf()
    var experienceLabel = ""
    /**
     * Paging starts at page 1 with 10 entries per page unless these are reassigned.
     */
    var pageNo = 1
    var pageSize = 10
    var cityId = ""
    var cityName = ""

    /**
     * Every property has a default, so a Designer can be built with no arguments. Only price and
     * designerSelect may be null, and only contentList can be replaced after construction.
     */
    data class Designer(
        val accountId: String = "",
        val img: String = "",
        val name: String = "",
        val city: String = "",
        val medalNum: Int = 0,
        val price: String? = "",
        val styleLabels: String = "",
        val spaceLabel: String = "",
        val experienceLabels: String = "",
        var contentList: List<ContentList> = listOf(),
        val articleList: List<ArticleList> = listOf(),
        val qrCode: String = "",
        val intro: String = "",
        //是否关闭IM
        val closeIm: Boolean = true,
        val attitude: String = "",
        val designerSelect: DesignerSelect? = null,
        val isLocalRecommend: String = "",
        val browseCount: String = ""
    )

    class DesignerSelect {
        var productCategoryList: ArrayList<ProductCategoryList>? = null
        /**
         * Starts at 0 while productCategoryList stays null until it is assigned.
         */
        var selectPos = 0
        var accountId = ""
    }

    class ProductCategoryList {
        var category = ""
        var brandList: ArrayList<BrandList>? = null
        /**
         * Starts at 0 and unselected, and brandList stays null until it is assigned.
         */
        var selectPos = 0
        var isSelect = false
    }

    class BrandList {
        var productList: ArrayList<ProductList>? = null
        var id = ""
        var logo = ""
        var name = ""
        var intro = ""
        var newsNum = ""
        var evaluationNum = ""
        var wapUrl = ""
        var pcUrl = ""
        var slogan = ""
    }

    class ProductList {
        var id = ""
        var name = ""
        var pic = ""
    }

    /**
     * All properties use SerializedName except spaceType and createAt, which keep their own names
     * as keys. The JSON keys img and name fill authorAvatar and authorName, the only mutable
     * properties.
     */
    data class ContentList(
       @SerializedName("areaStr")val areaStr: String?,
        @SerializedName("budgetStr")val budgetStr: String?,
        @SerializedName("city")val city: String?,
        @SerializedName("contentId")val contentId: String?,
        @SerializedName("cover")val cover: String?,
        @SerializedName("featured")val featured: Int?,
        @SerializedName("label")val label: String?,
        @SerializedName("province")val province: String?,
        @SerializedName("sourceType")val sourceType: Int?,
        @SerializedName("team")val team: List<Team> = listOf(),
        @SerializedName("title")val title: String?,
        @SerializedName("type")val type: Int?,
        @SerializedName("url")val url: String?,
        @SerializedName("videoExist")val videoExist: Int?,
        @SerializedName("vrExist")val vrExist: Int?,
        @SerializedName("img")var authorAvatar: String?, // 图片
        @SerializedName("name") var authorName: String?,     //用户昵称
        val spaceType:Int? = 0,
        val createAt:String? = "",
        @SerializedName("vrUrl")val vrUrl: String? = "",
        @SerializedName("caseVideo")val caseVideo: CaseVideo? = null,
        @SerializedName("houseType")val houseType: String? = "",
        @SerializedName("coverHorizontal")val coverHorizontal: String? = null
    )

    /**
     * Team member entry listed in ContentList.team.
     */
    class Team {
        var accountId = ""
        var img = ""
    }

    /**
     * All text fields default to empty and type defaults to 0.
     */
    class ArticleList {
        var type = 0
        var url = ""
        var title = ""
        var coverPicture = ""
        var summary = ""
        var createAt = ""
        var videoUrl = ""
    }
}
