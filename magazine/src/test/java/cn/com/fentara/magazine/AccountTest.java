package cn.com.fentara.magazine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.com.fentara.magazine.module.passport.LoginActivity;
import cn.com.fentara.magazine.utils.AccountUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab's account: passport login against the backend, then the user info it reads. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void backend() {
        Legacy.backend();
    }

    @Test
    public void logsInAndReadsTheUserInfo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000011");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        Legacy.await(() -> shadowOf(login).getResultCode() == 100);
        assertEquals("张伟", AccountUtils.getLoginAccount(login).getDisplayName());
        assertEquals("13800000011", AccountUtils.getLoginAccount(login).getUserPhone());
        // the coins the screen tells are granted: 首次登录 +10, 绑定手机 +50 (the seed gives 150)
        Legacy.await(() -> AccountUtils.getLoginAccount(login).getUserCoin() == 150 + 10 + 50);
    }
}
