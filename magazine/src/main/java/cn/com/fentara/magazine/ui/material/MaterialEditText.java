/*
 * Reads a character limit and a floating-label mode from XML attributes, both defaulting to zero.
 * isMaxCharactersValid checks the typed length against the limit, and onDraw paints the hint in
 * small text at the top once text is present.
 */
package cn.com.fentara.magazine.ui.material;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cn.com.fentara.magazine.R;

/**
 * An edit text with a character limit (met_maxCharacters, 0 for none) and a floating label: the
 * hint stays above the text once something is typed (FLOATING_LABEL_NORMAL), in the highlight
 * colour while focused (FLOATING_LABEL_HIGHLIGHT).
 */
public class MaterialEditText extends AppCompatEditText {
    public static final int FLOATING_LABEL_NONE = 0;
    public static final int FLOATING_LABEL_NORMAL = 1;
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    private int maxCharacters;
    private int floatingLabel = FLOATING_LABEL_NONE;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        maxCharacters = a.getInt(R.styleable.MaterialEditText_met_maxCharacters, 0);
        floatingLabel = a.getInt(R.styleable.MaterialEditText_met_floatingLabel, FLOATING_LABEL_NONE);
        a.recycle();
        // The label size is set once here from the current text size; later text size changes
        // don't update it.
        labelPaint.setTextSize(getTextSize() * 0.6f);
    }

    public boolean isMaxCharactersValid() {
        // True with no limit (0 or less) or no text; with a limit of 10, eleven characters give
        // false.
        return maxCharacters <= 0 || getText() == null || getText().length() <= maxCharacters;
    }

    public void setFloatingLabel(int mode) {
        floatingLabel = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (floatingLabel != FLOATING_LABEL_NONE && getHint() != null && getText() != null && getText().length() > 0) {
            // Forcing the alpha byte to ff makes the label opaque, so a highlight of 0x6633B5E5
            // draws as 0xFF33B5E5.
            labelPaint.setColor(floatingLabel == FLOATING_LABEL_HIGHLIGHT && hasFocus() ? getHighlightColor() | 0xff000000 : Color.GRAY);
            // The baseline sits one label height down, and scrollX keeps the label at the left
            // edge while the text scrolls sideways.
            canvas.drawText(getHint().toString(), getScrollX() + getPaddingLeft(), labelPaint.getTextSize(), labelPaint);
        }
    }
}
