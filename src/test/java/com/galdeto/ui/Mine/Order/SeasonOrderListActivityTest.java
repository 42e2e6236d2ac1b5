/*
 * Tests the user's four-season requests list, and the screens it leads to, against the test
 * backend. Setup waits for three rows. row() rebuilds the pending request at position 1 from the
 * adapter on every call, so it always reflects the latest reply. open() pops the next started
 * intent, checks its target class, and builds that screen. This chains the list, the request
 * detail, payment and the cashier. The last test follows a priced request through part payment to
 * a stored order, and then to a refund request.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
import com.galdeto.ui.WywlPay.BookThirdpartyPaymentActivity;
import com.galdeto.ui.WywlPay.PaymentBookHotelSeasonActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's four-season requests, from the list the mine tab opens: cancelling one, paying a priced one. */
@RunWith(RobolectricTestRunner.class)
public class SeasonOrderListActivityTest {
    private BackendServer backend;
    private SeasonOrderListActivity screen;
    private ListView list;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        screen = Robolectric.buildActivity(SeasonOrderListActivity.class).setup().get();
        list = (ListView) screen.findViewById(R.id.customListView);
        // Three requests are expected; position 1 is the pending one and position 2 the priced
        // one.
        TestBackend.await(() -> list.getAdapter().getCount() == 3);
    }

    private View row() {
        // A null convertView builds the row anew, so state changed by a later reply, such as a
        // cancel, shows up.
        return list.getAdapter().getView(1, null, list);
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingRequestIsListedAndOpensItsDetail() {
        assertEquals("千岛湖度假基地", text(row(), R.id.tvPrdName));
        assertEquals("未处理", text(row(), R.id.tvOrderPayType));

        row().findViewById(R.id.tvCkOrderDetail).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderForSeasonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SS001", next.getStringExtra("code"));
    }

    @Test
    public void tappingTheBaseBeforeTheRequestHasLoadedDoesNotCrash() throws Exception {
        row().findViewById(R.id.tvCkOrderDetail).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        OrderForSeasonActivity request;
        // The stand-in holds its answer while the user taps the base row.
        synchronized (backend) {
            request = Robolectric.buildActivity(OrderForSeasonActivity.class, next).setup().get();
            request.findViewById(R.id.rltHotelDetail).performClick();
        }
        // The lambda below needs an effectively final variable, so the built screen is copied into
        // loaded.
        OrderForSeasonActivity loaded = request;
        TestBackend.await(() -> "定制中".equals(text(loaded, R.id.tvDingzhi)));
        // Only after the request has loaded and just over a second has passed does the second tap
        // happen, and it must start the base screen with code B001.
        Thread.sleep(1100);
        request.findViewById(R.id.rltHotelDetail).performClick();
        Intent base = shadowOf(request).getNextStartedActivity();
        assertEquals(BaseHomeForSeasonActivity.class.getName(), base.getComponent().getClassName());
        assertEquals("B001", base.getStringExtra("code"));
    }

    @Test
    public void confirmedCancelIsSentAndTheRowShowsCancelled() {
        row().findViewById(R.id.tvCancelOrder).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rltReceipt).performClick();
        TestBackend.await(() -> "已取消".equals(text(row(), R.id.tvOrderPayType)));

        // The first stored custom record must have type cancelTreated, and the row must hide its
        // bottom buttons once cancelled.
        assertEquals("cancelTreated", backend.collection("customs").get(0).getAsJsonObject().get("customType").getAsString());
        assertEquals(View.GONE, row().findViewById(R.id.rltBottom).getVisibility());
    }

    @Test
    public void pricedRequestIsPaidThroughTheCashierAndItsOrderCanBeRefunded() throws Exception {
        View priced = list.getAdapter().getView(2, null, list);
        // The priced row shows the amount with a yuan suffix; the detail below shows the same
        // 2716.00 with a currency sign prefix.
        assertEquals("2716.00元", text(priced, R.id.tvOrderPrice));
        priced.findViewById(R.id.tvCkOrderDetail).performClick();
        OrderForSeasonActivity request = open(screen, OrderForSeasonActivity.class);
        TestBackend.await(() -> "¥2716.00".equals(text(request, R.id.tvAllPrice)));
        assertEquals("立即支付", text(request, R.id.tvBottomRight));

        request.findViewById(R.id.rltBottomRightPay).performClick();
        PaymentBookHotelSeasonActivity pay = open(request, PaymentBookHotelSeasonActivity.class);
        TestBackend.await(() -> "2716.00".equals(text(pay, R.id.tvAllRmb)));
        // The cash balance pays part; the rest goes to the cashier, with no pay password asked.
        pay.findViewById(R.id.cekBoxCash).performClick();
        TestBackend.await(() -> "2216.00".equals(text(pay, R.id.tvAllRmb)));
        Thread.sleep(1100);
        pay.findViewById(R.id.rltPay).performClick();
        // The cashier may start only after a server reply, so the test polls with peek, which
        // leaves the intent for getNextStartedActivity to pop.
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        assertEquals(BookThirdpartyPaymentActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("2216.00", cashier.getStringExtra("needPayPrice"));
        String orderNo = cashier.getStringExtra("orderNo");
        // The order number handed to the cashier ties the request to a stored order; after
        // markPaid, the second custom record must read isSuccess.
        backend.markPaid(orderNo);
        assertEquals("isSuccess", backend.collection("customs").get(1).getAsJsonObject().get("customType").getAsString());

        // The paid order is opened by number on its own screen, and its bottom left action,
        // confirmed in a popup, asks for a refund.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderForSeasonActivity1.class).putExtra("orderNo", orderNo);
        OrderForSeasonActivity1 order = Robolectric.buildActivity(OrderForSeasonActivity1.class, intent).setup().get();
        TestBackend.await(() -> "千岛湖度假基地".equals(text(order, R.id.tvHotelName)));
        order.findViewById(R.id.rltBottomLeft).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rltReceipt).performClick();
        // The request log is polled for the third-party cancel call, then settle lets pending work
        // finish before the stored status of the matching order is read.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/order/cancelOrderThird.htm")));
        TestBackend.settle();
        for (JsonElement e : backend.collection("orders")) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                assertEquals("refund", e.getAsJsonObject().get("orderStatus").getAsString());
            }
        }
    }
}
