/*
 * Wraps the platform check box with a one-method boolean listener and an isCheck alias for
 * isChecked.
 */
package cn.com.fentara.magazine.ui.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box that tells its OnCheckListener of every change.
 */
public class CheckBox extends AppCompatCheckBox {

    public interface OnCheckListener {
        void onCheck(boolean check);
    }

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCheck() {
        return isChecked();
    }

    /**
     * Installs a change listener that passes on the new state and replaces any listener set
     * earlier through setOnCheckedChangeListener. The listener must not be null, since it is
     * called on each change.
     */
    public void setOncheckListener(final OnCheckListener listener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheck(isChecked);
            }
        });
    }
}
