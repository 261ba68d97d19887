// Stand-in for the maker's cn.com.pc.framwork.android.widget.photo.PhotoViewAttacher: watches an
// ImageView for taps and reports where on the shown photo they landed, as fractions of its width
// and height (a tap delivered without a touch position counts as the photo's centre).
package cn.com.pc.framwork.android.widget.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(android.view.View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector detector;
    private OnPhotoTapListener listener;
    private float tapX = Float.NaN;
    private float tapY = Float.NaN;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tapX = e.getX();
                tapY = e.getY();
                return PhotoViewAttacher.this.imageView.performClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.listener = listener;
    }

    boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** Reports the last tap (or the centre) to the listener. */
    void onClick() {
        float x = tapX, y = tapY;
        tapX = tapY = Float.NaN;
        if (listener == null) return;
        RectF photo = displayedRect();
        if (Float.isNaN(x) || photo == null || photo.width() <= 0 || photo.height() <= 0) {
            listener.onPhotoTap(imageView, 0.5f, 0.5f);
            return;
        }
        listener.onPhotoTap(imageView, (x - photo.left) / photo.width(), (y - photo.top) / photo.height());
    }

    private RectF displayedRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.mapRect(rect);
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }
}
