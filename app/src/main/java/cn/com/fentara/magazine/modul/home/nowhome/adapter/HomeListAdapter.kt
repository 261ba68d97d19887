/*
 * Shows a paged, mixed home feed in which each HomeModel's numeric type chooses its row layout.
 * getItemViewType reads that type, onCreateViewHolder maps it to a holder factory along with the
 * one click callback that holder needs, and onBindViewHolder matches the holder's class to pick
 * the payload to bind. It converts the item to that holder's model along the way, so each type
 * constant, holder class and payload field have to stay in step.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import android.widget.Space
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowEvent
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowPictureApiModel
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowTopic
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowVideo
import cn.com.fentara.magazine.modul.home.data.entity.RecommendDesigner
import cn.com.fentara.magazine.modul.home.data.entity.toHomeFlowEvent
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.toStuff

/**
 * Every callback except onItemClick defaults to a no-op, so a screen passes only the clicks it
 * handles.
 */
class HomeListAdapter(
    differCallback: DiffUtil.ItemCallback<HomeModel> = HomeModel.ALL_FALSE_DIFF_CALLBACK,
    private val onCancelAdClick: ((HomeModel, Int) -> Unit) = { _: HomeModel, _: Int -> },
    private val onItemClick: (HomeModel) -> Unit,
    private val onEventClick: (HomeFlowEvent) -> Unit = {},
    private val onStuffClick: (Stuff) -> Unit = {},
    private val onRecommendDesignerClick: (RecommendDesigner) -> Unit = {},
    private val onTopicClick: (HomeFlowTopic) -> Unit = {},
    private val onDesignVideoClick: (HomeFlowVideo) -> Unit = {},
    private val onPhotoClick: (List<HomeFlowPictureApiModel>, Position: Int) -> Unit = {_,_ ->},
    private val onBeautifulVideoClick: (HomeFlowVideo) -> Unit = {},
) : PagingDataAdapter<HomeModel, RecyclerView.ViewHolder>(differCallback) {

    override fun getItemViewType(position: Int): Int {
        // getItem gives null for a placeholder that has not loaded yet, and -1 then matches no
        // constant, so that row gets the empty Space holder.
        return getItem(position)?.type ?: -1
    }

    // These numbers must equal the values HomeModel.type carries; a type not listed here, such as
    // 9, renders as an empty Space.
    private val CASE_VIEW_TYPE = 1
    private val AD_VIEW_TYPE = 6
    private val OTHER_CASE = 7
    private val SELECTION_CASE_COUNT = 8           //精选案例个数
    private val PHOTO_ALBUM_TYPE = 10             //相册
    private val DESIGNER_HOT_LIST_TYPE = 11       //达人热榜
    private val TOPIC_TYPE = 12                  //话题热榜
    private val STUFF_TYPE = 13                //好物
    private val BEAUTIFUL_HOME_VIDEO_TYPE = 14     //最美家和美好生活视频
    private val RECOMMEND_DESINGER_TYPE = 15        //达人推荐
    private val DESIGN_VIDEO_TYPE = 16              //视频

    // AdViewHolder is the only holder that gets two callbacks; any unmatched viewType falls to an
    // anonymous holder wrapping a Space.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
             CASE_VIEW_TYPE ->
                 CaseViewHolder.create(parent, onItemClick)

            AD_VIEW_TYPE ->
                AdViewHolder.create(parent, onItemClick, onCancelAdClick)

            OTHER_CASE ->
                EventViewHolder.create(parent, onEventClick)

            SELECTION_CASE_COUNT ->
                SelectCaseCountViewHolder.create(parent, onItemClick)

            PHOTO_ALBUM_TYPE ->
                PhotoViewHolder.create(parent, onPhotoClick)

            DESIGNER_HOT_LIST_TYPE ->
                DesignerHotViewHolder.create(parent, onItemClick)

            TOPIC_TYPE ->
                TopicViewHolder.create(parent, onTopicClick)

            RECOMMEND_DESINGER_TYPE ->
                RecommendDesignerViewHolder.create(parent, onRecommendDesignerClick)

             DESIGN_VIDEO_TYPE ->
                 DesignVideoViewHolder.create(parent, onDesignVideoClick)

             STUFF_TYPE ->
                 StuffViewHolder.create(parent, onStuffClick)

             BEAUTIFUL_HOME_VIDEO_TYPE ->
                 BeautifulVideoViewHolder.create(parent, onBeautifulVideoClick)

            else -> object : RecyclerView.ViewHolder(Space(parent.context)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A still-unloaded placeholder leaves the holder unbound until the real item arrives and
        // the adapter rebinds it.
        val item = getItem(position) ?: return
        // Branches test the holder's class rather than the view type, so they depend on
        // onCreateViewHolder's mapping; the Space holder matches none and is never bound.
        if (holder is CaseViewHolder) {
            holder.bindTo(item)
        } else if (holder is AdViewHolder) {
            // The adapter position goes along with the item, matching the (HomeModel, Int) shape
            // of onCancelAdClick.
            holder.bindTo(item,position)
        } else if (holder is EventViewHolder) {
            holder.bindTo(item.toHomeFlowEvent())
        }else if (holder is SelectCaseCountViewHolder) {
            holder.bindTo(item)
        } else if (holder is PhotoViewHolder) {
            // A missing photoList binds as an empty list rather than failing.
            holder.bindTo(item.photoList ?: listOf())
        }else if (holder is DesignerHotViewHolder) {
            holder.bindTo(item)
        }else if (holder is RecommendDesignerViewHolder) {
            // The !! means an item of this type with a null recommendDesignerResponseVO throws a
            // NullPointerException during binding; the same holds for stuffVO,
            // topicAndTrendResponseVo and videoVo below.
            holder.bindTo(item.recommendDesignerResponseVO!!)
        }else if (holder is StuffViewHolder) {
            holder.bindTo(item.stuffVO!!.toStuff())
        }else if (holder is TopicViewHolder) {
            holder.bindTo(item.topicAndTrendResponseVo!!.toHomeFlowTopic())
        } else if (holder is DesignVideoViewHolder) {
            // Both video holders read the same videoVo and convert it the same way; only the
            // layout and callback differ.
            holder.bindTo(item.videoVo!!.toHomeFlowVideo())
        } else if (holder is BeautifulVideoViewHolder) {
            holder.bindTo(item.videoVo!!.toHomeFlowVideo())
        }
    }
}
