/*
 * Overlay view that shows a loading animation, an error image, or a no-data image and message over
 * a content area. Each show method hides the other children and makes the overlay visible. Each
 * first records the state through notify, which also reports it to an optional change callback.
 * hideAll collapses everything and stops the animation. Tapping the overlay while the error image
 * is on screen calls the reload callback and moves the state to STATE_RELOAD, but only when the
 * network is available. The no-data image and text are set ahead of time with setNoDataInfo and
 * applied by showNodata().
 */
package cn.com.fentara.magazine.common.smartlayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.utils.ToastUtils;
import cn.com.fentara.magezine.util.NetworkUtil;

public class UEView extends FrameLayout {
    private ImageView mExceptionIv;
    private ImageView mLoadingIv;

    private ImageView mNoDataIv;
    private TextView mNoDataTv;
    private String noDataText;

    /**
     * Resource id of the no-data image. -1 means no image, so showNodata() hides the image view.
     */
    private int noDataImage = R.mipmap.image_mycentre_nodata;

    /**
     * State codes passed to notify and the change callback. STATE_RELOAD is set only by the click
     * handler.
     */
    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_DATA = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_RELOAD = 4;

    private AnimationDrawable mLoadingDrawable;
    private Context mContext;
    /**
     * Holds the last state passed to notify or set by a reload tap. It is not derived from which
     * child is visible.
     */
    private int currState = STATE_HIDE;

    private OnStateChangeCallback mChangeCallback;

    public int getCurrState() {
        return currState;
    }

    public interface OnStateChangeCallback {
        void onUEChange(int state);
    }

    public void setOnStateChangeCallback(OnStateChangeCallback callback) {
        mChangeCallback = callback;
    }

    public void setReloadListener(final ReloadCallback callback) {
        reloadCallback = callback;
    }


    public UEView(Context context) {
        this(context, null);
    }

