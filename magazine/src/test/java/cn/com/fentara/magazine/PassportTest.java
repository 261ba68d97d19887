package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.magazine.backend.LegacyBackend;
import cn.com.fentara.magazine.module.passport.ChangePasswordActivity;
import cn.com.fentara.magazine.module.passport.LoginActivity;
import cn.com.fentara.magazine.module.passport.PswFindBackActivity;
import cn.com.fentara.magazine.module.passport.PswResetActivity;
import cn.com.fentara.magazine.module.passport.RegisterActivity;
import cn.com.fentara.magazine.utils.AccountUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The passport screens: register, find and reset the password by SMS, change it; the captcha after wrong passwords; refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PassportTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    /**
     * Sets the field's text in one call, with no key events.
     */
    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void registersByPhoneFromTheLoginScreenAndIsLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // Kept so the register screen is built from the very intent the login screen started, and
        // so its result can be handed back against that intent.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.et_input_account, "13800000077");
        register.findViewById(R.id.btn_captcha).performClick();
        Legacy.passPointCaptcha();
        // smsCode stays null until the backend has sent a code to that phone, which follows the
        // point captcha.
        Legacy.await(() -> LegacyBackend.server.smsCode("13800000077") != null);

        type(register, R.id.et_input_captcha, LegacyBackend.server.smsCode("13800000077"));
        type(register, R.id.et_input_password, "xinmima77");
        ((CheckBox) register.findViewById(R.id.cb_agree_pcservice)).setChecked(true);
        // Phone, SMS code, password and the agreement box are all filled before the button is
        // expected to be enabled.
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
        register.findViewById(R.id.btn_register).performClick();
        Legacy.await(register::isFinishing);
        assertEquals(100, shadowOf(register).getResultCode());

        // The register screen's result code and intent are passed to the login screen by hand. The
        // login screen is then expected to finish with the same code 100.
        shadowOf(login).receiveResult(toRegister, 100, shadowOf(register).getResultIntent());
        Legacy.await(() -> shadowOf(login).getResultCode() == 100);
        assertEquals("13800000077", AccountUtils.getLoginAccount(login).getUserPhone());
    }

    @Test
    public void resetsAForgottenPasswordWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone typed here is expected to travel on as the reset screen's mobile extra.
        type(login, R.id.et_phone, "13800000012");
        login.findViewById(R.id.tv_forget_password).performClick();
        PswFindBackActivity findBack = Robolectric.buildActivity(PswFindBackActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        findBack.findViewById(R.id.btn_next_step).performClick();
        // The next screen starts only after an asynchronous step, so the started intent is awaited
        // rather than read at once.
        Intent toReset = Legacy.awaitStarted(findBack);
        assertEquals("13800000012", toReset.getStringExtra("mobile"));

        PswResetActivity reset = Robolectric.buildActivity(PswResetActivity.class, toReset).setup().get();
        Legacy.withText(reset.getWindow().getDecorView(), "获取验证码").performClick();
        Legacy.passPointCaptcha();
        Legacy.await(() -> LegacyBackend.server.smsCode("13800000012") != null);
        type(reset, R.id.et_input_captcha, LegacyBackend.server.smsCode("13800000012"));
        type(reset, R.id.et_input_password_new, "chongzhi2026");
        reset.findViewById(R.id.btn_finish).performClick();
        Legacy.await(reset::isFinishing);

        // The reset screen's result code is handed back with no data, and the find-back screen is
        // expected to finish on it.
        shadowOf(findBack).receiveResult(toReset, shadowOf(reset).getResultCode(), null);
        assertTrue(findBack.isFinishing());
        // Logging in with the new password shows that the backend kept the reset.
        assertEquals("13800000012", Legacy.login("13800000012", "chongzhi2026").getUserPhone());
    }

    @Test
    public void changesThePasswordAfterAWrongOldOneThenAsksForANewLogin() {
        // The account is logged in before the change screen is built.
        Legacy.login("13800000013", "abc12345");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ImageView captcha = change.findViewById(R.id.iv_captcha);
        // The captcha image loads asynchronously. captchaCode is read only once the image shows,
        // so the answer matches it.
        Legacy.await(() -> captcha.getDrawable() != null);
        type(change, R.id.et_input_password, "nottheold1");
        type(change, R.id.et_input_password_new, "gaimima2026");
        type(change, R.id.et_captcha, LegacyBackend.server.captchaCode());
        // Kept to detect the refresh. After a wrong old password a new captcha is expected, which
        // is why its answer is read again below.
        Drawable first = captcha.getDrawable();
        change.findViewById(R.id.btn_finish).performClick();
        TextView tip = change.findViewById(R.id.tv_result_tip);
        Legacy.await(() -> "原密码错误".equals(tip.getText().toString()) && captcha.getDrawable() != first);
        assertTrue(tip.isShown());

        type(change, R.id.et_input_password, "abc12345");
        type(change, R.id.et_captcha, LegacyBackend.server.captchaCode());
        assertTrue(change.findViewById(R.id.btn_finish).isEnabled());
        change.findViewById(R.id.btn_finish).performClick();

        Intent next = Legacy.awaitStarted(change);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The change is expected to log the account out and start the login screen. The final
        // login proves the new password works.
        assertFalse(AccountUtils.isLogin(change));
        Legacy.login("13800000013", "gaimima2026");
    }

    @Test
    public void asksForTheImageCaptchaAfterThreeWrongPasswords() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView tip = login.findViewById(R.id.tv_result_tip);
        ImageView captcha = login.findViewById(R.id.iv_captcha);
        type(login, R.id.et_phone, "13800000011");
        type(login, R.id.et_password, "cuowumima1");
        // Each of the three failed logins is expected to reload the captcha image. Only the first
        // failure is checked for the plain wrong-password tip; after the third, the tip asks for
        // the captcha and its input row shows.
        for (int i = 0; i < 3; i++) {
            Drawable before = captcha.getDrawable();
            login.findViewById(R.id.btn_login).performClick();
            Legacy.await(() -> captcha.getDrawable() != before);
            if (i == 0) assertEquals("输入的密码不正确，请重新输入", tip.getText().toString());
        }
        assertEquals("为了您的账号安全，请输入验证码", tip.getText().toString());
        assertTrue(tip.isShown());
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_input_captcha).getVisibility());

        type(login, R.id.et_password, "abc12345");
        // With the captcha row shown and its field empty, the login button stays disabled even
        // with the right password.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_captcha, LegacyBackend.server.captchaCode());
        login.findViewById(R.id.btn_login).performClick();
        Legacy.await(() -> shadowOf(login).getResultCode() == 100);
    }

    @Test
    public void refusesToRegisterAKnownPhoneAndToResetAnUnknownOne() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // This phone is the existing account the captcha test logs into, so the backend knows it.
        type(register, R.id.et_input_account, "13800000011");
        register.findViewById(R.id.btn_captcha).performClick();
        TextView notify = register.findViewById(R.id.tv_notify);
        Legacy.await(() -> "该手机号已注册".equals(notify.getText().toString()));
        assertTrue(notify.isShown());
        // The refusal is expected as inline text, with no dialog shown.
        assertNull(ShadowDialog.getLatestDialog());

        // The phone extra hands the find-back screen a number the backend has no account for.
        PswFindBackActivity findBack = Robolectric.buildActivity(PswFindBackActivity.class,
                new Intent(register, PswFindBackActivity.class).putExtra("phone", "13800000099")).setup().get();
        findBack.findViewById(R.id.btn_next_step).performClick();
        TextView tip = findBack.findViewById(R.id.tv_result_tip);
        Legacy.await(() -> "该手机号码未注册".equals(tip.getText().toString()));
        assertTrue(tip.isShown());
        assertNull(shadowOf(findBack).getNextStartedActivity());
    }
}
