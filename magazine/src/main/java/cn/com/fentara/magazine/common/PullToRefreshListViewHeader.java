/*
 * Header view for a pull-to-refresh list. It starts at zero height, and its owner grows it with
 * setVisiableHeight as the user drags, which also steps the frame-animation image to match the
 * drag distance. setState moves between normal, ready and refreshing: entering refreshing plays
 * the frame animation, and any other new state stops it. Two rotate animations are built once in
 * initView.
 */
package cn.com.fentara.magazine.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.fentara.magazine.R;

public class PullToRefreshListViewHeader extends LinearLayout {

    /**
     * Inflated header layout. Its layout-param height is what setVisiableHeight changes, so the
     * visible part of the header is this child, not the outer LinearLayout.
     */
    private LinearLayout mContainer;
    
    private ImageView mAnimationImageView;
    private AnimationDrawable mAnimationDrawable;

    /**
     * Last state passed to setState. It starts as STATE_NORMAL, so a first call with STATE_NORMAL
     * does nothing.
     */
    private int mState = STATE_NORMAL;

    private final int ROTATE_ANIM_DURATION = 180;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    /**
     * 初始化控件
     * @param context
     */
    public PullToRefreshListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化控件
     * @param context
     * @param attrs
     */
    public PullToRefreshListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化View
     * @param context
     */
    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        // Inflated with no parent, so the root's XML layout params are dropped and the zero-height
        // lp above is applied by addView instead.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.app_pull_listview_header, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM); // 下拉刷新容器添加到底部
        
    	// The lookup works only because mContainer was added two lines above. The ImageView's
    	// drawable must be an AnimationDrawable, or the cast throws ClassCastException.
    	mAnimationImageView = (ImageView) findViewById(R.id.xlistview_header_image);
        mAnimationDrawable = (AnimationDrawable) mAnimationImageView.getDrawable();
        
        // 以自身为中心旋转180度
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION); // 设置执行时间
        mRotateUpAnim.setFillAfter(true); // 执行后保持在执行完成后的状态
        // Reverse of the up rotation: from -180 back to 0 degrees over the same 180 ms, also
        // keeping its end angle.
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    private void startAnimation() {
        mAnimationDrawable.start();
    }
    
    
    private void stopAnimation() {
        if (null != mAnimationDrawable) {
            mAnimationDrawable.stop();
        }
    }

	private Animation mRotateUpAnim;

    private Animation mRotateDownAnim;

    public void setState(int state) {
        // Repeating the current state returns early, so a running animation is not restarted and
        // mState stays unchanged.
        if (state == mState) return ;
        if (state == STATE_REFRESHING) { // 显示进度
        	startAnimation();
        } else {
        	stopAnimation();
        }
        
        switch(state){
            case STATE_NORMAL:
                if (mState == STATE_READY) {
                }
                if (mState == STATE_REFRESHING) {
                }
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                }
                break;
            case STATE_REFRESHING:
                break;
            default:
        }
        
        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative drag offsets clamp to 0, which hides the header.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Each 10 px of height advances one frame and wraps around. With 8 frames, height 125
        // gives 125/10 = 12 and 12 % 8 = frame 4.
        lp.height = height;
        // 按下拉高度切换动画帧
        mAnimationDrawable.selectDrawable((lp.height/10) % mAnimationDrawable.getNumberOfFrames());
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the height from the last layout pass, so right after setVisiableHeight it can
        // still report the old value until the view is laid out again.
        return mContainer.getHeight();
    }
}
