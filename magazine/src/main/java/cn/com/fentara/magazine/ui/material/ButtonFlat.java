/*
 * Draws a translucent circle that grows from the last touch-down point on each frame, until it is
 * wider than the button's larger side. onTouchEvent starts the ripple and onDraw advances it,
 * redrawing itself until the ripple ends. Touch handling is left to the base button.
 */
package cn.com.fentara.magazine.ui.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A flat button: no frame, and a ripple that spreads from the touch point, rippleSpeed pixels a
 * frame.
 */
public class ButtonFlat extends AppCompatButton {
    private float rippleSpeed = 10f;
    /**
     * -1 means no ripple is running; onDraw draws only while rippleX is 0 or more.
     */
    private float rippleX = -1;
    private float rippleY;
    private float radius;
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ButtonFlat(Context context) {
        this(context, null);
    }

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripplePaint.setColor(Color.argb(60, 0, 0, 0));
        // A background given in XML is kept; otherwise the button gets no frame.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The speed must be positive for the radius to grow past the button and end the ripple.
     */
    public void setRippleSpeed(float rippleSpeed) {
        this.rippleSpeed = rippleSpeed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rippleX = event.getX();
            rippleY = event.getY();
            radius = 0;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rippleX >= 0) {
            canvas.drawCircle(rippleX, rippleY, radius, ripplePaint);
            radius += rippleSpeed;
            // With width 200, height 100 and speed 10, circles of radius 0 to 200 are drawn over
            // 21 frames, then the ripple stops.
            if (radius > Math.max(getWidth(), getHeight())) {
                rippleX = -1;
            }
            invalidate();
        }
    }
}
