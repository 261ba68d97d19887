package cn.com.fentara.magazine.modul.designer.view

/**
 * Display state handed to DesignerTopFilter along with the text.
 */
enum class DesignerTopState {
    None,// 默认状态
    Selected,// 选择了指定内容
    Choosing// 选择状态
}
