/*
 * Shows a captcha prompt with an input field, a captcha image and cancel and commit buttons, and
 * opens itself as soon as it is built. The constructor binds the views and registers this object
 * as their one click listener, and onClick routes each tap by view id. Cancel dismisses here. Taps
 * on the image or on commit go to the OnClickEvent from setEvent, and the caller then loads an
 * image with setCaptcha, reads the input with getCaptcha and dismisses the dialog itself.
 */
package cn.com.fentara.magazine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.magazine.R;

public class CaptchaDialog extends Dialog implements View.OnClickListener {

    /**
     * Callbacks for taps on the captcha image and the commit button; neither callback closes the
     * dialog.
     */
    public interface OnClickEvent {

        public void onCaptchaClick();

        public void onSubmitClick();

    }

    private EditText etCaptcha;

    private ImageView ivCaptcha;

    private TextView tvCancel;

    private TextView tvCommit;

    private OnClickEvent event;

    public CaptchaDialog(Context context) {
        super(context, R.style.custome_dialog);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.captcha_dialog_layout);
        initView();
        setListener();
        // Showing here hands the caller a dialog that is already visible, so taps that come before
        // setEvent are dropped by the null checks in onClick.
        show();
    }

    private void initView() {

        etCaptcha = (EditText) findViewById(R.id.et_dialog_captcha);
        ivCaptcha = (ImageView) findViewById(R.id.iv_dialog_captcha);
        tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tvCommit = (TextView) findViewById(R.id.tv_dialog_commit);
    }

    private void setListener() {

        ivCaptcha.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCommit.setOnClickListener(this);

    }

    public void clearCaptchaEdit() {
        etCaptcha.setText("");
    }

    public void setEvent(OnClickEvent event) {
        this.event = event;
    }

    public void setCaptcha(Bitmap bitmap) {
        ivCaptcha.setImageBitmap(bitmap);
    }

    public void setCaptcha(int resId) {
        ivCaptcha.setImageResource(resId);
    }

    public String getCaptcha() {
        return etCaptcha.getText().toString();
    }

    public EditText getEtCaptcha() {
        return etCaptcha;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_commit:
                if (event != null) {
                    event.onSubmitClick();
                }
                break;
            case R.id.iv_dialog_captcha:
                if (event != null) {
                    event.onCaptchaClick();
                }
                break;
        }
    }
}
