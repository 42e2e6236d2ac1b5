/*
 * Opens the wuyoudian screen under Robolectric against the test backend, with the user already
 * logged in. The balance arrives as an extra, and the test checks the screen shows that exact
 * text. Tapping details then leads to the bill list, where the single row that loads must be the
 * card exchange bill.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.ui.Mine.Coupon.CouponListActivityTest;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wuyoudian balance (passed by the Mine tab or the wallet) and its bills. */
@RunWith(RobolectricTestRunner.class)
public class MyWuYouDianActivityTest {

    @Before
    public void logIn() throws Exception {
        TestBackend.start();
        // Login needs the backend running, so start comes first; each test then begins with a
        // session that the screens' requests can use.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    @Test
    public void balanceAndOnlyWuyoudianBills() {
        // The balance is passed only as the string extra "wuyou", and the assertion below requires
        // it to be shown unchanged, so "200.00" must stay "200.00".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWuYouDianActivity.class).putExtra("wuyou", "200.00");
        MyWuYouDianActivity wuyou = Robolectric.buildActivity(MyWuYouDianActivity.class, intent).setup().get();
        assertEquals("200.00", ((TextView) wuyou.findViewById(R.id.tvAllWuyoudian)).getText().toString());

        wuyou.findViewById(R.id.tvDetails).performClick();
        // getNextStartedActivity pops the intent the click recorded, and that same intent builds
        // the bill screen so its extras carry over.
        Intent next = shadowOf(wuyou).getNextStartedActivity();
        assertEquals(HolidayBillListForWuyoudianActivity.class.getName(), next.getComponent().getClassName());
        HolidayBillListForWuyoudianActivity bills =
                Robolectric.buildActivity(HolidayBillListForWuyoudianActivity.class, next).setup().get();
        ListView list = (ListView) bills.findViewById(R.id.customListView);
        // The bills load asynchronously, so the test polls until exactly one row exists before
        // reading its text through the coupon test's rows helper.
        TestBackend.await(() -> CouponListActivityTest.rows(list).size() == 1);
        assertTrue(CouponListActivityTest.rows(list).get(0).contains("吾游卡兑换"));
    }
}
