/*
 * Serializable data holder for a designer profile, split into two nullable parts: one with
 * identity and contact fields plus name/value properties carrying a type and sequence, the other
 * with award and article lists. Strings default to empty and numbers to zero, so only the two
 * parts and the lists can be null.
 */
package cn.com.fentara.magazine.modul.personal.bean

import java.io.Serializable
import java.util.ArrayList

class DesignerInfoBean : Serializable {
    var caDesigner: CaDesigner? = null
    var dsDesigner: DsDesigner? = null

    class CaDesigner : Serializable {
        var accountId = ""
        var name = ""
        var img = ""
        var cover = ""
        var position = ""
        var city = ""
        var companied = 0
        var qrcode = ""
        var intro = ""
        var closeIm = true
        var propertiesInfos: ArrayList<PropertiesInfos>? = null

        class PropertiesInfos : Serializable {
            var name = ""
            var value = ""
            var type = 0
            var sequence = 0
        }
    }

    class DsDesigner : Serializable {
        var awards: ArrayList<Awards>? = null
        var dynamicArticles: ArrayList<DynamicArticles>? = null

        class Awards : Serializable {
            var awardsId = ""
            var name = ""
            var url = ""
            /**
             * Unlike the Int sequence in PropertiesInfos, this sequence is held as a string.
             */
            var sequence = ""
            var awardsType = ""
        }

        class DynamicArticles : Serializable {
            var type = 0
            var articleId = ""
            var author = ""
            var coverPic = ""
            var coverPicture = ""
            var title = ""
            var url = ""
        }

    }

}
