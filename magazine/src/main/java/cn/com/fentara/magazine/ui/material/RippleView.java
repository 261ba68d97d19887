/*
 * Animates its own scale to 1.05 on touch-down and back to 1 on release or cancel, each over
 * zoomDuration milliseconds. It then leaves the event to the layout's own handling.
 */
package cn.com.fentara.magazine.ui.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A tappable area that zooms in slightly while it is pressed, over zoomDuration milliseconds.
 */
public class RippleView extends RelativeLayout {
    private int zoomDuration = 150;

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomDuration(int zoomDuration) {
        this.zoomDuration = zoomDuration;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(1.05f).scaleY(1.05f).setDuration(zoomDuration).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1f).scaleY(1f).setDuration(zoomDuration).start();
                break;
        }
        // The view must be clickable for the base class to consume the down event; otherwise later
        // up and cancel events don't reach it and the zoom stays.
        return super.onTouchEvent(event);
    }
}
