/*
 * Robolectric tests of the coupon screens for a logged-in user on a fresh backend. rows renders
 * every adapter row through texts, a depth-first walk that joins each TextView's text with a
 * trailing |, so an assertion can match a whole row as one string, e.g. a row starting
 * 20|满100减20|. Redeeming types a code and taps the redeem button, then waits for the list or the
 * toast to change.
 */
package com.galdeto.ui.Mine.Coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My coupons, usable and expired, and redeeming a coupon code. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    /** The texts of each row the list shows, joined with "|". */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        // When a ListView has headers or footers, its getAdapter wraps them in, so the range skips
        // them and renders data rows only.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            StringBuilder sb = new StringBuilder();
            // Rows are built fresh from the adapter with no convertView, so they can be read even
            // if the list never laid them out.
            texts(list.getAdapter().getView(i, null, list), sb);
            out.add(sb.toString());
        }
        return out;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            // Views that are neither text nor groups, such as images, add nothing to the row
            // string.
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void usableCouponsThenRedeemACode() {
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        ListView list = (ListView) coupons.findViewById(R.id.customListView);
        TestBackend.await(() -> rows(list).size() == 2);
        // The row text is the failure message, so a mismatch prints the whole row.
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("20|满100减20|"));
        assertTrue(rows(list).get(0), rows(list).get(0).contains("|满100可用|"));

        ((EditText) coupons.findViewById(R.id.etRedeemCode)).setText("WELCOME");
        coupons.findViewById(R.id.tvDuiHuan).performClick();
        // The redeemed coupon appears as a third row once the list reloads; the success toast is
        // checked after that.
        TestBackend.await(() -> rows(list).size() == 3);
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(list).get(2), rows(list).get(2).contains("新人券满100减30"));
    }

    @Test
    public void unknownCodeShowsTheServerMessageAndAddsNothing() {
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        ((EditText) coupons.findViewById(R.id.etRedeemCode)).setText("NOPE");
        coupons.findViewById(R.id.tvDuiHuan).performClick();
        TestBackend.await(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The store still holds four coupons, so the unknown code added none.
        assertEquals(4, backend.collection("coupons").size());
    }

    @Test
    public void expiredCouponsAreListedApart() {
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        coupons.findViewById(R.id.rltBottom).performClick();
        // rltBottom launches the expired list, which is built from that intent because the launch
        // is only recorded.
        Intent intent = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponUsedListActivity.class.getName(), intent.getComponent().getClassName());
        CouponUsedListActivity expired = Robolectric.buildActivity(CouponUsedListActivity.class, intent).setup().get();
        ListView list = (ListView) expired.findViewById(R.id.customListView);
        TestBackend.await(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("满200减30"));
    }
}
