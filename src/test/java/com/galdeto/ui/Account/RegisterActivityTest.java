/*
 * Tests account registration against the local test backend, whose seed data holds two users,
 * 13800000001 among them. fill() opens RegisterActivity, requests an SMS code and types the code
 * read from BackendServer.lastCode. It also types the password and ticks the agreement, leaving
 * only the submit click to each test. Success stores and logs in the new user and finishes the
 * screen. A taken number gets the server's message, and a password with no digits is refused on
 * the device.
 */
package com.galdeto.ui.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.service.UserService;
import com.galdeto.ui.FirstRegisterActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering a new account: from the new-user prompt to the register form, with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private BackendServer backend;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * Waits for the code because it exists on the backend only after the request is handled. The
     * returned screen is filled in but not yet submitted.
     */
    private RegisterActivity fill(String phone, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.etPhone)).setText(phone);
        register.findViewById(R.id.btnGetAuthCode).performClick();
        TestBackend.await(() -> BackendServer.lastCode(phone) != null);
        ((EditText) register.findViewById(R.id.etAuthCode)).setText(BackendServer.lastCode(phone));
        ((EditText) register.findViewById(R.id.etPassword)).setText(password);
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        return register;
    }

    @Test
    public void newUserPromptLeadsToRegisterAndTheNewUserIsLoggedIn() {
        FirstRegisterActivity prompt = Robolectric.buildActivity(FirstRegisterActivity.class).setup().get();
        // Only checks that the prompt leads to RegisterActivity; the form below is built fresh by
        // fill(), not from that intent.
        prompt.findViewById(R.id.btnGet).performClick();
        Intent next = shadowOf(prompt).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity register = fill("13900001111", "newpass88");
        register.findViewById(R.id.btnRegister).performClick();
        TestBackend.await(register::isFinishing);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        // The new user is stored with a token, so the user is logged in as well as created on the
        // server.
        assertEquals("13900001111", UserService.get(register).getTelNum());
        assertNotNull(UserService.get(register).getToken());
        assertTrue(backend.collection("users").toString().contains("\"telNum\":\"13900001111\""));
    }

    @Test
    public void aRegisteredNumberIsRefusedWithTheServerMessage() {
        RegisterActivity register = fill("13800000001", "newpass88");
        register.findViewById(R.id.btnRegister).performClick();
        TestBackend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // Still the seed's two users: the refused number added none.
        assertEquals(2, backend.collection("users").size());
        assertTrue(!register.isFinishing());
    }

    @Test
    public void aPasswordWithoutDigitsIsRefusedBeforeSending() {
        RegisterActivity register = fill("13900002222", "onlyletters");
        // Counted after fill(), whose code request is already in the list, so only the register
        // click itself is measured.
        int sent = backend.requests().size();
        register.findViewById(R.id.btnRegister).performClick();
        // onlyletters breaks the letters-and-digits rule, so the toast appears at once and the
        // request count stays the same.
        assertEquals("密码为6-16位字母与数字组合!", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().size());
    }
}
