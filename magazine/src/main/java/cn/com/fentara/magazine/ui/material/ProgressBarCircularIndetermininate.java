/*
 * Sets the bar to indeterminate in both constructors, so it animates without a progress value; its
 * look otherwise comes from the inherited ProgressBar style.
 */
package cn.com.fentara.magazine.ui.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round spinner shown while a page loads.
 */
public class ProgressBarCircularIndetermininate extends ProgressBar {

    public ProgressBarCircularIndetermininate(Context context) {
        this(context, null);
    }

    public ProgressBarCircularIndetermininate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
