/*
 * Collects and checks the phone number for the first step of password recovery. The field is
 * prefilled from the "phone" intent extra. Text and focus listeners keep the clear icon and the
 * Next button in sync. Next sends the trimmed number to PersonalBiz.validateMobile, and on success
 * opens PswResetActivity for a result, passing the number as "mobile". When that screen returns
 * result code 200, this screen finishes too, so both close together after a successful reset.
 */
package cn.com.fentara.magazine.module.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.utils.app.SoftInputUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.module.personal.PersonalBiz;

import org.json.JSONObject;

public class PswFindBackActivity extends Activity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private RelativeLayout rlResultTip;
    private TextView tvTip;
    private EditText etPhone;
    private Button btnNext;
    private ImageView ivClearAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psw_find_back);
        findViewById();
        addListener();

        String phone = getIntent().getStringExtra("phone");
        etPhone.setText(phone);
        // Puts the cursor after the prefilled number so that typing appends to it rather than
        // inserting at the start.
        etPhone.setSelection(phone.length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The soft keyboard is requested 200 ms after resume through a posted runnable, not opened
        // directly in onResume.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SoftInputUtils.openSoftInput(PswFindBackActivity.this);
            }
        }, 200);
    }

    private void findViewById() {
        rlResultTip = (RelativeLayout) findViewById(R.id.id_result_ll);
        tvTip = (TextView) findViewById(R.id.tv_result_tip);
        etPhone = (EditText) findViewById(R.id.et_input_account);
        btnNext = (Button) findViewById(R.id.btn_next_step);
        ivClearAccount = (ImageView) findViewById(R.id.iv_clear_account);
    }

    private void addListener() {
        findViewById(R.id.iv_app_back).setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivClearAccount.setOnClickListener(this);
        etPhone.addTextChangedListener(this);
        etPhone.setOnFocusChangeListener(this);
    }

    /**
     * The text is set before the animation starts so that the banner shows the new message; how
     * long it stays visible within the 3000 ms depends on ToastAnimation.
     */
    private void showToast(String tip) {
        tvTip.setText(tip);
        ToastAnimation mAnimation = new ToastAnimation();
        mAnimation.setDuration(3000);
        rlResultTip.startAnimation(mAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_app_back:
                finish();
                break;
            case R.id.iv_clear_account:
                etPhone.setText("");
                break;
            case R.id.btn_next_step:
                nextStep();
                break;
            default:
                break;
        }
    }

    private void nextStep() {
        // Disabling the button while the request is pending blocks duplicate validateMobile calls;
        // both callbacks enable it again.
        btnNext.setEnabled(false);
        // The length check in afterTextChanged counts untrimmed text, but the number sent here is
        // trimmed, so " 1234567890" passes the 11-character gate and is sent with 10 digits.
        final String account = etPhone.getText().toString().trim();
        PersonalBiz.validateMobile(account, new PersonalBiz.CallBack() {
            @Override
            public void onSuccess(int code, JSONObject jsonObject) {
                btnNext.setEnabled(true);
                Intent intent = new Intent(PswFindBackActivity.this, PswResetActivity.class);
                intent.putExtra("mobile", account);
                // Request code 1 is sent, but onActivityResult looks only at resultCode.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onFailure(String errorMsg) {
                btnNext.setEnabled(true);
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same expression runs in onFocusChange, so the clear icon updates whether the text
        // changes or focus moves: it is visible only while the field is focused and not empty.
        ivClearAccount.setVisibility(etPhone.hasFocus() && etPhone.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Next is enabled at exactly 11 characters: 10 leaves it disabled, 11 enables it, and 12
        // disables it again.
        btnNext.setEnabled(etPhone.length() == 11);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ivClearAccount.setVisibility(etPhone.hasFocus() && etPhone.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("PswFindBackActivity", "resultCode:" + resultCode);
        // 200 is the code PswResetActivity sets after a successful reset; any other code, such as
        // the cancel from its back button, leaves this screen open.
        switch (resultCode) {
            case 200:
                finish();
        }
    }
}
