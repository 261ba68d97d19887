/*
 * Loads and saves a user's property tags through DzService. Each public method builds a parameter
 * map inside BaseRepository's launch block and calls the service from RetrofitManager. The result
 * is posted to the caller's data LiveData, and any error to the supplied error LiveData. Before
 * saving, getSavePropertyData turns each bean list into JSON name/value objects.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData

import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean
import cn.com.fentara.magazine.network.RetrofitManager

import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope

class EditIntoRepository(coroutineScope: CoroutineScope, errorLiveData: MutableLiveData<ResponseThrowable>) : BaseRepository(coroutineScope, errorLiveData) {

    /**
     * Sends only accountId and posts the returned list; failures go to addOrDeleteCmsError.
     */
    fun listProperties(accountId: String, data: MutableLiveData<ArrayList<EditIntoBean>>, addOrDeleteCmsError: MutableLiveData<ResponseThrowable>) {
        launch(
                {
                    val params = HashMap<String, Any>()
                    params["accountId"] = accountId
                    val service = RetrofitManager.getApiService(HttpConfig.URL_DZ, DzService::class.java)
                    service.listProperties(params).handleData()
                },
                { data.postValue(it) },
                { addOrDeleteCmsError.postValue(it) }
        )
    }

    /*
    保存属性标签项
     **/
    fun saveProperty(dataListSelect: ArrayList<EditIntoBean>, dataListNormal: ArrayList<EditIntoBean>, data: MutableLiveData<Any>, addOrDeleteCmsError: MutableLiveData<ResponseThrowable>) {
        launch(
                {
                    val params = HashMap<String, Any>()
                    // Both lists go through the same conversion, and beans with a null or empty
                    // name are dropped from each.
                    val enableProperties = getSavePropertyData(dataListSelect)//可选标签
                    val unableProperties = getSavePropertyData(dataListNormal)//不可选标签
                    params["enableProperties"] = enableProperties
                    params["unableProperties"] = unableProperties
                    val service = RetrofitManager.getApiService(HttpConfig.URL_DZ, DzService::class.java)
                    service.saveProperty(params).handleData()
                },
                { data.postValue(it) },
                { addOrDeleteCmsError.postValue(it) }
        )
    }

    /**
     * Picks one value format per bean, checked in this order: multi-select maps, nameId 7, range,
     * then plain value. A null list throws at the !! before anything is built.
     */
    private fun getSavePropertyData(data: ArrayList<EditIntoBean>?): ArrayList<JsonObject> {
        val dataSave = ArrayList<JsonObject>()
        for (bean in data!!) {
            if (bean.name.isNullOrEmpty()) {
                continue
            }
            //拼装保存数据
            val json = JsonObject()
            // Joins the ids of map entries whose label_id is 1; for example, ids 3 and 5 build
            // "3,5," and the trim gives "3,5". If none are marked, value is "".
            if (bean.nameId != 7 && bean.maps != null && bean.maps!!.size != 0) {
                val propertyData = bean.maps!!
                val stringBuffer = StringBuffer()
                for (propertyValue in propertyData) {
                    if (propertyValue.label_id == 1) {
                        stringBuffer.append(propertyValue.id).append(",")
                    }
                }
                var str = stringBuffer.toString()
                json.addProperty("name", bean.name!!)
                if (str.isNotEmpty()) {
                    str = str.substring(0, str.length - 1)
                    json.addProperty("value", str)
                } else {
                    json.addProperty("value", "")
                }
                dataSave.add(json)
            } else if (bean.nameId==7) {
                // the last entry whose name matches the value wins
                var value=0
                // Stores a numeric id rather than text, and it stays 0 when no entry name equals
                // bean.value.
                for (item in bean.maps!!) {
                    if (bean.value == item.name) {
                        value=item.id
                    }
                }
                json.addProperty("name",bean.name!!)
                json.addProperty("value",value)
                dataSave.add(json)
            } else if (bean.both != null) {//区间
                // Range value, for example minprice "10" and maxprice "50" gives "10,50".
                json.addProperty("name", bean.name!!)
                json.addProperty("value", bean.both!!.minprice + "," + bean.both!!.maxprice)
                dataSave.add(json)
            } else {
                // Also covers beans whose maps are null or empty and whose both is null;
                // bean.value is sent unchanged.
                json.addProperty("name", bean.name!!)
                json.addProperty("value", bean.value)
                dataSave.add(json)
            }
        }
        return dataSave
    }
}
