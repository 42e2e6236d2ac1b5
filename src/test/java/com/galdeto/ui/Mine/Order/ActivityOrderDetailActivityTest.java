/*
 * Checks that a paid event order with a house order links to that house order. The backend holds
 * one event order with existsHouseOrder T and a baseCode, and the detail is opened with matching
 * extras. Once the product name has loaded, the link must be visible, and tapping it must start
 * OrderPlanningActivity with the order number and the base code.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A paid activity order's detail, opened from the all-orders list. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOrderDetailActivityTest {

    @Test
    public void aPaidOrderWithItsHouseOrderOpensThatOrder() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        backend.add("orders", "{\"orderNo\":\"E01\",\"userId\":\"10001\",\"orderType\":\"event\",\"orderStatus\":\"success\","
                + "\"payStatus\":\"confirmed\",\"prdName\":\"西湖亲子骑行活动\",\"price\":\"99.00\",\"orderPrice\":\"99.00\","
                + "\"payablePrice\":\"99.00\",\"existsHouseOrder\":\"T\",\"baseCode\":\"B001\",\"prdNum\":\"1\",\"createTime\":\"2024-01-01 10:00:00\"}");
        // The intent carries the status, pay status and house-order flag next to the number, and
        // each agrees with the stored record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetailActivity.class)
                .putExtra("orderNo", "E01").putExtra("orderStatus", "success").putExtra("payStatus", "confirmed")
                .putExtra("existsHouseOrder", "T");
        ActivityOrderDetailActivity detail = Robolectric.buildActivity(ActivityOrderDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tvPrdName);
        // The product name only arrives with the backend's answer, so the visibility check below
        // sees the loaded order.
        TestBackend.await(() -> "西湖亲子骑行活动".equals(name.getText().toString()));

        View view = detail.findViewById(R.id.tvCkOrderDetail);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPlanningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E01", next.getStringExtra("orderNo"));
        // The intent holds no baseCode, so B001 can only come from the stored order; this checks
        // that the loaded record reaches the next screen.
        assertEquals("B001", next.getStringExtra("baseCode"));
    }
}
