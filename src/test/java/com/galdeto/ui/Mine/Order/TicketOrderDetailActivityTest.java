package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdeto.FreshPrefs;
import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 69: a ticket order's detail, as the order list opens it, and deleting a finished one. */
@RunWith(RobolectricTestRunner.class)
public class TicketOrderDetailActivityTest {

    @Test
    public void finishedTicketOrderIsShownAndCanBeDeleted() throws Exception {
        BackendServer backend = TestBackend.start();
        FreshPrefs.forgetCachedEditor();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        Intent intent = new Intent().putExtra("orderNo", "202401010004").putExtra("orderStatus", "success");
        TicketOrderDetailActivity detail = Robolectric.buildActivity(TicketOrderDetailActivity.class, intent).setup().get();
        TextView status = (TextView) detail.findViewById(R.id.tvPayStatus);
        TestBackend.await(() -> "行程已完成".equals(status.getText().toString()));

        assertEquals("灵隐寺 成人票", ((TextView) detail.findViewById(R.id.tvPrdName)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tvRefund).getVisibility());
        detail.findViewById(R.id.tvDeleteOrder).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rltReceipt).performClick();
        TestBackend.await(detail::isFinishing);

        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.collection("orders").toString().contains("202401010004"));
    }
}
