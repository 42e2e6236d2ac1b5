/*
 * Covers the two ways out of the settings screen, starting from a logged-in, verified user on a
 * screen built by SettingsScreen.open. The quit row asks for confirmation in a popup. Confirming
 * closes the screen, clears the stored phone number and drops the token on the backend, while
 * cancelling leaves everything as it was. The logout row opens a separate delete screen, whose
 * confirmed popup removes the account, clears the user and starts the home screen.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.service.UserService;
import com.galdeto.ui.HomeActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging out, and deleting the account, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {
    private BackendServer backend;
    private PersonalSetActivity settings;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        settings = SettingsScreen.open(backend);
        // Checking the verified state in setup means every test starts from a fully loaded
        // settings screen.
        assertEquals("已认证", ((TextView) settings.findViewById(R.id.tvState)).getText().toString());
    }

    /**
     * The popup is looked up again on each call, because each tap may show a newer popup and the
     * latest one is the one to act on.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void confirmingLogOutForgetsTheUserAndEndsTheSession() {
        settings.findViewById(R.id.rltQuit).performClick();
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.rltGo).performClick();

        // The logout reply is asynchronous, and the screen finishing marks that it has arrived.
        TestBackend.await(settings::isFinishing);
        assertEquals("退出成功!", ShadowToast.getTextOfLatestToast());
        assertNull(UserService.get(settings).getTelNum());
        // The logout call must be the last request logged, and the stored user must no longer
        // carry the token t10001.
        assertTrue(backend.requests().get(backend.requests().size() - 1).startsWith("/user/logout.htm"));
        assertFalse(backend.collection("users").get(0).toString().contains("\"token\":\"t10001\""));
    }

    @Test
    public void cancellingLogOutKeepsTheUser() {
        settings.findViewById(R.id.rltQuit).performClick();
        popup().getContentView().findViewById(R.id.rltCancel).performClick();
        // Cancelling only dismisses the popup: the screen stays open and the stored phone number
        // is kept.
        assertFalse(popup().isShowing());
        assertFalse(settings.isFinishing());
        assertEquals("13800000001", UserService.get(settings).getTelNum());
    }

    @Test
    public void deletingTheAccountRemovesItAndGoesHome() {
        settings.findViewById(R.id.rltLogout).performClick();
        // The tap starts the delete screen synchronously, so its intent can be taken without
        // waiting.
        Intent next = shadowOf(settings).getNextStartedActivity();
        DeleteLogoutActivity delete = Robolectric.buildActivity(DeleteLogoutActivity.class, next).setup().get();
        delete.findViewById(R.id.logout).performClick();
        popup().getContentView().findViewById(R.id.rltReceipt).performClick();

        TestBackend.await(delete::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        // Exactly one user remains afterwards. The count is checked, not which user was removed.
        assertEquals(1, backend.collection("users").size());
        assertNull(UserService.get(delete).getTelNum());
    }
}
