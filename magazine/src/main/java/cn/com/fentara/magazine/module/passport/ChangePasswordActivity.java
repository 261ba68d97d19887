/*
 * Lets a logged-in user change their password after entering an image captcha. onCreate binds the
 * views, wires the listeners, and then has init request the first captcha and set the Finish
 * button's starting state. The captcha listener stores the cookie that arrives with each image in
 * mCaptchaCookie. changePassword later sends that cookie in the Cookie header next to the session
 * id, so each submit uses the most recently loaded captcha. Every text or focus change goes
 * through setWidgetVisitable, which keeps the clear icons, the show-password boxes and the Finish
 * button matched to the fields. On success the account is logged out and the login screen opened;
 * any other response loads a new captcha and shows the message in an animated banner.
 */
package cn.com.fentara.magazine.module.passport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.MoFangUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：修改密码界面
 * 
 */
public class ChangePasswordActivity extends Activity implements
		View.OnClickListener, TextWatcher,
		CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

	private EditText etOriginPassword;
	private EditText etNewPassword;
	private EditText etCaptcha;
	private Button btnFinish;
	private ImageView ivCaptcha;
	private ImageView ivClearOriginPsw;
	private ImageView ivClearNewPsw;
	private ImageView ivClearCaptcha;
	/**
	 * Cookie string from the latest captcha load. It is replaced each time a new image arrives, so
	 * the captcha text typed must match the image currently shown.
	 */
	private String mCaptchaCookie;
	private CheckBox cbOriginPassword;
	private CheckBox cbNewPassword;
	private TextView tvAccount;

	/**
	 * Banner that holds tvTip; showToast animates it instead of using a system toast for server
	 * messages.
	 */
	private RelativeLayout rlResultTip;
	private TextView tvTip;

	/**
	 * oncreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		// Views must be bound before addListener and init, because both read these fields.
		findViewById();
		addListener();
		init();
	}

	/**
	 * 获取控件
	 */
	private void findViewById() {
		rlResultTip = (RelativeLayout) findViewById(R.id.id_result_ll);
		tvTip = (TextView) findViewById(R.id.tv_result_tip);
		tvAccount = (TextView) findViewById(R.id.tv_account);
		etOriginPassword = (EditText) findViewById(R.id.et_input_password);
		etNewPassword = (EditText) findViewById(R.id.et_input_password_new);
		etCaptcha = (EditText) findViewById(R.id.et_captcha);
		btnFinish = (Button) findViewById(R.id.btn_finish);
		ivCaptcha = (ImageView) findViewById(R.id.iv_captcha);
		ivClearOriginPsw = (ImageView) findViewById(R.id.iv_clear_password);
		ivClearNewPsw = (ImageView) findViewById(R.id.iv_clear_password_new);
		ivClearCaptcha = (ImageView) findViewById(R.id.iv_clear_captcha);
		cbOriginPassword = (CheckBox) findViewById(R.id.cb_password_visitable);
		cbNewPassword = (CheckBox) findViewById(R.id.cb_password_new_visitable);
	}

	/**
	 * 添加监听
	 */
	private void addListener() {
		ivCaptcha.setOnClickListener(this);
		ivClearOriginPsw.setOnClickListener(this);
		ivClearNewPsw.setOnClickListener(this);
		ivClearCaptcha.setOnClickListener(this);
		btnFinish.setOnClickListener(this);
		findViewById(R.id.iv_app_back).setOnClickListener(this);
		etOriginPassword.addTextChangedListener(this);
		etOriginPassword.setOnFocusChangeListener(this);
		etNewPassword.addTextChangedListener(this);
		etNewPassword.setOnFocusChangeListener(this);
		etCaptcha.addTextChangedListener(this);
		etCaptcha.setOnFocusChangeListener(this);
		cbOriginPassword.setOnCheckedChangeListener(this);
		cbNewPassword.setOnCheckedChangeListener(this);
	}

	/**
	 * 初始化
	 */
	private void init() {
		// The captcha loads asynchronously, and its image and cookie arrive later through
		// mLoadCaptchaListener.
		PersonalBiz.getImageCaptcha(mLoadCaptchaListener);
		// Same rule as in setWidgetVisitable, checked here because no text change has fired yet.
		// The captcha needs exactly 5 characters and each password at least 8; for example, a
		// 7-character new password keeps the button disabled.
		btnFinish.setEnabled(etCaptcha.length() == 5 && etNewPassword.length() > 7 && etOriginPassword.length() > 7);
		tvAccount.setText(AccountUtils.getLoginAccount(this).getUsername());
	}

	/**
	 * Reads the three fields, trimmed, and posts them as form fields. The single new-password
	 * field fills both newPassword and newPasswordConfirm, so the confirmation always matches.
	 */
	private void changePassword() {
		String captcha = etCaptcha.getText().toString().trim();
		String originPassword = etOriginPassword.getText().toString().trim();
		String newPassword = etNewPassword.getText().toString().trim();
		Map<String, String> header = new HashMap<>();
		// Joins the session cookie and the captcha cookie with ';' into one header, in the form
		// "name=sessionId;captchaCookie".
		header.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + AccountUtils.getSessionId(this) + ";" + mCaptchaCookie);
		Map<String, String> body = new HashMap<>();
		body.put("captcha", captcha);
		body.put("password", originPassword);
		body.put("newPassword", newPassword);
		body.put("newPasswordConfirm", newPassword);
		HttpManager.getInstance().asyncRequest(URLConfig.CHANGE_PASSWORD,new HttpCallBack(){
			@Override
			public void onResponse(Object loader, HttpManager.PCResponse response) {
				super.onResponse(loader, response);
				try
				{
					JSONObject jsonObject = new JSONObject(response.getResponse());
					// optInt returns 0 when "status" is missing or not numeric, so only an
					// explicit nonzero status takes the failure branch.
					int status = jsonObject.optInt("status");
					String desc = jsonObject.optString("desc");
					if(status == 0){
						// Logging out before opening LoginActivity makes the user sign in again
						// with the new password; finish takes this screen off the back stack.
						AccountUtils.loginOut(ChangePasswordActivity.this);
						startActivity(new Intent(ChangePasswordActivity.this,LoginActivity.class));
						ToastUtils.show(ChangePasswordActivity.this,"修改密码成功!请重新登录",Toast.LENGTH_SHORT);
						finish();
					}
					else {
						//修改失败
						PersonalBiz.getImageCaptcha(mLoadCaptchaListener);
						showToast(desc);
					}
				}
				catch (JSONException e){
					// A body that cannot be parsed is printed, a new captcha image is requested
					// and a failure message is shown.
					e.printStackTrace();
					PersonalBiz.getImageCaptcha(mLoadCaptchaListener);
					showToast("修改密码失败");
				}
				// Runs after either branch, including the parse-error path.
				Log.e("ChangePasswordActivity", "onResponse-->" + response.getResponse());
			}

			@Override
			public void onFailure(int status,Exception e) {
				super.onFailure(status, e);
				// A transport failure shows only the exception message as a system toast and,
				// unlike a rejected response, loads no new captcha.
				ToastUtils.show(ChangePasswordActivity.this,e.getMessage(),Toast.LENGTH_SHORT);
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST,"",header,body);
	}

	/**
	 * 点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_app_back:
				finish();
				break;
			case R.id.iv_clear_password:
				etOriginPassword.setText("");
				break;
			case R.id.iv_clear_password_new:
				etNewPassword.setText("");
				break;
			case R.id.iv_captcha://重新获取验证码
				PersonalBiz.getImageCaptcha(mLoadCaptchaListener);
				break;
			case R.id.iv_clear_captcha:
				etCaptcha.setText("");
				break;
			// The button is enabled only while setWidgetVisitable's length rule holds, so
			// changePassword does not recheck lengths.
			case R.id.btn_finish:
				changePassword();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A checked box shows plain text and an unchecked box masks it; each box is matched to its
		// field by view id.
		switch (buttonView.getId()) {
			case R.id.cb_password_visitable:
				if (isChecked) {
					etOriginPassword.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					etOriginPassword.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
				// Moves the caret back to the end after the transformation method is swapped.
				etOriginPassword.setSelection(etOriginPassword.length());
				break;
			case R.id.cb_password_new_visitable:
				if (isChecked) {
					etNewPassword.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					etNewPassword.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
				etNewPassword.setSelection(etNewPassword.length());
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
		// Runs after an edit to any of the three fields, since all of them register this watcher.
		setWidgetVisitable();
	}

	/**
	 * 输入框焦点改变
	 * @param v
	 * @param hasFocus
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus changes also refresh the widgets, because the icons depend on which field has
		// focus.
		setWidgetVisitable();
	}

	/**
	 * 根据焦点和输入内容刷新清除按钮、明文切换框和完成按钮的状态
	 */
	private void setWidgetVisitable() {
		// An icon is visible only when its field has focus and is not empty. For example, a field
		// holding "abc" without focus gets INVISIBLE, which keeps its layout space.
		ivClearOriginPsw.setVisibility(etOriginPassword.hasFocus()
			? etOriginPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
		cbOriginPassword.setVisibility(etOriginPassword.hasFocus()
			? etOriginPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
		ivClearNewPsw.setVisibility(etNewPassword.hasFocus()
			? etNewPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
		cbNewPassword.setVisibility(etNewPassword.hasFocus()
			? etNewPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
		ivClearCaptcha.setVisibility(etCaptcha.hasFocus() && etCaptcha.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		// Finish needs both passwords longer than 7 characters and a captcha of exactly 5.
		btnFinish.setEnabled(etNewPassword.length() > 7 && etOriginPassword.length() > 7 && etCaptcha.length() == 5);
	}

	/**
	 * 回掉获取验证码
	 */
	private PersonalBiz.LoadCaptchaListener mLoadCaptchaListener = new PersonalBiz.LoadCaptchaListener(){

		@Override
		public void onSuccess(final String captchaCookie, final Bitmap bitmap) {
			// The cookie is stored on the callback's thread, and only the bitmap update is posted
			// to the UI thread.
			mCaptchaCookie = captchaCookie;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ivCaptcha.setImageBitmap(bitmap);
				}
			});
		}

		// On failure the previous image and cookie stay in place.
		@Override
		public void onFailure() {
		}
	};
	/**
	 * 显示提示框
	 */
	private void showToast(String tip){
		tvTip.setText(tip);
		// Each call sets the text and starts a new 3000 ms animation on the banner, which replaces
		// any animation still running there.
		ToastAnimation mAnimation = new ToastAnimation();
        mAnimation.setDuration(3000);
        rlResultTip.startAnimation(mAnimation);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen to MoFangUtil under its page title each time it resumes.
		MoFangUtil.onResume(this,"修改密码");
	}
}
