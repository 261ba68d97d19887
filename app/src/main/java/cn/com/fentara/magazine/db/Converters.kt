/*
 * Room type converters that turn product lists and trend-photo lists into JSON text for a single
 * column, and decode that text back when rows are read. Both directions use the shared PCHouseJSON
 * instance.
 */
package cn.com.fentara.magazine.db

import androidx.room.TypeConverter

import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.topic.model.TrendPhoto
import cn.com.fentara.magezine.util.PCHouseJSON

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class Converters {



    /**
     * 产品列表转成JSON
     */
    @TypeConverter
    fun fromProductList(award: List<StuffProduct>): String {
        return PCHouseJSON.encodeToString(award)
    }
    /**
     * JSON转List
     */
    @TypeConverter
    fun toProductList(value: String): List<StuffProduct> {
        // decodeFromString throws if the stored text is not valid JSON for the list type, so a
        // corrupt column fails the read.
        return PCHouseJSON.decodeFromString(value)
    }

    /**
     * 图片列表转成JSON
     */
    @TypeConverter
    fun fromTrendPhotos(photos: List<TrendPhoto>): String {
        return PCHouseJSON.encodeToString(photos)
    }

    /**
     * JSON转List
     */
    @TypeConverter
    fun toTrendPhotos(value: String): List<TrendPhoto> {
        return PCHouseJSON.decodeFromString(value)
    }
}
