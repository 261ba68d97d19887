package cn.com.fentara.magazine.modul.personal.history.data

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The same contentId under a different type is a separate history entry.
 */
@Entity(
    tableName = "histories",
    primaryKeys = ["content_id", "type"] // 联合主键
)
/**
 * lastTime has no default; callers must supply it.
 */
data class HistoryModel(
    @ColumnInfo(name = "content_id")
    val contentId: String = "", //内容ID
    val cover: String = "", //封面
    val title: String = "", //标题
    val img: String = "", //头像
    val name: String = "", //名字
    val mainInfo: String? = "", //主要信息
    val url: String = "", //跳转地址
    val featured: Int? = 0, //是不是精选 1是 ，0不是
    val videoExist: Int? = 0,   //是不是有视频 1是 ，0不是
    val vrExist: Int? = 0,   //是不是有VR 1是 ，0不是
    val browseCount: String? = "", //浏览次数
    val coverScale: Float? = 1f,
    val cmsTag: String? = "",
    val type: Int = 1, // 类型
    @ColumnInfo(name = "last_time")
    val lastTime: Long // 最近浏览时间
)
