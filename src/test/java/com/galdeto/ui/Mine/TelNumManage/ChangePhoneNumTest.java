/*
 * Drives the phone-number change flow against a backend started fresh for each test. Settings
 * leads to step one (a code sent to the old phone), then step two (name and ID number), then step
 * three (the new number and its code), then a confirm popup and the login screen. confirmOldPhone
 * walks the first two screens and returns the identity screen. next waits for the started intent,
 * checks its target class and builds that activity, so each step runs as a real Robolectric
 * activity. Codes are read back with BackendServer.lastCode instead of being typed as constants.
 */
package com.galdeto.ui.Mine.TelNumManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.service.UserService;
import com.galdeto.ui.Account.LoginActivity;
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

/** Changing the bound phone number from the settings, with the old phone still in use. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneNumTest {
    private BackendServer backend;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Screens start the next activity only after a backend answer comes back, so the intent is
     * awaited. getNextStartedActivity then removes it from the queue, so a later check sees only
     * newer starts.
     */
    private static <T extends Activity> T next(Activity screen, Class<T> expected) {
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Logs in as 13800000001, who reaches step one here, unlike 13800000002 in the last test.
     */
    private ChangePhoneNumStepTActivity confirmOldPhone() {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        PersonalSetActivity settings = SettingsScreen.open(backend);
        settings.findViewById(R.id.rltChangeTelStatus).performClick();
        ChangePhoneNumStepOActivity first = next(settings, ChangePhoneNumStepOActivity.class);

        // Tapping the old-phone-in-use row must show pop_layout before the code button is used.
        first.findViewById(R.id.rltOldPhoneUse).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.pop_layout).getVisibility());
        first.findViewById(R.id.btnGetAuthCode).performClick();
        // The code exists only once the backend has handled the send request, so lastCode is
        // polled until it is non-null.
        TestBackend.await(() -> BackendServer.lastCode("13800000001") != null);
        type(first, R.id.edtCheckNum, BackendServer.lastCode("13800000001"));
        first.findViewById(R.id.rltReceipt).performClick();
        return next(first, ChangePhoneNumStepTActivity.class);
    }

    @Test
    public void newNumberIsBoundAfterOldPhoneAndIdentityChecks() {
        ChangePhoneNumStepTActivity identity = confirmOldPhone();
        type(identity, R.id.etName, "张三");
        type(identity, R.id.etCardNo, "110101199001011237");
        identity.findViewById(R.id.btnSaveAdd).performClick();

        ChangePhoneNumStepTHActivity newPhone = next(identity, ChangePhoneNumStepTHActivity.class);
        type(newPhone, R.id.etPhoneNum, "13900003333");
        newPhone.findViewById(R.id.btnGetAuthCode).performClick();
        TestBackend.await(() -> BackendServer.lastCode("13900003333") != null);
        type(newPhone, R.id.etCheckNum, BackendServer.lastCode("13900003333"));
        newPhone.findViewById(R.id.btnSaveAdd).performClick();

        // The success popup is not part of the activity, so it is taken from the application
        // shadow's latest popup window once the bind answer arrives.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(done.isShowing());
        done.getContentView().findViewById(R.id.rltReceipt).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(newPhone).getNextStartedActivity().getComponent().getClassName());
        // After binding, the app clears the stored phone number and sends the user to login. The
        // backend's first user record holds the new number as raw JSON text.
        assertNull(UserService.get(newPhone).getTelNum());
        assertTrue(backend.collection("users").get(0).toString().contains("\"telNum\":\"13900003333\""));
    }

    @Test
    public void aWrongIdNumberStopsAtTheIdentityStep() {
        ChangePhoneNumStepTActivity identity = confirmOldPhone();
        type(identity, R.id.etName, "张三");
        // This number differs from the one that passes in the test above, so the backend answers
        // with a mismatch toast and no next screen starts.
        type(identity, R.id.etCardNo, "110101198501011239");
        identity.findViewById(R.id.btnSaveAdd).performClick();

        TestBackend.await(() -> "身份信息不匹配".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(identity).getNextStartedActivity());
    }

    @Test
    public void anUnverifiedUserIsAskedForRealNameFirst() {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000002", "pass2222");
        PersonalSetActivity settings = SettingsScreen.open(backend);
        settings.findViewById(R.id.rltChangeTelStatus).performClick();
        // The refusal happens on the click itself, so the toast is checked without waiting, and no
        // code request is ever sent.
        assertEquals("为了您的账号安全，请先实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(backend.requests().stream().anyMatch(r -> r.startsWith("/sendCodeByType.htm")));
    }
}
