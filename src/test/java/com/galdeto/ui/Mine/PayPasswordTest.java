/*
 * Walks both ways of setting a payment password from the settings screen, with a fresh backend per
 * test. A user without one goes through an SMS code screen to the password screen. A user with one
 * goes through the pay settings and the old-password check. The helper next waits for a started
 * intent, checks its target class and builds that screen, chaining each step onto the one before.
 * accPwd reads what the backend stored, so results are checked on the server, not just on screen.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.service.UserService;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Setting the payment password with an SMS code, and changing it with the old one, from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    private BackendServer backend;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Awaiting with peek and then taking with get means a screen that starts its successor only
     * after a request still yields the intent, and each intent is used once.
     */
    private static <T extends Activity> T next(Activity screen, Class<T> expected) {
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * user is an index into the backend's users collection: 0 for the first login account used
     * here, 1 for the second.
     */
    private String accPwd(int user) {
        return backend.collection("users").get(user).getAsJsonObject().get("accPwd").getAsString();
    }

    @Test
    public void userWithoutPayPasswordSetsOneWithTheSmsCode() {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000002", "pass2222");
        PersonalSetActivity settings = SettingsScreen.open(backend);
        // This user has no payment password, so the same row leads straight to the SMS code screen
        // rather than the pay settings.
        settings.findViewById(R.id.rltPaySet).performClick();
        MyPayPwdEnterCekNumActivity code = next(settings, MyPayPwdEnterCekNumActivity.class);
        code.findViewById(R.id.btnGetAuthCode).performClick();
        // lastCode is static and keyed by phone number; it stays null until the code request
        // reaches the backend.
        TestBackend.await(() -> BackendServer.lastCode("13800000002") != null);
        type(code, R.id.etAuthCode, BackendServer.lastCode("13800000002"));
        code.findViewById(R.id.btnNext).performClick();

        MyPayPwdSetActivity set = next(code, MyPayPwdSetActivity.class);
        type(set, R.id.etPwd, "654321");
        type(set, R.id.etAgainPwd, "654321");
        set.findViewById(R.id.btnNext).performClick();

        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        done.getContentView().findViewById(R.id.rltGo).performClick();
        // Tapping rltGo in the success popup finishes the screen; the local user is then flagged
        // with T.
        assertTrue(set.isFinishing());
        assertEquals("T", UserService.get(set).getIsSetAccPwd());
        // The stored value is compared with BackendServer.accPwd of the same entry, never with the
        // plain digits.
        assertEquals(BackendServer.accPwd("654321"), accPwd(1));
    }

    @Test
    public void payPasswordIsChangedOnlyWithTheRightOldOne() {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        PersonalSetActivity settings = SettingsScreen.open(backend);
        settings.findViewById(R.id.rltPaySet).performClick();
        PaySetActivity paySet = next(settings, PaySetActivity.class);
        paySet.findViewById(R.id.rltChangePayPwd).performClick();
        MyPayPwdEnterOldActivity old = next(paySet, MyPayPwdEnterOldActivity.class);

        type(old, R.id.etOldPwd, "000000");
        old.findViewById(R.id.btnNext).performClick();
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong old password, no next screen was queued.
        assertEquals(null, shadowOf(old).peekNextStartedActivity());

        type(old, R.id.etOldPwd, "123456");
        old.findViewById(R.id.btnNext).performClick();
        MyPayPwdSetActivity set = next(old, MyPayPwdSetActivity.class);
        type(set, R.id.etPwd, "112233");
        type(set, R.id.etAgainPwd, "112233");
        set.findViewById(R.id.btnNext).performClick();
        // Waits until the stored value equals the new entry's, which also shows the old one was
        // replaced.
        TestBackend.await(() -> accPwd(0).equals(BackendServer.accPwd("112233")));
    }

    @Test
    public void twoDifferentEntriesAreRefusedBeforeSending() {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000002", "pass2222");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPayPwdSetActivity.class);
        intent.putExtra("cekNum", "123456");
        // Builds the set screen directly with a code extra, skipping the SMS step.
        MyPayPwdSetActivity set = Robolectric.buildActivity(MyPayPwdSetActivity.class, intent).setup().get();
        type(set, R.id.etPwd, "654321");
        type(set, R.id.etAgainPwd, "654320");
        set.findViewById(R.id.btnNext).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // The mismatch is caught on the phone: the backend has recorded no request at all.
        assertTrue(backend.requests().isEmpty());
    }
}
