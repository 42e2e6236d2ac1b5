/*
 * Stores a closed activity-type order that has no payStatus field and opens its screen with that
 * number and status. After waiting until the product name shows, it requires the cash section to
 * be visible.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An experience order's screen. */
@RunWith(RobolectricTestRunner.class)
public class PromotionOrderDetailActivityTest {

    @Test
    public void anOrderWithoutAPayStatusShowsWhatIsDue() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The record has no payStatus key at all, which is the case under test; orderPrice and
        // payablePrice are both 699.00.
        backend.add("orders", "{\"orderNo\":\"202401019004\",\"userId\":\"10001\",\"orderType\":\"activity\","
            + "\"orderStatus\":\"closed\",\"prdName\":\"莫干山民宿两日体验\",\"prdNum\":\"1\","
            + "\"createTime\":\"2024-01-01 10:00:00\",\"orderPrice\":\"699.00\",\"payablePrice\":\"699.00\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionOrderDetailActivity.class)
            .putExtra("orderNo", "202401019004").putExtra("orderStatus", "closed");
        PromotionOrderDetailActivity order = Robolectric.buildActivity(PromotionOrderDetailActivity.class, intent).setup().get();
        TextView name = order.findViewById(R.id.tvPrdName);
        TestBackend.await(() -> "莫干山民宿两日体验".equals(name.getText().toString()));
        // rytCash is checked only after the name appears, so its visibility reflects the loaded
        // order rather than the layout's initial state.
        assertEquals(View.VISIBLE, order.findViewById(R.id.rytCash).getVisibility());
    }
}
