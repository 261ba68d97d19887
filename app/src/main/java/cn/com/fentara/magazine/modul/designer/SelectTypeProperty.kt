/*
 * Singleton KProperty1 that delegates every member to DesignerViewState::selectType.
 */
package cn.com.fentara.magazine.modul.designer

private object SelectTypeProperty : kotlin.reflect.KProperty1<DesignerViewState, cn.com.fentara.magazine.modul.designer.data.entity.TopViewBean?> by DesignerViewState::selectType
