/*
 * Drives phone-number sign-up. Three text watchers keep flags for a valid number, a six-character
 * SMS code and a password of at least six characters, and the register button is enabled only
 * while all three hold. Requesting a code first checks the number with the server. It then shows a
 * picture-captcha dialog, and solving that triggers the SMS request through RegisterService and
 * starts a once-a-second countdown on the shared handler. Registration posts the form through
 * RegisterService and, on status 0, returns the phone and password to the caller with result code
 * 100 before finishing.
 */
package cn.com.fentara.magazine.module.passport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.SoftInputUtils;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.personal.WebActivity;
import cn.com.fentara.magazine.ui.widget.CaptchaDialog;
import cn.com.fentara.magazine.ui.widget.TopNotifyView;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.TextUtils;

import com.imofan.android.basic.Mofang;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    private EditText etPhone, etCaptcha, etPassword;
    private Button btnRegister;
    private TextView tvGetCaptcha, tvPCService;
    private ImageView ivClearPhone, ivClearPassword, ivClearCaptcha;
    private CheckBox cbPCService, cbPassword;
    private View rootView;
    private TopNotifyView mNotifyView;

    /**
     * These three flags start false and are recomputed by the text watchers after each edit. They
     * are combined with AND to decide whether btnRegister is enabled.
     */
    private boolean isMobileNum; //手机号格式正确
    private boolean isCaptcha; //短信验证码已输入
    private boolean isPassword; //密码已输入
    private boolean isSend; //是否已发送验证码

    private int lastLen;
    /**
     * Seconds left on the resend countdown. counter decrements it before each display, so the
     * first label shown is 60s, and it is reset to 61 when the count ends.
     */
    private int timeOut = 61;
    /**
     * Created once in findViewById and reused for every code request; its success callback is the
     * only path to getCaptcha in this class.
     */
    private CaptchaDialog mCaptchaDialog;

    /**
     * Applies countdown updates to the captcha button: message 0 writes the remaining seconds, and
     * message 1 re-enables it for another request. counter is posted on this same handler, so
     * clearing it in onDestroy stops both the runnable and its messages.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {

            switch (message.what)
            {
                case 0:
                    tvGetCaptcha.setText(timeOut + "s");
                    Log.e("RegisterActivity", "timeOut=" + timeOut);
                    break;

                case 1:
                    tvGetCaptcha.setEnabled(true);
                    tvGetCaptcha.setText("重新获取");
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Order matters: views must be inflated before they are looked up, and setListener and
        // init use the fields that findViewById fills.
        loadViewLayout();
        findViewById();
        setListener();
        init();

    }

    private void loadViewLayout()
    {
        setContentView(R.layout.activity_register);
    }

    private void findViewById()
    {
        etPhone = (EditText) findViewById(R.id.et_input_account);
        etCaptcha = (EditText) findViewById(R.id.et_input_captcha);
        etPassword = (EditText) findViewById(R.id.et_input_password);
        btnRegister = (Button) findViewById(R.id.btn_register);
        tvGetCaptcha = (TextView) findViewById(R.id.btn_captcha);
        tvPCService = (TextView) findViewById(R.id.tv_agree_pcservice);
        cbPCService = (CheckBox) findViewById(R.id.cb_agree_pcservice);

        ivClearPhone = (ImageView) findViewById(R.id.iv_clear_account);
        ivClearPassword = (ImageView) findViewById(R.id.iv_clear_password);
        ivClearCaptcha = (ImageView) findViewById(R.id.iv_clear_captcha);
        cbPassword = (CheckBox) findViewById(R.id.cb_password_visitable);

        rootView = findViewById(R.id.root_view);
        mNotifyView = (TopNotifyView) findViewById(R.id.tv_notify);
        // The dialog is built here so that setListener can attach its result listener afterwards.
        mCaptchaDialog = new CaptchaDialog(this);
    }

    private void setListener()
    {
        findViewById(R.id.iv_app_back).setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvGetCaptcha.setOnClickListener(this);
        ivClearPhone.setOnClickListener(this);
        ivClearPassword.setOnClickListener(this);
        ivClearCaptcha.setOnClickListener(this);

        // Watchers maintain the enable flags, while the focus listeners handle the clear icons and
        // the checks run when a field loses focus.
        etPhone.addTextChangedListener(phoneTextWatcher);
        etPassword.addTextChangedListener(pswTextWatcher);
        etCaptcha.addTextChangedListener(captchaWatcher);

        etPhone.setOnFocusChangeListener(phoneFocusListen);
        etCaptcha.setOnFocusChangeListener(captchaFocusListen);
        etPassword.setOnFocusChangeListener(pswFocusListen);

        tvPCService.setOnClickListener(this);
        cbPassword.setOnCheckedChangeListener(this);
        mCaptchaDialog.setOnResultListener(new CaptchaDialog.OnResultListener()
        {
            @Override
            public void onCheckRight(String cookie)
            { //图形验证码验证正确后获取短信验证码
                // A solved picture captcha is what triggers the SMS request; the request itself
                // reads only the phone field.
                getCaptcha();
            }
        });
    }

    private void init()
    {

        setText();
        // Collapses the notice view to zero height at start, so it takes no space before any
        // message.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNotifyView.getLayoutParams();
        lp.height = 0;
        mNotifyView.setLayoutParams(lp);
    }

    /**
     * 设置文字
     */
    private void setText()
    {
        SpannableString ss = new SpannableString("我同意“太平洋网络服务条款及使用协议”");
        ss.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPCService.setText(ss);
    }

    @Override
    public void onClick(final View view)
    {
        switch (view.getId())
        {

            case R.id.iv_app_back: //返回
                onBackPressed();
                break;
            case R.id.iv_clear_password: //清除密码
                etPassword.setText("");
                break;
            case R.id.iv_clear_captcha: //清除验证码
                etCaptcha.setText("");
                break;
            case R.id.iv_clear_account: //清除用户名
                etPhone.setText("");
                break;
            case R.id.btn_captcha: //获取验证码
            {
                // Disabled at once to block repeat taps while the number check is in flight; every
                // path below turns it back on.
                tvGetCaptcha.setEnabled(false);

                if (!NetworkUtils.isNetworkAvailable(this))
                {
                    mNotifyView.show("网络异常");
                    tvGetCaptcha.setEnabled(true);
                } else
                {
                    // Checks the typed number with the server before any code is sent.
                    String url = URLConfig.VALIDATE_MOBILE + "?mobile=" + etPhone.getText().toString();

                    HttpManager.getInstance()
                            .asyncRequest(url, new HttpCallBack()
                            {
                                @Override
                                public void onResponse(Object object, HttpManager.PCResponse response)
                                {
                                    super.onResponse(object, response);
                                    // Re-enabled before parsing, so a bad body does not leave it
                                    // stuck; getCaptcha disables it again once the SMS is sent.
                                    tvGetCaptcha.setEnabled(true);
                                    try
                                    {
                                        JSONObject jo = new JSONObject(response.getResponse());
                                        int status = jo.optInt("status");
                                        String desc = jo.optString("desc"); //获取提示
                                        // Status 0 means the number passed, and the picture
                                        // captcha must then be solved before getCaptcha runs; any
                                        // other status shows the server's desc text.
                                        if (status == 0)
                                        {
                                            mCaptchaDialog.show();
                                        } else
                                        {
                                            mNotifyView.show(desc);
                                        }
                                    } catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int code, Exception e)
                                {
                                    super.onFailure(code, e);
                                    tvGetCaptcha.setEnabled(true);
                                    // Unlike the check that runs when the phone field loses focus,
                                    // a failure here is reported to the user.
                                    mNotifyView.show("网络异常");
                                }
                            }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);

                }
                break;
            }
            case R.id.tv_agree_pcservice: //太平洋网络服务条款及使用协议
            {
                jumpToPcService();
                break;
            }
            case R.id.btn_register: //点击注册按钮
            {
                register();
                break;
            }
            default:
                break;
        }

    }

    /**
     * 跳转到太平洋网络服务条款及使用协议
     */
    private void jumpToPcService()
    {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "太平洋网络服务条款");
        intent.putExtra("url", URLConfig.PCONLINE_SERVICE);
        startActivity(intent);
    }

    /**
     * 用户注册
     */
    private void register()
    {
        // Registration is refused until the terms box is ticked, even while the button is enabled.
        if (!cbPCService.isChecked())
        {
            mNotifyView.show("请先勾选我同意太平洋服务条款及使用协议");
        } else
        {

            final String phone = etPhone.getText().toString();
            final String password = etPassword.getText().toString();
            String captcha = etCaptcha.getText().toString();

            // An empty name is passed; registerByPhone sends the mobile number as username.
            String userName = "";

            RegisterService.registerByPhone(phone, captcha, userName, password, new RegisterService.RegisterListener()
            {
                @Override
                public void onSuccess(JSONObject jo)
                {
                    // registerByPhone hands over any reply that parses, so success is decided here
                    // by status 0.
                    int status = jo.optInt("status");
                    String desc = jo.optString("desc");
                    if (status == 0)
                    {
                        //注册成功
                        Mofang.onExtEvent(RegisterActivity.this, 7218, "event", null, 0, null, null, null);
                        Intent intent = new Intent();
                        intent.putExtra("account", phone);
                        intent.putExtra("password", password);
                        // Result code 100 with account and password extras returns the new
                        // credentials to whoever started this screen for a result; nothing is set
                        // on failure.
                        setResult(100, intent);
                        ToastUtils.show(RegisterActivity.this, "注册成功并自动登录", Toast.LENGTH_SHORT);
                        finish();
                    } else
                    {
                        mNotifyView.show(desc);
                    }
                }

                @Override
                public void onFailure(int code, String message)
                {
                    // Network and parse failures arrive here with the message chosen by
                    // RegisterService.
                    ToastUtils.show(RegisterActivity.this, message, Toast.LENGTH_SHORT);
                }

            });
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MoFangUtil.onResume(this, "手机注册");
        // The keyboard is opened on every resume unless the captcha dialog is up, so it does not
        // pop over the dialog.
        if (!mCaptchaDialog.isShowing())
        {
            SoftInputUtils.openSoftInput(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Drops pending countdown messages and the posted counter runnable; without this the
        // countdown would keep rescheduling itself every second after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 输入手机号
     */
    private View.OnFocusChangeListener phoneFocusListen = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (!hasFocus)
            { //失去焦点
                // When the field loses focus the number goes to the same check the code button
                // uses. Only a rejection (non-zero status) is shown, and a network failure shows
                // nothing.
                ivClearPhone.setVisibility(View.GONE);

                String url = URLConfig.VALIDATE_MOBILE + "?mobile=" + etPhone.getText().toString();

                HttpManager.getInstance()
                        .asyncRequest(url, new HttpCallBack()
                        {
                            @Override
                            public void onResponse(Object object, HttpManager.PCResponse response)
                            {
                                super.onResponse(object, response);
                                try
                                {
                                    JSONObject jo = new JSONObject(response.getResponse());
                                    int status = jo.optInt("status");
                                    String desc = jo.optString("desc"); //获取提示
                                    if (status != 0)
                                    { //手机号非法

                                        mNotifyView.show(desc);

                                    }
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int code, Exception e)
                            {
                                super.onFailure(code, e);

                            }
                        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);
            } else
            { //获取焦点
                ivClearPhone.setVisibility(etPhone.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * 输入验证码
     */
    private View.OnFocusChangeListener captchaFocusListen = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (!hasFocus)
            { //失去焦点
                // isCaptcha is true only at exactly six characters, so five typed digits give this
                // warning when focus leaves, while an empty field stays silent.
                if (!isCaptcha && etCaptcha.length() > 0)
                { //验证码格式错误
                    mNotifyView.show("验证码错误，请输入正确的验证码");
                }
                ivClearCaptcha.setVisibility(View.GONE);
            } else
            { //获取焦点
                ivClearCaptcha.setVisibility(etCaptcha.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * 输入密码
     */
    private View.OnFocusChangeListener pswFocusListen = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (!hasFocus)
            { //失去焦点
                // isPassword needs six or more characters, so a five-character password warns when
                // focus leaves and an empty one does not.
                if (!isPassword && etPassword.length() > 0)
                { //密码格式错误
                    mNotifyView.show("密码格式错误，请重新输入密码");
                }
                ivClearPassword.setVisibility(View.GONE);
                // The show-password toggle is hidden together with the clear icon whenever the
                // field does not have focus.
                cbPassword.setVisibility(View.GONE);
            } else
            { //获取焦点
                ivClearPassword.setVisibility(etPassword.getText().length() > 0 ? View.VISIBLE : View.GONE);
                cbPassword.setVisibility(etPassword.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    };
    /**
     * 输入手机号的变化，校验是否显示清除图标
     */
    private TextWatcher phoneTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // TextUtils is the app's own helper from its utils package, not
            // android.text.TextUtils.
            isMobileNum = TextUtils.isMobileNumber(editable.toString()); //判断是否为正确手机号
            // Empty text uses INVISIBLE, which keeps the icon's layout space, while the focus
            // listeners hide it with GONE.
            ivClearPhone.setVisibility(editable.length() == 0 ? View.INVISIBLE : View.VISIBLE); //控制清除按钮
            // Each watcher updates only its own flag and then re-evaluates all three, so the
            // button follows the latest state of every field.
            btnRegister.setEnabled(isMobileNum && isPassword && isCaptcha); //控制注册按钮

        }
    };

    /**
     * 输入验证码后的变化
     */
    private TextWatcher captchaWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            ivClearCaptcha.setVisibility(editable.length() == 0 ? View.INVISIBLE : View.VISIBLE); //控制清除按钮
            // Exactly six characters count as entered: both "12345" and "1234567" keep the
            // register button off.
            isCaptcha = etCaptcha.getText().length() == 6;
            btnRegister.setEnabled(isMobileNum && isPassword && isCaptcha); //控制注册按钮
        }
    };

    /**
     * 输入密码的变化，校验是否显示清除图标
     */
    private TextWatcher pswTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // A length above 5 means at least six characters: "12345" gives false and "123456"
            // gives true.
            isPassword = etPassword.getText().length() > 5 ? true : false;
            ivClearPassword.setVisibility(editable.length() == 0 ? View.INVISIBLE : View.VISIBLE); //控制清除按钮
            cbPassword.setVisibility(editable.length() == 0 ? View.INVISIBLE : View.VISIBLE); //控制显示密码按钮
            btnRegister.setEnabled(isMobileNum && isPassword && isCaptcha); //控制注册按钮
        }
    };

    /**
     * 验证码倒计时
     */
    private Runnable counter = new Runnable()
    {
        @Override
        public void run()
        {
            // The runnable runs once at once when posted, then every 1000 ms. Starting from 61,
            // the first run shows 60s and the run at 2 shows 1s. The next run, about 60 seconds
            // after the first, finds 1, resets the count to 61 and re-enables the button.
            if (timeOut > 1)
            {
                timeOut--;
                mHandler.sendEmptyMessage(0);
                mHandler.postDelayed(counter, 1000);
            } else
            {
                timeOut = 61;
                isSend = false;
                mHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * 获取短信验证码接口
     */
    private void getCaptcha()
    {
        String phone = etPhone.getText().toString();
        Log.e("RegisterActivity", "phone->" + phone);

        RegisterService.getPhoneCaptcha(phone, new RegisterService.RegisterListener()
        {
            @Override
            public void onSuccess(JSONObject jo)
            {
                // Disabled again because the number check re-enabled it; the counter's final
                // message 1 is what turns it back on.
                tvGetCaptcha.setEnabled(false);
                isSend = true;
                // post rather than postDelayed makes the first tick immediate.
                mHandler.post(counter);
                mNotifyView.show("验证码已发送，请留意短信");
            }

            @Override
            public void onFailure(int code, String content)
            {
                // On failure the button is freed right away, so the user can retry without waiting
                // for a countdown.
                tvGetCaptcha.setEnabled(true);
                mNotifyView.show(content);
                Log.e("RegisterActivity", "code->" + code + ",content->" + content);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches that no child consumed reach the activity. On a press the root becomes
        // focusable, so it can take focus away from the inputs, and the keyboard is closed.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);
            SoftInputUtils.closedSoftInput(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        // Checked shows the password as plain text; unchecked masks it.
        if (b)
        {
            etPassword.setTransformationMethod
                    (HideReturnsTransformationMethod.getInstance());
        } else
        {
            etPassword.setTransformationMethod
                    (PasswordTransformationMethod.getInstance());
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end.
        // The cast holds because an EditText's text is an Editable, which is Spannable.
        CharSequence text = etPassword.getText();
        if (text != null)
        {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
}
