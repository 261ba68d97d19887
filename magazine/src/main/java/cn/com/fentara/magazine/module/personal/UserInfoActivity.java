/*
 * Collects a name, phone, address and postcode to claim the gift whose id comes from the launching
 * intent. The fields start with the values saved from the last successful claim, and the commit
 * button is enabled only while all four are non-empty, checked again after every edit. Commit
 * posts the trimmed fields with the session cookie. On errorCode 200 it saves the fields, stores
 * the coin balance from the response on the account and closes. onCreate reads the intent and
 * finds the views before adding listeners, because addListener uses btnCommit.
 */
package cn.com.fentara.magazine.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Account;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends Activity implements View.OnClickListener, TextWatcher {

    private EditText etName;

    private EditText etAddress;

    private EditText etPhone;

    private EditText etPostcode;

    private Button btnCommit;

    /**
     * Taken from the "giftId" extra and sent unchanged in the request body, so it is null when the
     * extra is absent.
     */
    private String giftId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        getIntentData();

        initViews();

        addListener();

        //MoFang统计：收货地址填写
        Mofang.onExtEvent(UserInfoActivity.this,7188,"page",null,0, null, null, null);
    }

    private void getIntentData() {
        Intent i = getIntent();

        giftId = i.getStringExtra("giftId");
    }

    private void initViews() {
        etName = (EditText)findViewById(R.id.et_user_name);
        etPhone = (EditText)findViewById(R.id.et_user_phone);
        etAddress = (EditText)findViewById(R.id.et_user_address);
        etPostcode = (EditText)findViewById(R.id.et_user_postcode);
        btnCommit = (Button)findViewById(R.id.btn_commit);

        etName.setText(PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME, "user_name", ""));
        etPhone.setText(PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME, "user_phone", ""));
        etAddress.setText(PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME, "user_address", ""));
        etPostcode.setText(PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME, "user_postcode", ""));
        // The text watchers are added only after these setText calls, so the starting button state
        // has to be set here.
        btnCommit.setEnabled(etName.length() > 0 && etPhone.length() > 0 && etAddress.length() > 0 && etPostcode.length() > 0);
    }

    private void addListener() {
        findViewById(R.id.app_back).setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        etName.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etAddress.addTextChangedListener(this);
        etPostcode.addTextChangedListener(this);
    }

    /**
     * Sends one claim with the current field values. The trimmed values are captured as finals so
     * the callback can save exactly what was sent.
     */
    private void commit() {
        final Account account = AccountUtils.getLoginAccount(this);

        final String name = etName.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();
        final String address = etAddress.getText().toString().trim();
        final String postcode = etPostcode.getText().toString().trim();

        Map<String, String> header = new HashMap<>();
        header.put("Cookie", URLConfig.COMMON_SESSION_ID + "=" + account.getSessionId());

        Map<String, String> body = new HashMap<>();
        body.put("realName", name);
        body.put("phone", phone);
        body.put("address", address);
        body.put("postNo", postcode);
        // "mag" and "exchangeNum" are fixed, so each submission claims one unit of the gift.
        body.put("mag", "pchouse");
        body.put("giftId", giftId);
        body.put("exchangeNum", "1");
        body.put("accountId", account.getUserId());

        HttpManager.getInstance().asyncRequest(URLConfig.COMMIT_USER_INFO, new HttpCallBack() {
            @Override
            public void onFailure(int statusCode, Exception e) {
                // On a failure the form stays open with the user's input and no extra message from
                // this class.
                super.onFailure(statusCode, e);

            }

            @Override
            public void onResponse(Object url, HttpManager.PCResponse pcResponse) {
                super.onResponse(url, pcResponse);

                try {
                    JSONObject jsonObj = new JSONObject(pcResponse.getResponse());
                    int errorCode = jsonObj.optInt("errorCode");
                    String message = jsonObj.optString("message");

                    // The server reports success as errorCode 200 in the body, and a missing
                    // errorCode reads as 0.
                    if(errorCode == 200) {  //成功
                        // These saved values fill the form the next time it opens.
                        PreferencesUtils.setPreferences(UserInfoActivity.this, PreferencesUtils.PREFERENCE_NAME, "user_name", name);
                        PreferencesUtils.setPreferences(UserInfoActivity.this, PreferencesUtils.PREFERENCE_NAME, "user_phone", phone);
                        PreferencesUtils.setPreferences(UserInfoActivity.this, PreferencesUtils.PREFERENCE_NAME, "user_address", address);
                        PreferencesUtils.setPreferences(UserInfoActivity.this, PreferencesUtils.PREFERENCE_NAME, "user_postcode", postcode);

                        // The account is read again and updated with the returned coin value.
                        // optInt gives 0 if "coin" is missing, and the account is then saved
                        // again.
                        Account account = AccountUtils.getLoginAccount(UserInfoActivity.this);
                        account.setUserCoin(jsonObj.optInt("coin"));
                        AccountUtils.saveAccount(UserInfoActivity.this, account);

                        finish();
                    }

                    // Runs for both success and error codes, showing the server's message, or an
                    // empty string if "message" is missing.
                    ToastUtils.show(UserInfoActivity.this, message, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not valid JSON shows a generic "submit failed, try again
                    // later" toast.
                    ToastUtils.show(UserInfoActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT);
                }

            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, body);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                finish();

                break;

            case R.id.btn_commit:
                commit();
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
        // Any of the four watched fields calls this, and the button is enabled only when every
        // field has at least one character.
        btnCommit.setEnabled(etName.length() > 0 && etPhone.length() > 0 && etAddress.length() > 0 && etPostcode.length() > 0);
    }

}
