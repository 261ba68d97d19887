package cn.com.fentara.magazine.flutter

/**
 * 路由常量类
 */
object FlutterPathConfig {

    // web 路由
    const val comWebView = "comWebView"

    // flutter 搜索页
    const val scSearchMainPage = "searchMainPage"
    // 搜索结果页
    const val searchResultPage = "searchResultPage"

    // 商家空间
    const val scBusinessSpacePage = "businessSpacePage"

    // 图片详情页
    const val scPictureDetailPage = "pictureDetailPage"

    // 找相似/二维码 案例列表流页
    const val scHouseCasePage = "houseCasePage"

    // 咨询详情页
    const val scConsultDetailVC = "PCHouseConsultDetailView"
}
