/*
 * Shows a captcha image with an input field and cancel/confirm buttons. The image is refreshed
 * through CaptchaUtils.getImgCaptcha on every show(), when the image is tapped, and after input
 * errors. A successful fetch replaces the picture, stores the Set-Cookie value in cookie and
 * reports it through onChange, so the listener holds the cookie that matches the image on screen.
 * Confirm calls onSure only for non-empty input and leaves the dialog open. The owner then reads
 * getCaptchaValue() and cookie, and calls showCaptchaError() or setErrorInfo() if the code is
 * rejected.
 */
package cn.com.fentara.magazine.common.widget.sliderCaptcha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.utils.ToastUtil;
import cn.com.fentara.magezine.util.NetworkUtil;

public class CaptchaDialog extends Dialog implements View.OnClickListener {
    private EditText mEdtInput;
    private ImageView mIvCaptcha;
    private TextView mTvError;
    private Button mBtnCancel, mBtnSure;
    /**
     * Null until the first successful fetch, and left as it is when a later fetch fails or the
     * device is offline.
     */
    public String cookie;
    private OnCaptchaDialogClickListener dialogClickListener;

    public CaptchaDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public CaptchaDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CaptchaDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Called from every constructor, so the views, listeners and mHandler exist before show() or
     * any click can run.
     */
    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.captcha_code_dialog);
        mEdtInput = findViewById(R.id.edt_code_input);
        mIvCaptcha = findViewById(R.id.iv_captcha);
        mTvError = findViewById(R.id.tv_error);
        mBtnCancel = findViewById(R.id.btn_cancle);
        mBtnSure = findViewById(R.id.btn_sure);

        setCanceledOnTouchOutside(false);
        mHandler = new Handler();
    }

    private void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mIvCaptcha.setOnClickListener(this);
    }

    /**
     * When the device is offline only a toast appears, and the current image and cookie stay in
     * place.
     */
    private void initCaptchaValue() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            ToastUtil.showShort(getContext().getString(R.string.app_network_failure));
            return;
        }
        CaptchaUtils.getImgCaptcha(new CaptchaUtils.CaptchaCallback() {
            @Override
            public void onSuccess(Bitmap bitmapCaptcha, String captchaValue) {
                // OkHttp delivers callbacks on a background thread, so view updates are posted
                // through mHandler to the thread that built the dialog.
                mHandler.post(() -> {
                    mTvError.setText("");
                    mTvError.setVisibility(View.INVISIBLE);
                    hasClickChange = false;
                    mIvCaptcha.setImageBitmap(bitmapCaptcha);
                    cookie = captchaValue;
                    if (dialogClickListener != null) {
                        dialogClickListener.onChange(cookie);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                mHandler.post(() -> ToastUtil.showLong(msg));
            }
        });
    }

    private Handler mHandler;
    /**
     * Set when the image is tapped, and cleared again by the next successful fetch.
     */
    private boolean hasClickChange;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sure) {
            // Empty or whitespace-only input shows the prompt and schedules a reload after 3000
            // ms, instead of calling onSure.
            if (TextUtils.isEmpty(mEdtInput.getText().toString().trim())) {
                mTvError.setText("请输入验证码");
                mTvError.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the reload while a refresh the user asked for by tapping has not
                        // yet succeeded.
                        if (hasClickChange) return;
                        initCaptchaValue();
                    }
                }, 3000);
                return;
            }

            // The dialog is not dismissed here; the listener decides what happens next.
            if (dialogClickListener != null) {
                dialogClickListener.onSure();
            }
        } else if (id == R.id.btn_cancle) {
            // onCancel runs before dismiss, so the dialog is still showing when the listener is
            // called.
            if (dialogClickListener != null) {
                dialogClickListener.onCancel();
            }
            if (isShowing()) {
                dismiss();
            }
        } else if (id == R.id.iv_captcha) {
            hasClickChange = true;
            initCaptchaValue();
        }
    }

    public void setOnCaptchaDialogClickListener(OnCaptchaDialogClickListener clickListener) {
        this.dialogClickListener = clickListener;
    }

    /**
     * For a code the server rejects: shows the error, then reloads after 3000 ms unless the user
     * tapped the image in the meantime.
     */
    public void showCaptchaError() {
        mTvError.setText("验证码输入错误");
        mTvError.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasClickChange) return;
                initCaptchaValue();
            }
        }, 3000);
    }

    public interface OnCaptchaDialogClickListener {
        void onSure();

        void onCancel();

        void onChange(String cookie);
    }

    /**
     * Reloads at once, without the 3000 ms delay or the hasClickChange check that showCaptchaError
     * uses.
     */
    public void setErrorInfo(String info) {
        mTvError.setText(info);
        mTvError.setVisibility(View.VISIBLE);
        initCaptchaValue();
    }

    public String getCaptchaValue() {
        return mEdtInput.getText().toString().trim();
    }

    @Override
    public void show() {
        // A finishing Activity gets no dialog window; contexts that are not an Activity skip this
        // check.
        if (getContext() != null) {
            if (getContext() instanceof Activity)
                if (((Activity) getContext()).isFinishing())
                    return;
            super.show();
            // The input is cleared and a new image fetched on each show, so a reopened dialog
            // never offers the old code.
            mEdtInput.setText("");
            initCaptchaValue();

        }
    }
}
