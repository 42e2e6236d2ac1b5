/*
 * Robolectric tests that open HomeActivity against a fresh TestBackend server and check how the
 * screen reacts to the backend's answers and to the intent it is given. The update tests fix the
 * version endpoint's reply with release, open the screen, and let updateDialogAfterTheCheck run
 * the delayed check and return the update dialog or null. The link tests build the intent with
 * link and read the launched screen through firstStarted, while the push test goes through a
 * broadcast instead. Every test ends in settle, so fetches still in flight are answered before the
 * next test starts.
 */
package com.galdeto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.ResultString;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.Coupon.CouponListActivity;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
import com.galdeto.wywldj.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The update offered when the home screen opens, and a deep link ("toApp" extra) or an opened push notification opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private BackendServer backend;

    @Before
    public void agreementAccepted() throws Exception {
        // A new backend is started for each test. The cast assumes Robolectric's application is a
        // ConfigApplication, and the agreement SDK is initialised before any activity is built.
        backend = TestBackend.start();
        ((ConfigApplication) RuntimeEnvironment.getApplication()).initAgreementSdk();
    }

    /** Lets the screen's fetches land: no new call for 400 ms while the main looper runs. */
    @After
    public void settle() {
        // One-element arrays give the lambda mutable state, since captured locals must be
        // effectively final. seen starts at -1, so the first poll always counts as a change and
        // starts the quiet clock.
        int[] seen = {-1};
        long[] quietSince = {0};
        TestBackend.await(() -> {
            long now = System.currentTimeMillis();
            if (backend.requests().size() != seen[0]) {
                seen[0] = backend.requests().size();
                quietSince[0] = now;
            }
            // For example, if the count stays at 3 from 1000 ms on, the wait ends at the first
            // poll after 1400 ms; any new request restarts the clock.
            return now - quietSince[0] > 400;
        });
    }

    private static HomeActivity open(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private void release(String version, String mold) {
        // The Java literal yields a JSON backslash escape, so content holds a backslash followed
        // by n rather than a line break; the tvContent assertion expects a real newline, so the
        // screen must turn that sequence into one.
        backend.putStatic("/sys/getAndroidVersion.htm", "{\"version\":\"" + version + "\",\"mold\":\"" + mold
                + "\",\"upgradeUrl\":\"http://dl.example/app.apk\",\"content\":\"修复已知问题\\\\n优化体验\",\"insuranceUrl\":\"\"}");
    }

    /** The update check starts 100 ms after the home screen opens; waits for its answer to be handled. */
    private Dialog updateDialogAfterTheCheck() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The trailing space in the prefix matches this path exactly, not a longer path that
        // begins with it.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/sys/getAndroidVersion.htm ")));
        settle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dialog that is not showing, or that lacks the rltUpdate view, counts as no update
        // dialog.
        return latest != null && latest.isShowing() && latest.findViewById(R.id.rltUpdate) != null ? latest : null;
    }

    @Test
    public void aNewerReleaseIsOfferedAndCanBePutOff() {
        release("1.1", "normal");
        HomeActivity home = open(new Intent());
        Dialog update = updateDialogAfterTheCheck();

        assertEquals("1.1", ((TextView) update.findViewById(R.id.tvTag)).getText().toString());
        assertEquals("修复已知问题\n优化体验", ((TextView) update.findViewById(R.id.tvContent)).getText().toString());
        View later = update.findViewById(R.id.rltCancel);
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        assertFalse(update.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aForcedReleaseCannotBeDismissed() {
        release("2.0", "force");
        open(new Intent());
        Dialog update = updateDialogAfterTheCheck();

        assertEquals(View.GONE, update.findViewById(R.id.rltCancel).getVisibility());
        // Back is ignored here, and the cancel row is gone, so a forced update leaves no way to
        // close the dialog.
        update.onBackPressed();
        assertTrue(update.isShowing());
    }

    @Test
    public void theInstalledVersionGetsNoUpdateDialog() {
        open(new Intent());
        // Without release, the backend gives its default version answer, which must not raise the
        // dialog.
        assertEquals(null, updateDialogAfterTheCheck());
    }

    private static Intent link(String json) {
        // The extra holds the JSON behind a literal toApp= prefix, the same text the push test
        // wraps in a ResultString.
        return new Intent().putExtra("toApp", "toApp=" + json);
    }

    /** The first screen the home screen started (the daily pop-up may follow it). */
    private static String firstStarted(HomeActivity home) {
        String first = null;
        for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
            // Each entry reads as the class name, plus a space and the code extra when there is
            // one, e.g. StoreDetailsActivityNew's name followed by " G001".
            first = i.getComponent().getClassName() + (i.hasExtra("code") ? " " + i.getStringExtra("code") : "");
        }
        return first;
    }

    @Test
    public void aDeepLinkOpensItsGoodsDetail() {
        HomeActivity home = open(link("{\"page\":\"specialityGoodDetail\",\"code\":\"G001\"}"));
        assertEquals(StoreDetailsActivityNew.class.getName() + " G001", firstStarted(home));
    }

    @Test
    public void aLinkToMyCouponsAsksAGuestToLogInFirst() {
        HomeActivity home = open(link("{\"page\":\"userCouponList\"}"));
        assertEquals(LoginActivity.class.getName(), firstStarted(home));
    }

    @Test
    public void aLinkToMyCouponsOpensThemForALoggedInUser() {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        HomeActivity home = open(link("{\"page\":\"userCouponList\"}"));
        assertEquals(CouponListActivity.class.getName(), firstStarted(home));
    }

    @Test
    public void anOpenedPushNotificationOpensItsScreenInANewTask() {
        String extra = new Gson().toJson(new ResultString("toApp={\"page\":\"specialityGoodDetail\",\"code\":\"G001\"}"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.galdeto.wywldj").putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
        // The launch is recorded on the application rather than on an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK when a non-activity context starts an activity, which
        // the last assertion checks.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreDetailsActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals("G001", opened.getStringExtra("code"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aBrokenLinkSaysTheJumpFailed() {
        // The JSON stops right after the key, so parsing it fails and the screen shows the failure
        // toast instead of opening anything.
        open(link("{\"page\":"));
        assertEquals("跳转失败", ShadowToast.getTextOfLatestToast());
    }
}
