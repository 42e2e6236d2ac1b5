/*
 * Covers two password flows against the local test backend. ForgetPwdActivity is reached from the
 * login screen's forgot-password link; ChangePasswordActivity is reached from the settings screen
 * with a user logged in. Both flows request an SMS code, read it back with BackendServer.lastCode
 * for the phone, submit a new password and wait for the screen to finish. The first stored user's
 * raw JSON is then searched for the new pwd value, or for the old one when the code is wrong.
 */
package com.galdeto.ui.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.service.UserService;
import com.galdeto.ui.Mine.PersonalSetActivity;
import com.galdeto.ui.Mine.SettingsScreen;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password from the login screen, and changing it from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivitiesTest {
    /**
     * Used to inspect the first stored user's password after each flow.
     */
    private BackendServer backend;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * Asserts that the link really opens ForgetPwdActivity, then builds that screen from the
     * recorded intent so it gets the same extras.
     */
    private ForgetPwdActivity forgetFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPassword).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        ForgetPwdActivity forget = forgetFromLogin();
        ((EditText) forget.findViewById(R.id.etPhone)).setText("13800000001");
        forget.findViewById(R.id.btnGetAuthCode).performClick();
        // The backend issues the code only after handling the request, so the test polls lastCode
        // before typing it in.
        TestBackend.await(() -> BackendServer.lastCode("13800000001") != null);
        ((EditText) forget.findViewById(R.id.etAuthCode)).setText(BackendServer.lastCode("13800000001"));
        ((EditText) forget.findViewById(R.id.etPassword)).setText("fresh2024");
        forget.findViewById(R.id.btnRegister).performClick();

        // Finishing is the screen's success signal; it also starts LoginActivity, which is read
        // back below.
        TestBackend.await(forget::isFinishing);
        assertEquals("密码重置成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        // The seed user is the first entry, and its raw JSON must now hold the new pwd.
        assertTrue(backend.collection("users").get(0).toString().contains("\"pwd\":\"fresh2024\""));
    }

    @Test
    public void aWrongSmsCodeKeepsTheOldPassword() {
        ForgetPwdActivity forget = forgetFromLogin();
        ((EditText) forget.findViewById(R.id.etPhone)).setText("13800000001");
        ((EditText) forget.findViewById(R.id.etAuthCode)).setText("000000");
        ((EditText) forget.findViewById(R.id.etPassword)).setText("fresh2024");
        // The code was never requested. The test waits for the refusal toast, then checks that the
        // screen stays open and the seed password is unchanged.
        forget.findViewById(R.id.btnRegister).performClick();

        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!forget.isFinishing());
        assertTrue(backend.collection("users").get(0).toString().contains("\"pwd\":\"abc12345\""));
    }

    @Test
    public void changingThePasswordFromSettingsLogsTheUserOut() {
        // The change-password flow needs a logged-in user, whose phone number the screen displays.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // SettingsScreen.open builds the settings screen from the backend.
        PersonalSetActivity settings = SettingsScreen.open(backend);
        settings.findViewById(R.id.rltChangePwd).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        assertEquals("13800000001", ((TextView) change.findViewById(R.id.tvPhone)).getText().toString());

        change.findViewById(R.id.btnGetAuthCode).performClick();
        TestBackend.await(() -> BackendServer.lastCode("13800000001") != null);
        ((EditText) change.findViewById(R.id.etAuthCode)).setText(BackendServer.lastCode("13800000001"));
        ((EditText) change.findViewById(R.id.etPassword)).setText("other9988");
        change.findViewById(R.id.btnRegister).performClick();

        TestBackend.await(change::isFinishing);
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());
        // After the change, the stored user has no phone number, so the user is logged out and
        // sent to LoginActivity.
        assertNull(UserService.get(change).getTelNum());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.collection("users").get(0).toString().contains("\"pwd\":\"other9988\""));
    }
}