    public UEView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so initView runs once per instance however it is created.
     */
    public UEView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        //加载布局到当前视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ue, this, true);
        //异常图片
        mExceptionIv = view.findViewById(R.id.iv_exception);
        //加载“正在加载中”图片
        mLoadingIv = view.findViewById(R.id.loading);
        //没有数据的图片
        mNoDataIv = view.findViewById(R.id.iv_nodata);
        mNoDataTv = view.findViewById(R.id.tv_nodata_info);
        //将当前动画画面存入
        mLoadingDrawable = (AnimationDrawable) mLoadingIv.getDrawable();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, a tap shows a toast and returns before the reload callback,
                // so the state is left unchanged.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    ToastUtils.Companion.show("网络不给力");
                    return;
                }
                // isShown() also requires this overlay and its ancestors to be visible, so taps in
                // the loading or no-data states do nothing.
                if (mExceptionIv.isShown() && reloadCallback != null) {
                    reloadCallback.onReload();
                    //点击异常页面时重新加载
                    currState = STATE_RELOAD;
                    // The state is set directly rather than through notify, but the callback still
                    // receives STATE_RELOAD.
                    if (mChangeCallback != null) {
                        mChangeCallback.onUEChange(currState);
                    }
                }
            }
        });
    }


    private ReloadCallback reloadCallback;

    public interface ReloadCallback {
        void onReload();
    }

    public void setNoDataInfo(String noDataInfo) {
        setNoDataInfo(noDataInfo, null);
    }

    public void setNoDataInfo(String noDataInfo, Integer noDataInfoTopMargin) {
        // Passing -1 as the image keeps the current drawable but stores -1, so a later
        // showNodata() hides the image. For example, setNoDataInfo("No items") followed by
        // showNodata() shows only the text.
        setNoDataInfo(-1, noDataInfo, null, noDataInfoTopMargin);
    }

    public void setNoDataInfo(int noDataIv) {
        setNoDataInfo(noDataIv, null);
    }

    public void setNoDataInfo(int noDataIv, String noDataInfo) {
        setNoDataInfo(noDataIv, noDataInfo, null, null);
    }

    public void setNoDataInfo(int noDataIv, String noDataInfo, Integer noDataToUpMargin, Integer noDataInfoTopMargin) {
        // Both values are stored even when they are not applied below. An empty text leaves the
        // old text in the TextView, yet showNodata() hides it because noDataText is empty.
        noDataImage = noDataIv;
        noDataText = noDataInfo;

        if(noDataIv != -1){
            mNoDataIv.setImageResource(noDataIv);
        }
        if (!TextUtils.isEmpty(noDataInfo)) {
            mNoDataTv.setText(noDataInfo);
        }
        // A null margin leaves the layout alone. A value sets the top margin in pixels and
        // switches the parent LinearLayout's gravity to top. The parent must be a LinearLayout or
        // the cast throws.
        if (noDataToUpMargin != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNoDataIv.getLayoutParams();
            ((LinearLayout) mNoDataIv.getParent()).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            params.topMargin = noDataToUpMargin;
            mNoDataIv.setLayoutParams(params);
        }
        if (noDataInfoTopMargin != null) {
            LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) mNoDataTv.getLayoutParams();
            ((LinearLayout) mNoDataTv.getParent()).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            tvParams.topMargin = noDataInfoTopMargin;
            mNoDataTv.setLayoutParams(tvParams);
        }
    }

    /**
     * 显示loading样式
     */
    public void showLoading() {
        // notify runs before the views change, so a callback sees the new state while the previous
        // children are still showing.
        notify(STATE_LOADING);
        mExceptionIv.setVisibility(GONE);
        mNoDataIv.setVisibility(GONE);
        mNoDataTv.setVisibility(GONE);
        mLoadingIv.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        // The animation starts after the overlay becomes visible; hideAll and onDetachedFromWindow
        // are where it is stopped.
        mLoadingDrawable.start();
    }

    public void showException() {
        // This is the only state that shows mExceptionIv, which is what lets a tap trigger a
        // reload.
        notify(STATE_ERROR);
        mLoadingIv.setVisibility(GONE);
        mNoDataIv.setVisibility(GONE);
        mNoDataTv.setVisibility(GONE);
        mExceptionIv.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showNodata() {
        notify(STATE_NO_DATA);
        mLoadingIv.setVisibility(GONE);
        mExceptionIv.setVisibility(GONE);
        // Visibility follows what setNoDataInfo stored: the image is hidden when noDataImage is
        // -1, and the text is hidden when noDataText is empty.
        mNoDataIv.setVisibility(noDataImage == -1 ? GONE : VISIBLE);
        mNoDataTv.setVisibility(TextUtils.isEmpty(noDataText) ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Unlike showNodata(), this always hides the image and replaces the text only when the
     * argument is non-empty. It does not update noDataText.
     */
    public void showNodata(String noDataInfo) {
        notify(STATE_NO_DATA);
        mLoadingIv.setVisibility(GONE);
        mExceptionIv.setVisibility(GONE);
        mNoDataIv.setVisibility(GONE);
        mNoDataTv.setVisibility(TextUtils.isEmpty(noDataInfo) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(noDataInfo)) {
            mNoDataTv.setText(noDataInfo);
        }
        setVisibility(VISIBLE);
    }

    public void hideAll() {
        notify(STATE_HIDE);
        mExceptionIv.setVisibility(GONE);
        mLoadingIv.setVisibility(GONE);
        mNoDataIv.setVisibility(GONE);
        mNoDataTv.setVisibility(GONE);
        setVisibility(GONE);
        // The isRunning check skips stopping when no animation is running, for example when
        // hideAll is called before any showLoading.
        if (mLoadingDrawable.isRunning()) {
            mLoadingDrawable.stop();
        }
    }

    /**
     * Margins add to their current values, so repeated calls accumulate: two calls with 20 move
     * each view 40 pixels lower than where it began. The exception image must sit in a
     * ConstraintLayout and the no-data views in LinearLayouts, or the casts throw.
     */
    public void addTipTopMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNoDataIv.getLayoutParams();
        ((LinearLayout) mNoDataIv.getParent()).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin += margin;
        mNoDataIv.setLayoutParams(params);

        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) mNoDataTv.getLayoutParams();
        ((LinearLayout) mNoDataTv.getParent()).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        tvParams.topMargin += margin;
        mNoDataTv.setLayoutParams(tvParams);

        ConstraintLayout.LayoutParams exceptionParams = (ConstraintLayout.LayoutParams) mExceptionIv.getLayoutParams();
        exceptionParams.topMargin += margin;
        mExceptionIv.setLayoutParams(exceptionParams);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation when the view leaves the window, so it does not keep running after
        // its screen is gone.
        if (mLoadingDrawable.isRunning()) {
            mLoadingDrawable.stop();
        }
    }

    /**
     * Public, so callers can record a state without changing any child view. The callback fires on
     * every call, even when the state is unchanged.
     */
    public void notify(int state) {
        currState = state;
        if (null != mChangeCallback) {
            mChangeCallback.onUEChange(state);
        }
    }
}
