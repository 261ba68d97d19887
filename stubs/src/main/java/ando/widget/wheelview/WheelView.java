// Stand-in for AndoWidget's ando.widget.wheelview.WheelView (a fork of Android-PickerView's wheel,
// not served on Maven Central). It is the platform's own wheel, NumberPicker, showing a list of
// texts; the pickers read and set the selected position.
package ando.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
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
    }

    /** Shows texts, keeping the selected position where it still fits. */
    public void setItems(List<String> texts) {
        int current = getValue();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, texts.size() - 1));
        setDisplayedValues(texts.isEmpty() ? new String[]{""} : texts.toArray(new String[0]));
        setValue(Math.min(current, getMaxValue()));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int position) {
        setValue(Math.max(getMinValue(), Math.min(position, getMaxValue())));
    }
}
