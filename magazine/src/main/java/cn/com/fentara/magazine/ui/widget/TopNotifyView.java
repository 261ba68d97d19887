/*
 * A single-line white-on-translucent-black text bar that opens by animating its layout height from
 * zero to its measured height over 500 ms, holds for three seconds, then closes back to zero. The
 * isFinish flag makes show() ignore new messages until the whole cycle has ended.
 */
package cn.com.fentara.magazine.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.fentara.magazine.utils.UIUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 顶部提示条
 */
public class TopNotifyView extends TextView {

	/**
	 * False from the start of the opening animation until the closing animation ends, so any
	 * show() call made in that window is dropped.
	 */
	private boolean isFinish = true;

	public TopNotifyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TopNotifyView(Context context) {
		this(context, null);
	}

	public TopNotifyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		setBackgroundColor(Color.parseColor("#99000000"));
		setTextColor(Color.WHITE);
		setSingleLine();
		setPadding(0, UIUtils.dpToPx(2.0F, getResources()), 0,
				UIUtils.dpToPx(2.0F, getResources()));

	}

	/**
	 * 设置显示文字，展开后停留3秒再收起
	 */
	public void show(String msg) {
		if (isFinish) {

			setText(msg);
			// Both specs of 0 mean UNSPECIFIED, so the measured height is the natural one-line
			// text height plus the 2dp top and bottom padding.
			measure(0, 0);

			int measureHeight = getMeasuredHeight();
			System.out.println("measureHeight:" + measureHeight);
			final ValueAnimator[] animators = { ValueAnimator.ofInt(0,
					measureHeight), ValueAnimator.ofInt(measureHeight, 0) };
			for (int i = 0; i < animators.length; i++) {
				animators[i]
						.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

							@Override
							public void onAnimationUpdate(
									ValueAnimator animation) {
								Integer height = (Integer) animation
										.getAnimatedValue();
								// Each frame writes the animated height into the layout params, so
								// the parent lays the bar out again at that height.
								ViewGroup.LayoutParams lp = getLayoutParams();
								lp.height = height;
								setLayoutParams(lp);
							}
						});
				animators[i].setDuration(500);
			}

			animators[0].addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					isFinish = false;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Closing is chained from the end of opening with a 3000 ms delay, so one
					// cycle lasts 500 + 3000 + 500 = 4000 ms.
					animators[1].setStartDelay(3000);
					animators[1].start();
				}
			});
			animators[1].addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					isFinish = true;
				}
			});
			// start only after the listeners are registered so onAnimationStart is delivered
			animators[0].start();

		}
	}

}
