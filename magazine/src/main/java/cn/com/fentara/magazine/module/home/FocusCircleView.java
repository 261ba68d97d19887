/*
 * Lays the dots out from the right edge, one per count, paints the dot at currentFocus opaque
 * white and the rest translucent white, and redraws after each setter.
 */
package cn.com.fentara.magazine.module.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The carousel's row of dots, one per picture, the current one filled.
 */
public class FocusCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int currentFocus;

    public FocusCircleView(Context context) {
        super(context);
    }

    public FocusCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentFocus(int currentFocus) {
        this.currentFocus = currentFocus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is a quarter of the height and the step between dots is three radii; for
        // example, a height of 20 gives radius 5 and step 15.
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        // The row ends one radius short of the right edge: with width 300, count 4 and step 15, x
        // is 240 and the last dot's right side is at 295.
        float x = getWidth() - count * gap;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentFocus ? Color.WHITE : Color.argb(120, 255, 255, 255));
            canvas.drawCircle(x + i * gap + radius, getHeight() / 2f, radius, paint);
        }
    }
}
