/*
 * Stacks two full-size frames, the menu behind and the content above, and places them by
 * translation alone, with no animation. Every setter that changes geometry, and each size change,
 * calls place, which works out the open width from the view width and behindOffset. Touches go to
 * a GestureDetector whose fling handler opens or closes the menu, and dispatchDraw paints the
 * shadow at the content's edge.
 */
package cn.com.fentara.magazine.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the content: showMenu slides the content aside (leaving behindOffset of
 * it in view), showContent slides it back. The content edge casts a shadow; the menu can fade in
 * and scroll in with it (behindScrollScale). A fling on the content opens or closes the menu, from
 * its edge (TOUCHMODE_MARGIN) or anywhere (TOUCHMODE_FULLSCREEN).
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final GestureDetector gestures;
    private int mode = LEFT;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private Drawable secondaryShadowDrawable;
    private boolean fadeEnabled = true;
    /**
     * The share of the menu's opacity taken away while it is closed: 0.33 leaves alpha 0.67.
     */
    private float fadeDegree = 0.33f;
    /**
     * The fraction of the open width by which the closed menu is shifted, so it seems to scroll in
     * with the content.
     */
    private float behindScrollScale = 0.33f;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private OnOpenedListener onOpenedListener;
    private boolean menuShowing;

    public interface OnOpenedListener {
        void onOpened();
    }

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // For a LEFT menu a rightward fling (positive x velocity) opens it and a leftward
                // fling closes it; RIGHT reverses this. Flings that are more vertical than
                // horizontal are left to the children.
                boolean towardMenu = mode == RIGHT ? velocityX < 0 : velocityX > 0;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (towardMenu) {
                        showMenu();
                    } else {
                        showContent();
                    }
                    return true;
                }
                return false;
            }
        });
        setWillNotDraw(false);
        // The width is still 0 here, so the open width stays 0 until onSizeChanged places the
        // frames again.
        place();
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        place();
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getContext().getResources().getDrawable(resId);
        invalidate();
    }

    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadowDrawable = getContext().getResources().getDrawable(resId);
        invalidate();
    }

    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
        place();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        place();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
        place();
    }

    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
        place();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setOnOpenedListener(OnOpenedListener onOpenedListener) {
        this.onOpenedListener = onOpenedListener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * The listener is called on every call, also when the menu was already showing.
     */
    public void showMenu() {
        menuShowing = true;
        place();
        if (onOpenedListener != null) {
            onOpenedListener.onOpened();
        }
    }

    public void showContent() {
        menuShowing = false;
        place();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** moves content and menu to the open or closed position */
    private void place() {
        // Example: width 1080 and behindOffset 180 give an open width of 900. An open LEFT menu
        // moves the content to x 900. A closed one leaves the content at 0 and the menu at -900 ×
        // 0.33 = -297, with alpha 0.67 when fading is on. An offset larger than the width clamps
        // the open width to 0.
        int menuWidth = Math.max(0, getWidth() - behindOffset);
        int direction = mode == RIGHT ? -1 : 1;
        above.setTranslationX(menuShowing ? direction * menuWidth : 0);
        behind.setTranslationX(menuShowing ? 0 : -direction * menuWidth * behindScrollScale);
        behind.setAlpha(fadeEnabled && !menuShowing ? 1 - fadeDegree : 1);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With TOUCHMODE_NONE a closed menu cannot be opened by touch, but an open one can still
        // be closed by a fling.
        if (touchModeAbove == TOUCHMODE_NONE && !menuShowing) {
            return false;
        }
        // In margin mode a closed menu takes gestures only within four shadow widths of its side's
        // edge, such as the first 60 px for a 15 px shadow. With a shadow width of 0 that zone is
        // empty.
        boolean atEdge = touchModeAbove == TOUCHMODE_FULLSCREEN || menuShowing
                || (mode == RIGHT ? ev.getX() > getWidth() - shadowWidth * 4 : ev.getX() < shadowWidth * 4);
        return atEdge && gestures.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestures.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow is painted after the children, so it lies over the menu; a RIGHT menu uses
        // the secondary drawable.
        Drawable shadow = mode == RIGHT ? secondaryShadowDrawable : shadowDrawable;
        if (shadow != null && shadowWidth > 0) {
            // The edge is the content's left side for LEFT and its right side for RIGHT, and the
            // shadow sits just outside the content, over the menu.
            int edge = (int) above.getTranslationX() + (mode == RIGHT ? getWidth() : 0);
            int left = mode == RIGHT ? edge : edge - shadowWidth;
            shadow.setBounds(left, 0, left + shadowWidth, getHeight());
            shadow.draw(canvas);
        }
    }
}
