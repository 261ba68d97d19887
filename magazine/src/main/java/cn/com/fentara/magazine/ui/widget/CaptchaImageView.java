/*
 * Shows the captcha image as a 3 by 2 grid of cells and records up to three taps, in order, as
 * numbered dots. onMeasure scales the fixed 230 by 150 coordinate set to the view's layout size
 * and sizes the cells, dots and digits from it. onTouchEvent maps each tap to a cell and keeps
 * selectPoints in pick order, and onDraw paints the picks. When the third cell is picked, taps are
 * turned off and the listener receives the picked cells' original-image coordinates. The owner
 * must call setCanSelect(true) before taps count, and refresh() to start over.
 */
package cn.com.fentara.magazine.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.com.fentara.magazine.R;

import java.util.ArrayList;
import java.util.List;

public class CaptchaImageView extends ImageView{
    public static float ORIGIN_IMG_WIDTH = 230f;
    public static float ORIGIN_IMG_HEIGHT = 150f;
    /**
     * These fields are static, so every instance shares the values from the most recent onMeasure.
     */
    public static float SCALE_X ;
    public static float SCALE_Y ;

    private boolean canSelect;
    /**
     * Number of cells that must be picked before the selection is reported.
     */
    private int selectNum = 3;
    /**
     * Centre of each cell, indexed 0..5 row by row, in the 230 by 150 space of the original image.
     * Used both for drawing and for the string sent to the listener.
     */
    private String[] pointsArr = {"38,37", "115,37", "192,37", "38,111", "115,111", "192,111"};
    private List<Location> selectPoints = new ArrayList<>();
    private Paint mPaint;
    private Rect bounds;
    private OnSelectFinishListener onSelectFinishListener;
    /**
     * The slot the next new pick fills and the order it gets. It equals selectPoints.size() after
     * an insert, or the order of a cell just removed.
     */
    private int index = 0;
    private int cellWidth;
    private int cellHeight;
    private int radius;
    private float fontSize;

    public CaptchaImageView(Context context) {
        super(context);
        init();
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaptchaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setOnSelectFinishListener(OnSelectFinishListener onSelectFinishListener) {
        this.onSelectFinishListener = onSelectFinishListener;
    }

    private void init() {
        mPaint = new Paint();
        bounds = new Rect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taps are ignored until setCanSelect(true); refresh and a finished selection turn
                // selection off.
                if (!canSelect){
                    return super.onTouchEvent(event);
                }
                // Example with cellWidth 153 and cellHeight 150: a tap at (200, 160) has x in
                // 153..305 and y of at least 150, so it lands in cell 4. Any tap right of two cell
                // widths goes to the last column.
                int cellIndex;
                float x = event.getX();
                float y = event.getY();
                //0 1 2
                //3 4 5
                if (x < cellWidth) {
                    if (y < cellHeight) {
                        cellIndex = 0;
                    } else {
                        cellIndex = 3;
                    }
                } else if (x < cellWidth * 2) {
                    if (y < cellHeight) {
                        cellIndex = 1;
                    } else {
                        cellIndex = 4;
                    }
                } else {
                    if (y < cellHeight) {
                        cellIndex = 2;
                    } else {
                        cellIndex = 5;
                    }
                }

                Log.e("CaptchaImageView", "cellIndex:" + cellIndex);
                if (index < selectNum){
                    for (int i = 0; i < selectPoints.size(); i++) {
                        Location location = selectPoints.get(i);
                        // Tapping a picked cell again removes it, and the next pick takes its
                        // number. For example, after picks 0 and 4, tapping 0 removes it; a tap on
                        // 5 then goes in at position 0 with order 0, giving 5,4.
                        if (cellIndex == location.cellIndex){
                            index = location.order;
                            selectPoints.remove(i);
                            // With nothing left, numbering restarts from 0.
                            if (selectPoints.isEmpty()){
                                index = 0;
                            }
                            invalidate();
                            return super.onTouchEvent(event);
                        }
                    }

                    // Inserting at index keeps the list sorted by order, so onDraw and
                    // getSelectPoints both see the picks in numbered order.
                    selectPoints.add(index, new Location(cellIndex, index));
                    index = selectPoints.size();
                }

                // Selection is turned off before the listener is called, so the listener can call
                // refresh or setCanSelect(true) without being overridden.
                if (index == selectNum && onSelectFinishListener != null){
                    index = 0;
                    canSelect = false;
                    onSelectFinishListener.OnSelectFinish(getSelectPoints());
                }
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Joins pointsArr entries in pick order with commas; for example, cells 5, 4 and 2 give
     * "192,111,115,111,192,37". The values are unscaled.
     */
    private String getSelectPoints() {
        String captcha_point = "";
        for (int i = 0; i < selectPoints.size(); i++){
            int cellIndex = selectPoints.get(i).cellIndex;
            captcha_point += pointsArr[cellIndex];
            captcha_point += i == selectPoints.size()-1 ? "" : ",";
        }
        return captcha_point;
    }

    /**
     * Clears the picks and blocks taps; the owner turns taps back on with setCanSelect(true).
     */
    public void refresh(){
        index = 0;
        canSelect = false;
        selectPoints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < selectPoints.size(); i++) {
            Location location = selectPoints.get(i);
            int cellIndex = location.cellIndex;
            Point p = convertToPoint(pointsArr[cellIndex]);

            //圆点
            mPaint.setColor(getResources().getColor(R.color.color_ff8523));
            canvas.drawCircle(p.x, p.y, radius, mPaint);

            //文字
            mPaint.setColor(getResources().getColor(R.color.white));
            mPaint.setTextSize(fontSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            String text = (location.order + 1) + "";
            mPaint.getTextBounds(text, 0, text.length(), bounds);
            // The text baseline sits half the digit's height below the point, which centres the
            // digit vertically in the dot.
            canvas.drawText(text, p.x, p.y + bounds.height() / 2, mPaint);

        }

    }

    /**
     * Scales an "x,y" pair to view pixels and truncates; for example, "115,111" with scale 2 gives
     * (230, 222).
     */
    private Point convertToPoint(String pointStr){
        Point point = new Point();
        point.x = (int) (Integer.parseInt(pointStr.split(",")[0]) * SCALE_X);
        point.y = (int) (Integer.parseInt(pointStr.split(",")[1]) * SCALE_Y);
        Log.e("CaptchaImageView", "x=" + point.x + ",y=" + point.y);
        return point;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e("CaptchaImageView", "width=" + getLayoutParams().width + "px");
        // Uses the layout params' width and height, not the measured size. For example, 460 by 300
        // px gives scale 2 on both axes, cells of 153 by 150, a radius of 30 and a font size of
        // 48.
        SCALE_X = getLayoutParams().width / ORIGIN_IMG_WIDTH;
        SCALE_Y = getLayoutParams().height / ORIGIN_IMG_HEIGHT;
        cellWidth = getLayoutParams().width / 3;
        cellHeight = getLayoutParams().height / 2;
        radius = cellHeight / 5;
        fontSize = radius * 2 * 0.8f;
        Log.e("CaptchaImageView", "cellWidth=" + cellWidth + ",cellHeight=" + cellHeight);
    }

    class Location{
        /*坐标位置编号，从0到5*/
        public int cellIndex;
        /*选择顺序，从0到2*/
        public int order;

        public Location(int cellIndex, int order) {
            this.cellIndex = cellIndex;
            this.order = order;
        }
    }

    public interface OnSelectFinishListener{
        void OnSelectFinish(String captchaPoint);

    }
}
