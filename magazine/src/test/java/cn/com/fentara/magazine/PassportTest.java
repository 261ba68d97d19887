package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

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

/** The passport screens: register, find and reset the password by SMS, change it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PassportTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void registersByPhoneFromTheLoginScreenAndIsLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.et_input_account, "13800000077");
        register.findViewById(R.id.btn_captcha).performClick();
        Legacy.passPointCaptcha();
        Legacy.await(() -> LegacyBackend.server.smsCode("13800000077") != null);

        type(register, R.id.et_input_captcha, LegacyBackend.server.smsCode("13800000077"));
        type(register, R.id.et_input_password, "xinmima77");
        ((CheckBox) register.findViewById(R.id.cb_agree_pcservice)).setChecked(true);
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
        register.findViewById(R.id.btn_register).performClick();
        Legacy.await(register::isFinishing);
        assertEquals(100, shadowOf(register).getResultCode());

        shadowOf(login).receiveResult(toRegister, 100, shadowOf(register).getResultIntent());
        Legacy.await(() -> shadowOf(login).getResultCode() == 100);
        assertEquals("13800000077", AccountUtils.getLoginAccount(login).getUserPhone());
    }

    @Test
    public void resetsAForgottenPasswordWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000012");
        login.findViewById(R.id.tv_forget_password).performClick();
        PswFindBackActivity findBack = Robolectric.buildActivity(PswFindBackActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        findBack.findViewById(R.id.btn_next_step).performClick();
        Intent toReset = Legacy.awaitStarted(findBack);
        assertEquals("13800000012", toReset.getStringExtra("mobile"));

        PswResetActivity reset = Robolectric.buildActivity(PswResetActivity.class, toReset).setup().get();
        reset.findViewById(R.id.tv_send_captcha).performClick();
        Legacy.passPointCaptcha();
        Legacy.await(() -> LegacyBackend.server.smsCode("13800000012") != null);
        type(reset, R.id.et_input_captcha, LegacyBackend.server.smsCode("13800000012"));
        type(reset, R.id.et_input_password_new, "chongzhi2026");
        reset.findViewById(R.id.btn_finish).performClick();
        Legacy.await(reset::isFinishing);

        shadowOf(findBack).receiveResult(toReset, shadowOf(reset).getResultCode(), null);
        assertTrue(findBack.isFinishing());
        assertEquals("13800000012", Legacy.login("13800000012", "chongzhi2026").getUserPhone());
    }

    @Test
    public void changesThePasswordThenAsksForANewLogin() {
        Legacy.login("13800000013", "abc12345");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        Legacy.await(() -> ((ImageView) change.findViewById(R.id.iv_captcha)).getDrawable() != null);
        type(change, R.id.et_input_password, "abc12345");
        type(change, R.id.et_input_password_new, "gaimima2026");
        type(change, R.id.et_captcha, LegacyBackend.server.captchaCode());
        assertTrue(change.findViewById(R.id.btn_finish).isEnabled());
        change.findViewById(R.id.btn_finish).performClick();

        Intent next = Legacy.awaitStarted(change);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AccountUtils.isLogin(change));
        Legacy.login("13800000013", "gaimima2026");
    }
}
