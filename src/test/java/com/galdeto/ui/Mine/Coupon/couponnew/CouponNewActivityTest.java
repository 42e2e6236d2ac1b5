/*
 * Drives the coupon claim against a local test backend. A logged-in user opens the coupon page
 * with a product code, the test waits for the price and threshold to load, then taps the bottom
 * bar. It then checks both the screen and the backend's coupons collection.
 */
package com.galdeto.ui.Mine.Coupon.couponnew;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Claiming a coupon from its page (opened by a receiveCoupon link with the coupon's prdCode). */
@RunWith(RobolectricTestRunner.class)
public class CouponNewActivityTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    @Test
    public void couponIsShownAndClaimed() {
        // The coupon page reads its coupon from the prdCode extra, so the intent is built by hand
        // as a receiveCoupon link would build it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponNewActivity.class).putExtra("prdCode", "CP01");
        CouponNewActivity page = Robolectric.buildActivity(CouponNewActivity.class, intent).setup().get();
        TextView price = (TextView) page.findViewById(R.id.tvPrice);
        // The price arrives asynchronously, so it is polled until it reads ¥30 before any loaded
        // field is asserted.
        TestBackend.await(() -> price.getText().toString().equals("¥30"));
        assertEquals("满100元可用", ((TextView) page.findViewById(R.id.tvManJian)).getText().toString());

        // The claim is asynchronous too. Success shows tvHasSuccess and hides the bottom bar,
        // which is why visibility is awaited rather than read at once.
        page.findViewById(R.id.lytBottom).performClick();
        TestBackend.await(() -> page.findViewById(R.id.tvHasSuccess).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.lytBottom).getVisibility());
        JsonArray coupons = backend.collection("coupons");
        // The claimed coupon is taken to be the last entry in the coupons collection, so this
        // relies on the backend appending new coupons.
        assertEquals("新人券满100减30", coupons.get(coupons.size() - 1).getAsJsonObject().get("name").getAsString());
    }
}
