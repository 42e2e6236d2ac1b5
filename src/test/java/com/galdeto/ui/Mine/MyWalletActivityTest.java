/*
 * Builds the wallet screen with the extras the Mine tab passes, then checks what it loads from the
 * backend for the logged-in user: the total and each balance, the coupon count, the points and
 * their cash value. It also checks the two entries to the points and cash screens. A second test
 * ends the session on the backend first. The wallet then clears the stored token and sends the
 * user to login.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.myPoint.MyPointActivity;
import com.galdeto.service.UserService;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.cash.MyCashActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet overview, opened from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private MyWalletActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class);
        // lvjupoint and djbAuthFlag come in as extras from the caller, not from the backend, so
        // the test supplies fixed values.
        intent.putExtra("lvjupoint", "100");
        intent.putExtra("djbAuthFlag", "T");
        return Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
    }

    private static String text(MyWalletActivity wallet, int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsEveryBalanceAndOpensPointsAndCash() {
        MyWalletActivity wallet = open();
        // The total is awaited as the sign that the balances have arrived, and the other balance
        // fields are then read directly.
        TestBackend.await(() -> text(wallet, R.id.tvTotalAmount).equals("13500.00"));
        assertEquals("1000.00", text(wallet, R.id.tvIndefinite));
        assertEquals("2000.00", text(wallet, R.id.tvHaveTime));
        assertEquals("10000.00", text(wallet, R.id.tvZhiZunBao));
        assertEquals("2张", text(wallet, R.id.tvYouhuiquan));
        assertEquals("3000", text(wallet, R.id.tv_jifen));
        // The points' cash value is awaited on its own, not assumed to be filled along with the
        // balances.
        TestBackend.await(() -> text(wallet, R.id.tvJifen).equals("500.00元"));

        wallet.findViewById(R.id.rlJiFen).performClick();
        Intent points = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyPointActivity.class.getName(), points.getComponent().getClassName());
        // The points screen receives both the points and the wuyou balance as string extras.
        assertEquals("3000", points.getStringExtra("jifen"));
        assertEquals("200.00", points.getStringExtra("wuyou"));

        // rltJiFen is the entry to the cash screen, while rlJiFen above opens the points screen.
        wallet.findViewById(R.id.rltJiFen).performClick();
        assertEquals(MyCashActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSessionSendsToLogin() {
        // Logging out directly on the backend invalidates the token the app still holds, so the
        // wallet's request meets an expired session.
        backend.answer("/user/logout.htm", form("userId", "10001", "token", "t10001"));
        MyWalletActivity wallet = open();
        TestBackend.await(() -> {
            // peek leaves the intent queued, and the wait ends only once the next queued screen is
            // LoginActivity.
            Intent next = shadowOf(wallet).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The stored token is cleared along with the redirect.
        assertNull(UserService.get(wallet).getToken());
    }

    private static java.util.Map<String, String> form(String... kv) {
        java.util.Map<String, String> m = new java.util.HashMap<String, String>();
        // Takes arguments as alternating key and value pairs. For example, form("userId", "10001",
        // "token", "t10001") gives {userId=10001, token=t10001}, and an odd count throws on the
        // last key.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
