// Stand-in for AndoWidget's ando.widget.wheelview.WheelView (a fork of Android-PickerView's wheel,
// not served on Maven Central). It is the platform's own wheel, NumberPicker, showing a list of
// texts; the pickers read and set the selected position.
package ando.widget.wheelview;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        // The field shows each row's text as the formatter gives it (its own filter keeps digits only).
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) ((EditText) getChildAt(i)).setFilters(new InputFilter[0]);
        }
    }

    /**
     * Shows texts, keeping the selected position where it still fits. Each row's text comes from a
     * formatter: Robolectric's NumberPicker keeps displayed values to itself, so its field showed the
     * bare position.
     */
    public void setItems(List<String> texts) {
        int current = getValue();
        setMinValue(0);
        setMaxValue(Math.max(0, texts.size() - 1));
        setFormatter(position -> position < texts.size() ? texts.get(position) : "");
        setValue(Math.min(current, getMaxValue()));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int position) {
        setValue(Math.max(getMinValue(), Math.min(position, getMaxValue())));
    }
}
