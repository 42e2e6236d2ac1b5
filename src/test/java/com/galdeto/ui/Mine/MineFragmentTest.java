/*
 * Robolectric tests for the Mine tab inside HomeActivity. A stored user whose telNum is empty must
 * be shown as logged out. Destroying the activity while a request is still outstanding must not
 * throw, whether that request carries a lapsed token or fails outright. Each test starts the
 * backend and the agreement SDK before building HomeActivity and waits for requests with
 * TestBackend.settle.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.HomeActivity;
import com.galdeto.wywldj.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's header as the stored user's login state shows it. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Test
    public void storedUserWithAnEmptyPhoneIsShownLoggedOut() throws Exception {
        BackendServer backend = TestBackend.start();
        // The stored user has only telNum, and it is empty. The tab must show the login label,
        // make no userDetail request and raise no toast.
        UserService.save(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"telNum\":\"\"}", User.class));
        ((ConfigApplication) RuntimeEnvironment.getApplication()).initAgreementSdk();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lytMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.settle();
        View mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        assertEquals("登录/注册", ((TextView) mine.findViewById(R.id.tvNickName)).getText().toString());
        // Each call string is the assertion message, so a failure names the offending request.
        for (String call : backend.requests()) {
            assertFalse(call, call.startsWith("/user/userDetail.htm"));
        }
        assertNull(ShadowToast.getTextOfLatestToast());

        // Drains intents started before the tap so the next one read is the tap's.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the daily pop-up and the like, started before the tap
        }
        mine.findViewById(R.id.civHeadView).performClick();
        // Tapping the avatar while logged out must open LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeAnExpiredLoginIsAnsweredDoesNotCrash() throws Exception {
        BackendServer backend = TestBackend.start();
        // Logged in here earlier; the login has since lapsed on the server.
        User user = TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        ((ConfigApplication) RuntimeEnvironment.getApplication()).initAgreementSdk();
        // setup() brings the activity to resumed, and settle lets its first requests finish with
        // the still-valid token.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestBackend.settle();
        // The token is replaced only after that, so the request the Mine tab sends is the one that
        // meets the lapsed login.
        user.setToken("lapsed");
        UserService.save(RuntimeEnvironment.getApplication(), user);
        controller.get().findViewById(R.id.lytMine).performClick();
        // Tears the activity down right after the tab tap, before the reply is handled. The test
        // passes if settling afterwards throws nothing and userDetail was requested.
        controller.pause().stop().destroy();
        TestBackend.settle();
        boolean asked = false;
        for (String call : backend.requests()) {
            asked |= call.startsWith("/user/userDetail.htm");
        }
        assertTrue(asked);
    }

    @Test
    public void leavingBeforeAFailedRequestIsAnsweredDoesNotCrash() throws Exception {
        TestBackend.start();
        ((ConfigApplication) RuntimeEnvironment.getApplication()).initAgreementSdk();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestBackend.settle();
        // Keeps the current backend address to restore it in finally, so tests that run afterwards
        // still reach the server.
        String reachable = System.getProperty("galdeto.backend");
        // The network drops: the page's requests fail, after the user has left.
        System.setProperty("galdeto.backend", "http://127.0.0.1:9");
        try {
            controller.get().findViewById(R.id.lytMine).performClick();
            controller.pause().stop().destroy();
            // Gives the failing requests time to end, then idles the main looper so their
            // callbacks run after the destroy.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setProperty("galdeto.backend", reachable);
        }
    }
}
