// Stand-in for AndoWidget's ando.widget.pickerview.view.OptionsPickerView: a one-level option
// picker over the options1 wheel of its layout (the options2 and options3 wheels are hidden, as no
// linked levels are given). returnData reports the selected position.
package ando.widget.pickerview.view;

import android.view.View;

import ando.widget.pickerview.configure.PickerOptions;
import ando.widget.wheelview.IPickerViewData;
import ando.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView options1;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        options1 = wheel("options1");
        for (String other : new String[]{"options2", "options3"}) {
            WheelView wheel = wheel(other);
            if (wheel != null) wheel.setVisibility(View.GONE);
        }
    }

    public void setPicker(List<T> items) {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        options1.setItems(texts);
    }

    public void setSelectOptions(int option1) {
        options1.setCurrentItem(option1);
    }

    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(options1.getCurrentItem(), 0, 0, contentView);
        }
    }
}
