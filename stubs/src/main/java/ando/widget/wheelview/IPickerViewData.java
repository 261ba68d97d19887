// Stand-in for AndoWidget's ando.widget.wheelview.IPickerViewData: an option that gives the text a
// wheel shows for it.
package ando.widget.wheelview;

public interface IPickerViewData {
    String getPickerViewText();
}
