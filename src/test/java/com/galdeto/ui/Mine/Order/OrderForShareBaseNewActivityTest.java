/*
 * Checks that a shared-base stay's screen lists its add-on service. One order with a single
 * extraOrder entry is stored and the screen is opened by that number. Once the add-on list has
 * exactly one row, the subtotal must read the entry's 30.0 with its unit.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shared-base stay's order screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderForShareBaseNewActivityTest {

    @Test
    public void aStayWithAnAddOnServiceListsIt() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        backend.add("orders", "{\"orderNo\":\"202401019003\",\"userId\":\"10001\",\"orderType\":\"shareBase\","
            + "\"orderStatus\":\"success\",\"payStatus\":\"confirmed\",\"prdName\":\"庭院大床房\",\"prdNum\":\"1\","
            + "\"createTime\":\"2024-01-01 10:00:00\",\"orderPrice\":\"399.00\",\"payablePrice\":\"399.00\","
            + "\"extraOrder\":[{\"prdName\":\"接机\",\"prdNum\":1,\"prdTotalPrice\":30.0}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderForShareBaseNewActivity.class)
            .putExtra("orderNo", "202401019003");
        OrderForShareBaseNewActivity order = Robolectric.buildActivity(OrderForShareBaseNewActivity.class, intent).setup().get();
        ListView addOns = order.findViewById(R.id.customListView);
        // The adapter is null until the order loads, so it is null-checked before getCount. One
        // row matches the one entry in extraOrder.
        TestBackend.await(() -> addOns.getAdapter() != null && addOns.getAdapter().getCount() == 1);
        // The subtotal is read only after the list is filled, so both values come from the same
        // loaded order.
        assertEquals("30.0元", ((TextView) order.findViewById(R.id.tvSubtotalAddService)).getText().toString());
    }
}
