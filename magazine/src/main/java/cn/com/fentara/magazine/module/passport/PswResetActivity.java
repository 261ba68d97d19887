/*
 * Second step of password reset: the number passed as "mobile" is shown, and the user requests an
 * SMS code and then sets a new password. Sending a code first checks the network, then shows
 * CaptchaDialog. A passed check calls PersonalBiz.sendCaptcha, and on success a background thread
 * counts down on the send label through mHandler. Finish is enabled once the code has 6 characters
 * and the password at least 8; it calls resetPasswordByPhone and, on success, returns result 200
 * so the calling phone screen also finishes. One text and focus callback pair keeps both clear
 * icons and the show-password checkbox in step.
 */
package cn.com.fentara.magazine.module.passport;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.utils.app.SoftInputUtils;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.ui.widget.CaptchaDialog;
import cn.com.fentara.magazine.ui.widget.TopNotifyView;

import org.json.JSONObject;

public class PswResetActivity extends Activity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    private EditText etCaptcha, etNewPassword;
    private TextView tvPhone;
    private Button btnFinish;
    private TextView tvSendCaptcha;
    private ImageView ivClearCaptcha, ivClearPsw;
    private CheckBox cbPassword;
    /**
     * Set once in init from the intent and used for both the code request and the reset call.
     */
    private String mobile;
    private TopNotifyView mNotifyView;
    private CaptchaDialog mCaptchaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psw_reset);
        findViewById();
        addListener();
        init();
    }

    private void init(){
        mobile = getIntent().getStringExtra("mobile");
        tvPhone.setText(mobile);
        tvSendCaptcha.setEnabled(true);
        // The notify banner starts collapsed at height 0; the cast requires its parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)mNotifyView.getLayoutParams();
        lp.height = 0;
        mNotifyView.setLayoutParams(lp);
    }

    private void findViewById() {
        etCaptcha = (EditText) findViewById(R.id.et_input_captcha);
        etNewPassword = (EditText) findViewById(R.id.et_input_password_new);
        tvPhone = (TextView) findViewById(R.id.tv_account);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        tvSendCaptcha = (TextView) findViewById(R.id.tv_send_captcha);
        ivClearCaptcha = (ImageView) findViewById(R.id.iv_clear_captcha);
        ivClearPsw = (ImageView) findViewById(R.id.iv_clear_password_new);
        cbPassword = (CheckBox) findViewById(R.id.cb_password_new_visitable);
        mNotifyView = (TopNotifyView) findViewById(R.id.tv_notify);
        // The dialog is created here, before addListener runs, because addListener attaches a
        // listener to it straight away.
        mCaptchaDialog = new CaptchaDialog(this);
    }

    private void addListener() {
        findViewById(R.id.iv_app_back).setOnClickListener(this);
        tvSendCaptcha.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        ivClearCaptcha.setOnClickListener(this);
        ivClearPsw.setOnClickListener(this);
        etCaptcha.addTextChangedListener(this);
        etNewPassword.addTextChangedListener(this);
        etCaptcha.setOnFocusChangeListener(this);
        etNewPassword.setOnFocusChangeListener(this);
        cbPassword.setOnCheckedChangeListener(this);
        mCaptchaDialog.setOnResultListener(new CaptchaDialog.OnResultListener() {
            @Override
            public void onCheckRight(String cookie) {
                PersonalBiz.sendCaptcha(mobile, new PersonalBiz.CallBack() {
                    @Override
                    public void onSuccess(int code, JSONObject jsonObject) {
                        startCounter();
                        mNotifyView.show(jsonObject.optString("message"));
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        mNotifyView.show(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * The handler is built with the activity on the main thread, so counter messages sent from the
     * background thread are handled there; msg.what carries the seconds left.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Positive values show as "60s" down to "1s"; 0 and -1 both restore the label text and
            // re-enable sending.
            if (msg.what > 0)
                tvSendCaptcha.setText(msg.what + "s");
            else {
                tvSendCaptcha.setText("重新获取");
                tvSendCaptcha.setEnabled(true);
            }
        }
    };

    // Counts down once per second, then re-enables the send button
    private void startCounter() {
        // Disabled at once so the code cannot be requested again while the countdown runs.
        tvSendCaptcha.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Counting from 60 down to -1 sends 62 messages one second apart: labels 60s to
                // 1s, then two resets. The button stays locked for about 60 seconds.
                for (int i = 60; i >= -1; i--) {
                    mHandler.sendEmptyMessage(i);
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_app_back:
                finish();
                break;
            case R.id.iv_clear_password_new:
                etNewPassword.setText("");
                break;
            case R.id.iv_clear_captcha:
                etCaptcha.setText("");
                break;
            case R.id.btn_finish:
                // Password and code are sent as typed, without trimming.
                final String password = etNewPassword.getText().toString();
                final String captcha = etCaptcha.getText().toString();
                PersonalBiz.resetPasswordByPhone(mobile, captcha, password, new PersonalBiz.CallBack() {
                    @Override
                    public void onSuccess(int code, JSONObject jsonObject) {
                        ToastUtils.show(PswResetActivity.this, "重置密码成功", Toast.LENGTH_SHORT);
                        // PswFindBackActivity treats result code 200 as a finished reset and
                        // closes itself.
                        setResult(200);
                        finish();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        mNotifyView.show(errorMsg);
                    }
                });
                break;
            case R.id.tv_send_captcha:
                // When offline, a notice is shown and the dialog is not opened, so no code request
                // starts.
                if(!NetworkUtils.isNetworkAvailable(this)) {
                    mNotifyView.show("网络异常");
                    return;
                }
                mCaptchaDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each clear icon shows only while its own field is focused and not empty.
        ivClearCaptcha.setVisibility(etCaptcha.hasFocus() ? (etCaptcha.length() > 0 ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE);
        ivClearPsw.setVisibility(etNewPassword.hasFocus() ? (etNewPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE);
        // The show-password checkbox follows the same rule as the password clear icon.
        cbPassword.setVisibility(etNewPassword.hasFocus() && etNewPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // For example, a 6-character code with a 7-character password leaves Finish disabled; 6
        // and 8 enable it; 5 and 12 keep it disabled.
        btnFinish.setEnabled(etCaptcha.length() == 6&&etNewPassword.length()>=8);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ivClearCaptcha.setVisibility(etCaptcha.hasFocus() ? (etCaptcha.length() > 0 ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE);
        ivClearPsw.setVisibility(etNewPassword.hasFocus() ? (etNewPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE);
        cbPassword.setVisibility(etNewPassword.hasFocus() && etNewPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it.
        if (isChecked)
            etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Moves the cursor back to the end after the display change so that typing continues to
        // append.
        etNewPassword.setSelection(etNewPassword.length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is not opened while the captcha dialog is showing.
        if(!mCaptchaDialog.isShowing())
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    SoftInputUtils.openSoftInput(PswResetActivity.this);
                }
            }, 200);
    }
}
