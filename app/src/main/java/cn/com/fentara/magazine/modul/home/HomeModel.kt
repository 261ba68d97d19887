/*
 * Describes one entry of the home feed as a serializable data class: flat fields filled for some
 * entry kinds, plus optional nested sub-models for others, with defaults so any subset can be
 * built. The companion supplies two DiffUtil item callbacks for list adapters. One reports every
 * pair as different, which forces a full rebind. The other matches items by contentId and type,
 * and compares content with the generated equals.
 */
package cn.com.fentara.magazine.modul.home

import androidx.recyclerview.widget.DiffUtil
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowHotDesigner
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowPictureApiModel
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowTopicApiModel
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowVideoApiModel
import cn.com.fentara.magazine.modul.home.data.entity.RecommendDesigner
import cn.com.fentara.magazine.modul.stuffs.model.StuffApiModel
import java.io.Serializable

/**
 * Java serialization of an instance fails unless each non-null nested value is itself
 * serializable.
 */
data class HomeModel(
    val type: Int = -1,
    val sourceType: Int = -1,

    val contentId: String = "",
    val cover: String = "",  //案例封面地址
    val title: String = "", //案例名称 | 案例套图名称
    val img: String = "",  //图片地址
    val name: String = "", //设计师名称
    val accountId: String = "", //设计师id
    val style: String = "", // 风格
    val mainInfo: String = "", // 标题评论
    val url: String = "", // h5跳转地址
    val cmsTag: String = "", // 案例类型标识
    val designerNum: String = "", // 设计师总数
    val caseNum: Int = 0, // 案例总数
    val featured: Int = 0, // 是否精品
    val appRecommendTime: String = "", //小编推荐时间
    val advertisement: Advertisement? = null, // 广告实体类
    val isHouseCase: Boolean = false,
    val videoExist: Int = 0, //视频是否存在
    val vrExist: Int = 0, //vr图是否存在
    val browseCount: String = "", //案例游览量
    val designerHotList: List<HomeFlowHotDesigner> = emptyList(), // 案例推荐装饰工长
    val coverScale: Float = 1F, //案例封面纵横比
    val area: String? = "", // 面积
    val budget: String? = "", //预算
    val city: String? = "", //城市
    val houseType: String? = "", // 户型id
    val vrUrl: String? = "",
    val spaceType: Int? = 0,
    val createAt: String? = "",// 创建时间
    val caseVideo: CaseVideo? = null,
    val coverHorizontal: String? = null, //横图地址

    val recommendDesignerResponseVO: RecommendDesigner? = null,
    val stuffVO: StuffApiModel? = null,//普通图文、应用此实体
    val topicAndTrendResponseVo: HomeFlowTopicApiModel? = null,
    val videoVo: HomeFlowVideoApiModel? = null,
    var photoList: List<HomeFlowPictureApiModel>? = null,//普通图集
    val contentModule: Int = 1099,

) : Serializable {

    companion object {

        //始终视为不同项，强制刷新
        val ALL_FALSE_DIFF_CALLBACK: DiffUtil.ItemCallback<HomeModel> =
            object : DiffUtil.ItemCallback<HomeModel>() {
                // Returning false makes DiffUtil treat every old item as removed and every new one
                // as inserted.
                override fun areItemsTheSame(oldItem: HomeModel, newItem: HomeModel): Boolean =
                    false

                // DiffUtil only asks about contents for pairs it judged to be the same item, so
                // this result is never consulted.
                override fun areContentsTheSame(oldItem: HomeModel, newItem: HomeModel): Boolean =
                    false
            }


        val DIFF_CALLBACK: DiffUtil.ItemCallback<HomeModel> =
            object : DiffUtil.ItemCallback<HomeModel>() {
                // Both keys must match, so two entries left at the default empty contentId with
                // equal type count as the same item.
                override fun areItemsTheSame(oldItem: HomeModel, newItem: HomeModel): Boolean =
                    oldItem.contentId == newItem.contentId && oldItem.type==newItem.type


                // The data class equals compares every constructor property, so a browseCount
                // change from "10" to "11" triggers a rebind.
                override fun areContentsTheSame(oldItem: HomeModel, newItem: HomeModel): Boolean =
                    oldItem == newItem
            }
    }

}
