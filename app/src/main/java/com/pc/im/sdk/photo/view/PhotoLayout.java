/*
 * A FrameLayout forced square by its width after normal measuring.
 */
package com.pc.im.sdk.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PhotoLayout extends FrameLayout {
    public PhotoLayout(@NonNull Context context) {
        super(context);
    }

    public PhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by super.onMeasure with the original height spec; only this
        // layout's own height is then replaced by its width, so a layout 400 px wide ends up 400 ×
        // 400.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
