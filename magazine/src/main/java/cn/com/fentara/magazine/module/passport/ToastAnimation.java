/*
 * Slides a view down by its own height over the first tenth of the animation, holds it there, and
 * slides it back up over the last tenth.
 */
package cn.com.fentara.magazine.module.passport;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Toast弹窗动画
 */
public class ToastAnimation extends Animation
{
    //弹入动画时间占总时间的百分比0-1
    private static final float moveTime = 0.1f;
    private int height;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        this.height = height;

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        if (interpolatedTime < moveTime)
        {
            // The slope height/0.1 makes the offset reach full height at 0.1: with a height of
            // 100, time 0.05 gives 50.
            t.getMatrix().setTranslate(0, height / moveTime * interpolatedTime);
        } else if (interpolatedTime > (1 - moveTime))
        {
            t.getMatrix().setTranslate(0, height / moveTime * (1 - interpolatedTime));
        } else
        {
            t.getMatrix().setTranslate(0, height);
        }
    }


}
