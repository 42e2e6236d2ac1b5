/*
 * Checks the list of fixed-term holdings, one holding's detail with its spending list, and the
 * transactions screen, under Robolectric against a backend started fresh before each test. Before
 * every test the user logs in, passes the pay password and pays an experience from holding FH01
 * through the backend's own endpoints. That leaves exactly one spending row, which both tests
 * expect. Rows are read as strings through CouponListActivityTest.rows.
 */
package com.galdeto.ui.ProductAll.FixDJB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.Coupon.CouponListActivityTest;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyLimitedExpenseListActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** My fixed-term holdings, one holding's detail, its spending and the transactions. */
@RunWith(RobolectricTestRunner.class)
public class MyHolidayLimitedActivityTest {
    /**
     * Set anew in logIn before each test.
     */
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // An experience paid earlier from the holding FH01, after the pay password.
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "10001");
        form.put("token", "t10001");
        // The password goes through BackendServer.accPwd before it is sent, as the validation
        // endpoint expects.
        form.put("accPwd", BackendServer.accPwd("123456"));
        backend.answer("/account/validationAccPwd.htm", form);
        // The same map is reused, so the order form also carries userId, token and accPwd; isFix T
        // with fixCode charges the order to holding FH01.
        form.put("orderType", "activity");
        form.put("prdCode", "X001T1");
        form.put("isFix", "T");
        form.put("fixCode", "FH01");
        backend.answer("/order/saveOrder2.htm", form);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void holdingsAreListedAndAHoldingLeadsToItsSpending() {
        MyHolidayLimitedActivity mine = Robolectric.buildActivity(MyHolidayLimitedActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.customListView);
        // More than one item means a holding follows the header row.
        TestBackend.await(() -> list.getAdapter().getCount() > 1);
        // The holding's 2000.00 less the 699.00 spent leaves 1301.00 as the total.
        assertEquals("1301.00", text(mine.getWindow().getDecorView(), R.id.tvTotalAmount));
        // Row 0 is the pull-to-refresh header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("度假宝90天", text(row, R.id.tvFixName));
        assertEquals("1301.00", text(row, R.id.totalAmount));

        // The click starts the detail screen at once, so the intent is read with no wait.
        list.performItemClick(row, 1, 1);
        Intent toDetail = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyHolidayLimitedDetailsActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("FH01", toDetail.getStringExtra("id"));

        MyHolidayLimitedDetailsActivity detail =
                Robolectric.buildActivity(MyHolidayLimitedDetailsActivity.class, toDetail).setup().get();
        TestBackend.await(() -> "度假宝90天".equals(text(detail.getWindow().getDecorView(), R.id.tvName)));
        assertEquals("2000.00元", text(detail.getWindow().getDecorView(), R.id.tvBuyPrice));
        detail.findViewById(R.id.rytExpenseList).performClick();
        Intent spending = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyLimitedExpenseListActivity.class.getName(), spending.getComponent().getClassName());
        assertEquals("FH01", spending.getStringExtra("code"));
        // The spending screen is built from the intent the detail screen started, so it gets code
        // FH01.
        ListView spent = (ListView) Robolectric.buildActivity(MyLimitedExpenseListActivity.class, spending).setup().get()
                .findViewById(R.id.customListView);
        // Exactly one row: the experience paid in logIn.
        TestBackend.await(() -> CouponListActivityTest.rows(spent).size() == 1);
        String paid = CouponListActivityTest.rows(spent).get(0);
        // The row text is the failure message, so a mismatch shows the whole row.
        assertTrue(paid, paid.endsWith("|莫干山民宿两日体验 成人票|-699.00|"));
    }

    @Test
    public void tradingRecordOpensTheTransactions() {
        MyHolidayLimitedActivity mine = Robolectric.buildActivity(MyHolidayLimitedActivity.class).setup().get();
        mine.findViewById(R.id.tvTradingRecord).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(TransactionsActivity.class.getName(), next.getComponent().getClassName());
        TransactionsActivity flows = Robolectric.buildActivity(TransactionsActivity.class, next).setup().get();
        // The turn-out list holds the holding's flows only: the spending, none of the other accounts' bills.
        Fragment turnOuts = null;
        // Keeps the last FragmentTurnOutList found; if there is none, turnOuts stays null and the
        // next line fails.
        for (Fragment f : flows.getSupportFragmentManager().getFragments()) {
            turnOuts = f instanceof FragmentTurnOutList ? f : turnOuts;
        }
        ListView out = (ListView) turnOuts.getView().findViewById(R.id.lvTheme);
        TestBackend.await(() -> CouponListActivityTest.rows(out).size() == 1);
        String paid = CouponListActivityTest.rows(out).get(0);
        assertTrue(paid, paid.endsWith("|莫干山民宿两日体验 成人票|-699.00|"));
    }
}
