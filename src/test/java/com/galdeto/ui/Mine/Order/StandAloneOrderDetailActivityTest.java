/*
 * Tests a paid standalone order's detail and its refund screen. Before each test, an order for two
 * SA02 items is saved through the save endpoint with the logged-in user's id and token, then
 * marked paid on the backend. detail() opens the screen as a successful, paid order and waits for
 * the order number to show, and order() reads the stored record back. The tests follow a refund
 * from the detail screen into the stored record, check that an order already in refund offers no
 * second refund, and check that the refund button sends nothing before the refund info arrives.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.entity.User;
import com.galdeto.ui.Mine.Order.refund.ActRefundActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The order of a standalone sale product, and asking for its refund. */
@RunWith(RobolectricTestRunner.class)
public class StandAloneOrderDetailActivityTest {
    private BackendServer backend;
    /**
     * Set by paidOrder before each test and read by detail() and order().
     */
    private String orderNo;

    /** A paid order for two refundable camping tickets, placed and paid by a third party. */
    @Before
    public void paidOrder() throws Exception {
        backend = TestBackend.start();
        User user = TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "" + user.getUserId());
        form.put("token", user.getToken());
        form.put("orderType", "standAlone");
        form.put("linkMan", "张三");
        form.put("linkTel", "13800000001");
        form.put("orderInfo", "[{\"prdCode\":\"SA02\",\"num\":\"2\"}]");
        orderNo = backend.answer("/order/saveOrder2.htm", form).getAsJsonObject("data").get("orderNo").getAsString();
        backend.markPaid(orderNo);
    }

    private StandAloneOrderDetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandAloneOrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderStatus", "success");
        intent.putExtra("payStatus", "confirmed");
        StandAloneOrderDetailActivity detail = Robolectric.buildActivity(StandAloneOrderDetailActivity.class, intent)
            .setup().get();
        // Waiting for the order number means the detail has loaded before any button or status is
        // inspected.
        TestBackend.await(() -> orderNo.equals(((TextView) detail.findViewById(R.id.tvOrderNum)).getText().toString()));
        return detail;
    }

    private JsonObject order() {
        for (JsonElement e : backend.collection("orders")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aPaidOrderIsRefundedWithAReason() {
        StandAloneOrderDetailActivity detail = detail();
        // The expected text starts with a space, exactly as the screen renders it.
        assertEquals(" 已付款", ((TextView) detail.findViewById(R.id.tvPayStatus)).getText().toString());
        TextView refundButton = detail.findViewById(R.id.tvApplicationOfRefund);
        assertEquals(View.VISIBLE, refundButton.getVisibility());
        refundButton.performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActRefundActivity.class.getName(), next.getComponent().getClassName());
        ActRefundActivity refund = Robolectric.buildActivity(ActRefundActivity.class, next).setup().get();
        TextView most = refund.findViewById(R.id.tvNaxRefundPrice);
        // The whole line, both tickets, may be refunded.
        TestBackend.await(() -> "最多退款：¥298.00".equals(most.getText().toString()));
        ((EditText) refund.findViewById(R.id.etRefundDesc)).setText("行程有变");
        refund.findViewById(R.id.rltRefund).performClick();
        TestBackend.await(refund::isFinishing);

        JsonObject order = order();
        assertEquals("refund", order.get("orderStatus").getAsString());
        JsonObject asked = order.getAsJsonObject("refund");
        // No amount is typed on the refund screen, yet 298.00 is stored, the same figure as the
        // maximum shown.
        assertEquals("298.00", asked.get("price").getAsString());
        assertEquals("行程有变", asked.get("remark").getAsString());
        // The refund names the order's first detail line, numbered as the order number plus -1.
        assertEquals(orderNo + "-1", asked.get("orderDetailNo").getAsString());
    }

    @Test
    public void anOrderBeingRefundedCannotBeRefundedAgain() {
        StandAloneOrderDetailActivity first = detail();
        first.findViewById(R.id.tvApplicationOfRefund).performClick();
        ActRefundActivity refund = Robolectric.buildActivity(ActRefundActivity.class,
            shadowOf(first).getNextStartedActivity()).setup().get();
        // A non-empty maximum means the refund info has arrived, so the tap below sends a request
        // instead of being held back as in the last test.
        TestBackend.await(() -> !((TextView) refund.findViewById(R.id.tvNaxRefundPrice)).getText().toString().isEmpty());
        refund.findViewById(R.id.rltRefund).performClick();
        TestBackend.await(refund::isFinishing);

        // A fresh detail for the same order reloads the stored record, which is now in refund.
        StandAloneOrderDetailActivity again = detail();
        TextView refundButton = again.findViewById(R.id.tvApplicationOfRefund);
        assertEquals("退款中", ((TextView) again.findViewById(R.id.tvPayStatus)).getText().toString());
        assertEquals("退款中", refundButton.getText().toString());
        refundButton.performClick();
        // peekNextStartedActivity leaves the queue as it is; null means the tap started no
        // activity.
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void theRefundButtonWaitsForTheRefundInfo() {
        StandAloneOrderDetailActivity detail = detail();
        detail.findViewById(R.id.tvApplicationOfRefund).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Holding the stand-in keeps the refund info from coming back while the button is tapped.
        synchronized (backend) {
            // Inside the lock the refund screen is built and then tapped with raw down and up
            // touch events, so the tap goes through the button's normal touch handling.
            ActRefundActivity refund = Robolectric.buildActivity(ActRefundActivity.class, next).setup().get();
            View button = refund.findViewById(R.id.rltRefund);
            long now = SystemClock.uptimeMillis();
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            // Idling runs the click handling on the main thread while the refund info still cannot
            // come back.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released, settling lets the delayed answer and anything it triggers
        // finish before the requests are checked.
        TestBackend.settle();
        // Any request starting with the goodsRefund path would mean the early tap sent a refund;
        // the message lists every request, in order, to show what was sent.
        assertTrue("a refund was asked for before the refund info: " + backend.requests(),
            backend.requests().stream().noneMatch(r -> r.startsWith("/order/goodsRefund.htm")));
    }
}
