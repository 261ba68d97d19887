/*
 * Logs a user in with a phone number and password, and adds an image captcha row that appears only
 * after a failed attempt returns error code 4. onClick calls AccountUtils.loginWithCaptcha when
 * that row is visible and AccountUtils.login when it is not, passing the captchaCookie stored by
 * captchaListener. Both calls report to mLoginResult. On success it sets result 100, requests two
 * coin awards and finishes; on failure it loads a new captcha and shows the message in an animated
 * banner. afterTextChanged and onFocusChange keep the clear icons, the show-password box and the
 * login button matched to the fields. A registration screen started for a result can return an
 * account and password, which are then logged in directly.
 */
package cn.com.fentara.magazine.module.passport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.utils.app.SoftInputUtils;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.module.personal.WebActivity;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.ToastUtil;

import com.imofan.android.basic.Mofang;

import org.json.JSONObject;

/**
 * description：登录
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener,
        TextWatcher, View.OnFocusChangeListener{
	private EditText etPhone;
    private ImageView ivClearPhone;

    private EditText etPassword;
    private EditText etCaptcha;
    private Button btnLogin;
    private RelativeLayout rlCaptcha;
    private ImageView ivCaptcha;
    private CheckBox cbPassword;
    /**
     * Agreement text; a tap opens the terms page in WebActivity.
     */
    private TextView tvPcProtocol;
    private RelativeLayout rlResultTip;
    private TextView tvTip;
    private ImageView ivClearCaptcha;
    private ImageView ivClearPsw;
    /**
     * Cookie from the latest captcha image; it is sent only when the captcha row is visible.
     */
    private String captchaCookie;

	//登录结果回调
	private AccountUtils.LoginResult mLoginResult = new AccountUtils.LoginResult(){
		@Override
		public void onSuccess(Account account) {
			Log.d("LoginActivity","onSuccess :"+account.getDisplayName());
			Mofang.onExtEvent(LoginActivity.this, 7216, "event", null, 0, null, null, null);
			// Result code 100 tells the calling activity that login succeeded; onActivityResult
			// expects the same code back from RegisterActivity.
			setResult(100);
			// The two award requests run independently, and each shows its own score tip only on
			// success. Their failures are ignored, and finish below does not wait for either one.
			PersonalBiz.addUserCoins(LoginActivity.this, "首次登录", "login", new PersonalBiz.CallBack() {
				@Override
				public void onSuccess(int score, JSONObject object) {
					ToastUtil.showScoreTip(LoginActivity.this,"首次登录! +10");
				}

				@Override
				public void onFailure(String message) {

				}
			});
			PersonalBiz.addUserCoins(LoginActivity.this, "绑定手机", "bindphone", new PersonalBiz.CallBack() {
				@Override
				public void onSuccess(int score, JSONObject object) {
					ToastUtil.showScoreTip(LoginActivity.this,"绑定手机! +50");
				}

				@Override
				public void onFailure(String message) {

				}
			});
			ToastUtils.show(LoginActivity.this,"登录成功",Toast.LENGTH_SHORT);
			finish();
		}

		@Override
		public void onFailure(final int errorCode, final String errorMessage) {
			Log.d("LoginActivity","onFailure");
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					// Code 4 is the only failure that reveals the captcha row. Nothing here hides
					// it again, so later attempts go through loginWithCaptcha and the button also
					// needs 5 captcha characters.
					if(errorCode == 4){
						rlCaptcha.setVisibility(View.VISIBLE);
						// Only the captcha length is checked here; the phone and password rules
						// apply again on the next text change.
						btnLogin.setEnabled(etCaptcha.length() == 5);
					}
					// A new captcha is requested after every failure, even while the row is still
					// hidden, so the cookie stays current.
					PersonalBiz.getImageCaptcha(captchaListener);
					showToast(errorMessage);
                    Log.e("LoginActivity","onFailure errorCode->"+errorCode+",errorMessage->"+errorMessage);
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		findViewById();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MoFangUtil.onResume(this,"登录页");
		// Opens the soft keyboard 200 ms after each resume, including when returning from other
		// screens.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SoftInputUtils.openSoftInput(LoginActivity.this);
			}
		},200);
	}

	/**
	 * 获取控件
	 */
	private void findViewById() {
		etPhone = (EditText) findViewById(R.id.et_phone);
        ivClearPhone = (ImageView) findViewById(R.id.iv_clear_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        etCaptcha = (EditText) findViewById(R.id.et_captcha);
        btnLogin = (Button) findViewById(R.id.btn_login);
        rlCaptcha = (RelativeLayout) findViewById(R.id.rl_input_captcha);
        ivCaptcha = (ImageView) findViewById(R.id.iv_captcha);
        cbPassword = (CheckBox) findViewById(R.id.cb_password);
        tvPcProtocol = (TextView) findViewById(R.id.tv_pc_protocol);
        rlResultTip = (RelativeLayout) findViewById(R.id.id_result_ll);
        tvTip = (TextView) findViewById(R.id.tv_result_tip);
        ivClearCaptcha = (ImageView) findViewById(R.id.iv_clear_captcha);
        ivClearPsw = (ImageView) findViewById(R.id.iv_clear_password);
        SpannableString spanString = new SpannableString("我同意\"星河科技服务条款及使用协议\"");
        spanString.setSpan(new ForegroundColorSpan(0xffcccccc), 0, 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPcProtocol.setText(spanString);
    }

	/**
	 * 添加监听
	 */
	private void addListener() {
		ivClearPhone.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		ivCaptcha.setOnClickListener(this);
		findViewById(R.id.app_back).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener( this);
		findViewById(R.id.tv_forget_password).setOnClickListener( this);
		etPhone.addTextChangedListener(this);
		etPhone.setOnFocusChangeListener(this);
		etPassword.addTextChangedListener(this);
		etPassword.setOnFocusChangeListener(this);
		etCaptcha.addTextChangedListener(this);
		etCaptcha.setOnFocusChangeListener(this);
		tvPcProtocol.setOnClickListener(this);
		ivClearCaptcha.setOnClickListener(this);
		ivClearPsw.setOnClickListener(this);
		cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					etPassword.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				} else {
					etPassword.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				}
				// Moves the caret back to the end after the masking changes.
				etPassword.setSelection(etPassword.length());
			}
		});
    }

    /**
     * 显示提示框
     */
    private void showToast(String tip){
        tvTip.setText(tip);
        ToastAnimation mAnimation = new ToastAnimation();
        mAnimation.setDuration(3000);
        rlResultTip.startAnimation(mAnimation);
    }



	/**
	 * 点击事件监听
	 * @param v 被点击的控件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_back:
				finish();
				break;
            case R.id.iv_clear_password:
                etPassword.setText("");
                break;
            case R.id.iv_captcha://重新获取验证码
                PersonalBiz.getImageCaptcha(captchaListener);
                break;
            case R.id.iv_clear_captcha:
                etCaptcha.setText("");
                break;
			case R.id.tv_register:
				Mofang.onExtEvent(this, 7217, "event", null, 0, null, null, null);
				// Request code 7 is not checked in onActivityResult, which looks only at the
				// result code and the data.
				startActivityForResult(new Intent(this,RegisterActivity.class),7);
				break;
            case R.id.iv_clear_phone:
                etPhone.setText("");
                break;
            case R.id.tv_pc_protocol:
                Intent webIntent = new Intent(this, WebActivity.class);
                webIntent.putExtra("url" ,URLConfig.PCONLINE_SERVICE);
                webIntent.putExtra("title" ,"星河科技服务条款");
                webIntent.putExtra("pageName" ,"用户协议页");
                startActivity(webIntent);
                break;
            case R.id.btn_login://登录请求
                // All three fields are trimmed before sending; the captcha is read even when it
                // will not be used.
                String account = etPhone.getText().toString().trim();
                String passWord = etPassword.getText().toString().trim();
                String captcha = etCaptcha.getText().toString().trim();
                // The visibility of the captcha row alone decides which login call is made, so a
                // captcha is sent only after code 4 has revealed the row.
                if(rlCaptcha.getVisibility() == View.VISIBLE){//需要验证码
                    AccountUtils.loginWithCaptcha(LoginActivity.this,account,passWord,captcha,captchaCookie,mLoginResult);
                }else{//不需要验证码
                    AccountUtils.login(LoginActivity.this,account,passWord,mLoginResult);
                }
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(this,PswFindBackActivity.class);
                // Passes the untrimmed phone text on so the recovery screen can use it.
                intent.putExtra("phone",etPhone.getText().toString());
                startActivity(intent);
                break;
			default:
				break;
		}
	}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each icon is visible only when its field has focus and is not empty; otherwise it is
        // INVISIBLE and keeps its layout space.
        ivClearPhone.setVisibility(etPhone.hasFocus() ? etPhone.length() > 0 ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
        cbPassword.setVisibility(etPassword.hasFocus() ? etPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
        ivClearPsw.setVisibility(etPassword.hasFocus() ? etPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
        ivClearCaptcha.setVisibility(etCaptcha.hasFocus() && etCaptcha.length() > 0 ? View.VISIBLE : View.INVISIBLE);

        // The phone must be exactly 11 characters and the password at least 7, plus exactly 5
        // captcha characters while the row is shown. For example, 11 + 7 with the row hidden
        // enables the button. Only text changes update the button; focus changes do not.
        if(rlCaptcha.getVisibility() == View.VISIBLE){
            btnLogin.setEnabled(etPhone.length() == 11 && etPassword.length() > 6 && etCaptcha.length() == 5);
        }else{
            btnLogin.setEnabled(etPhone.length() == 11 && etPassword.length() > 6 );
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Uses the hasFocus argument rather than querying the views, and updates only the icons of
        // the field whose focus changed.
        switch (v.getId()){
            case R.id.et_phone:
                ivClearPhone.setVisibility(hasFocus ? etPhone.length() > 0 ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
                break;
            case R.id.et_password:
                cbPassword.setVisibility(hasFocus ? etPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
                ivClearPsw.setVisibility(hasFocus && etPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.et_captcha:
                ivClearCaptcha.setVisibility(hasFocus && etCaptcha.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                break;
        }
    }


    private PersonalBiz.LoadCaptchaListener captchaListener = new PersonalBiz.LoadCaptchaListener(){

        @Override
        public void onSuccess(final String captchaCookies, final Bitmap bitmap) {
            // The cookie is stored before the image is shown, so it pairs with the bitmap that is
            // about to appear.
            captchaCookie = captchaCookies;
            Log.e("LoginActivity","captchaCookie received");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivCaptcha.setImageBitmap(bitmap);
                }
            });
        }

        @Override
        public void onFailure() {
            // The failure toast is posted to the UI thread, and the previous image and cookie are
            // left unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(LoginActivity.this,"获取验证码失败",Toast.LENGTH_SHORT);
                }
            });
        }
    };

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("LoginActivity", "resultCode:" + resultCode);
		// Any result of 100 with data starts a login using the "account" and "password" extras;
		// success then goes through mLoginResult as usual.
		if(resultCode == 100 && data != null){
			String account = data.getStringExtra("account");
			String password = data.getStringExtra("password");
			AccountUtils.login(LoginActivity.this,account,password,mLoginResult);
		}
	}
}
