package cn.com.fentara.magazine.modul.designer

/**
 * ViewState属性引用（内部使用）
 */
private object CityNameProperty : kotlin.reflect.KProperty1<DesignerViewState, String> by DesignerViewState::cityName
