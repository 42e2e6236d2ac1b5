/*
 * Checks password login on LoginActivity against the local test backend. submit() fills the phone
 * and password fields and clicks login, and the tests then poll until the stored user or a toast
 * shows the outcome. The agreement box must be ticked first; without it the screen shows a toast
 * and the backend records no request.
 */
package com.galdeto.ui.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in with the password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Read only to confirm that nothing reached the server.
     */
    private BackendServer backend;
    private LoginActivity login;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        // Built after the backend has started, so the server is already running when the screen
        // exists.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Leaves the agreement box alone; each test ticks it itself, so the unticked case can reuse
     * this helper.
     */
    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void seedUserLogsInAndIsStored() {
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        submit("13800000001", "abc12345");
        // The reply is handled asynchronously, so the test polls until UserService holds a token,
        // the sign that the login result was stored.
        TestBackend.await(() -> UserService.get(login).getToken() != null);
        User user = UserService.get(login);
        assertEquals("13800000001", user.getTelNum());
        // The id is the one the backend returns for the seed user. A successful login also
        // finishes the screen.
        assertEquals(10001, user.getUserId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNobody() {
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        submit("13800000001", "wrong");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves no token stored.
        assertNull(UserService.get(login).getToken());
    }

    @Test
    public void nothingIsSentBeforeTheAgreementIsTicked() {
        submit("13800000001", "abc12345");
        assertEquals("请先阅读用户协议与隐私政策!", ShadowToast.getTextOfLatestToast());
        // Checked right after the click with no waiting, because the agreement check stops the
        // request before it is sent.
        assertTrue(backend.requests().isEmpty());
    }
}
