/*
 * Drives the ticket order flow end to end against a local test backend. Each test starts the
 * backend and logs the first seed user in. It opens the order form through the scenery page's book
 * button with openForm, then confirms with confirmForTheFirstTraveller, and builds the intent that
 * returns into the payment screen. Assertions read both the screens' views and the backend's
 * stored orders and users, and run only after an awaited view text or started activity shows the
 * asynchronous work has ended. The tests cover a full cash payment, a calendar-picked price
 * reaching payment, and a refused third-party payment.
 */
package com.galdeto.ui.Ticket.ticketOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.ManageInfo.PickTravellers;
import com.galdeto.ui.Ticket.TicketMain;
import com.galdeto.ui.WywlPay.PaymentForBuyTicketActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A scenic ticket, from its order form through paying from the cash balance. */
@RunWith(RobolectricTestRunner.class)
public class TicketOrderInputActivityTest {

    @Test
    public void ticketPaidFromTheCashBalanceEndsOnTheSuccessScreen() throws Exception {
        // A fresh backend per test, so the "orders" and "users" collections start from the same
        // seed data each time.
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        TicketOrderInputActivity form = openForm();
        // The day tiles fill in only after the price schedule request, so the test waits first for
        // that request and then for the first tile to show before confirming.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/ticket/price/getPriceSchedule.htm")));
        TestBackend.await(() -> form.findViewById(R.id.rltItem1).getVisibility() == View.VISIBLE);
        Intent toPay = confirmForTheFirstTraveller(form);
        assertEquals(PaymentForBuyTicketActivity.class.getName(), toPay.getComponent().getClassName());
        PaymentForBuyTicketActivity pay = Robolectric.buildActivity(PaymentForBuyTicketActivity.class, toPay).setup().get();
        TextView cash = pay.findViewById(R.id.tvHaveCashs);
        TextView toPayRest = pay.findViewById(R.id.tvAllRmb);
        // Before the cash box is ticked, the screen must show a 500.00 cash balance and the whole
        // 75.00 still to pay; both are awaited together.
        TestBackend.await(() -> "可用500.00元".equals(cash.getText().toString()) && "75.00".equals(toPayRest.getText().toString()));
        pay.findViewById(R.id.cekBoxCash).performClick();
        // Once the price is worked out again the cash covers it: nothing is left for the third party.
        TestBackend.await(() -> "0.00".equals(toPayRest.getText().toString()));
        // Waits just over a second before the pay tap, as every pay tap in these tests does.
        Thread.sleep(1100);
        pay.findViewById(R.id.rltPay).performClick();
        ((EditText) pay.findViewById(R.id.pswView)).setText("123456");

        // No tap follows the six-digit password, so the awaited start of the next screen is the
        // only sign the payment went through.
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessForTicketActivity.class.getName(), done.getComponent().getClassName());
        // The newest order is the last element of the collection, and it must carry the order
        // number handed to the success screen.
        JsonObject order = backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
        assertEquals(done.getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals("SC01T1", order.get("prdCode").getAsString());
        assertEquals("confirmed", order.get("payStatus").getAsString());
        assertEquals("75.00", order.get("payCashPrice").getAsString());
        // The 500.00 cash less the 75.00 paid leaves the 425.00 checked here.
        assertEquals("425.00", backend.collection("users").get(0).getAsJsonObject().get("cash").getAsString());
    }

    @Test
    public void aDayPickedInTheCalendarAtAnotherPriceIsThePriceSentToPayment() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        TicketOrderInputActivity form = openForm();
        TestBackend.await(() -> form.findViewById(R.id.rltItem2).getVisibility() == View.VISIBLE);
        // The calendar page hands back the second day, at 60.00 instead of 75.00.
        String day = ((TextView) form.findViewById(R.id.tvItem2Day)).getText().toString();
        // Calls the form's result handler directly with the extras a calendar pick returns, here
        // the second tile's day at 60.00, without opening the calendar.
        form.onActivityResult(1118, 1118, new Intent().putExtra("resultDate", day).putExtra("resultPrice", "60.00")
                .putExtra("resultStock", "100").putExtra("resultTickeId", "SC01T1").putExtra("minTickets", "1")
                .putExtra("maxTickets", "5").putExtra("isSalable", "T"));
        Intent toPay = confirmForTheFirstTraveller(form);
        assertEquals(PaymentForBuyTicketActivity.class.getName(), toPay.getComponent().getClassName());
        // The extra reads 60.0, the picked price as a number rather than the 60.00 text handed in,
        // and not the tile's 75.00.
        assertEquals("60.0", toPay.getStringExtra("price"));
    }

    @Test
    public void payTapWithoutThirdPartySupportSavesNoOrder() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // Stores pay-support flags with thirdPaySupport set to F before any screen opens.
        backend.putStatic("paySupport", "{\"cashPaySupport\":\"T\",\"djbPaySupport\":\"T\",\"wuyouPaySupport\":\"T\","
                + "\"couponSupport\":\"T\",\"fixPaySupport\":\"T\",\"thirdPaySupport\":\"F\",\"cardSupport\":\"T\","
                + "\"consumeCardSupport\":\"T\",\"shareAccSupport\":\"F\"}");
        TicketOrderInputActivity form = openForm();
        TestBackend.await(() -> form.findViewById(R.id.rltItem1).getVisibility() == View.VISIBLE);
        PaymentForBuyTicketActivity pay = Robolectric.buildActivity(PaymentForBuyTicketActivity.class,
                confirmForTheFirstTraveller(form)).setup().get();
        TextView toPayRest = pay.findViewById(R.id.tvAllRmb);
        TestBackend.await(() -> "75.00".equals(toPayRest.getText().toString()));
        // The order count is taken before tapping, to show afterwards that no tap added one.
        int orders = backend.collection("orders").size();
        // The whole 75.00 is left for the third party, which this product doesn't take: each tap only says so.
        for (int tap = 0; tap < 2; tap++) {
            Thread.sleep(1100);
            int shown = ShadowToast.shownToastCount();
            pay.findViewById(R.id.rltPay).performClick();
            // Each tap must push the toast count above its value from before that tap, so two taps
            // mean two toasts, not one toast read twice.
            TestBackend.await(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("该商品暂不支持第三方支付", ShadowToast.getTextOfLatestToast());
        }
        // After settling, an unchanged order count and no started screen show that neither tap
        // reached an order.
        TestBackend.settle();
        assertEquals(orders, backend.collection("orders").size());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** The order form, opened from the "book" button of the scenery's adult ticket. */
    private static TicketOrderInputActivity openForm() {
        // The scenery page for SC01 loads its ticket list asynchronously. The row at
        // getHeaderViewsCount() is the first ticket after any header views, and its book button
        // starts the order form, whose intent is built into a real activity.
        TicketMain scenery = Robolectric.buildActivity(TicketMain.class,
                new Intent().putExtra("sceneryId", "SC01")).setup().get();
        ListView tickets = scenery.findViewById(R.id.lvTheme);
        // The adapter must exist and hold more rows than headers, or there is no ticket row to
        // tap.
        TestBackend.await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() > tickets.getHeaderViewsCount());
        tickets.getAdapter().getView(tickets.getHeaderViewsCount(), null, tickets).findViewById(R.id.ll_bookRightNow).performClick();
        return Robolectric.buildActivity(TicketOrderInputActivity.class, shadowOf(scenery).getNextStartedActivity()).setup().get();
    }

    /** Picks the first stored traveller, confirms the order and gives the screen the form starts. */
    private static Intent confirmForTheFirstTraveller(TicketOrderInputActivity form) {
        ListView travellers = form.findViewById(R.id.customListView);
        // Row 0 comes from the adapter and its clickable area is tapped. PickTravellers.first is
        // then called with the form and 1 before the order is confirmed.
        travellers.getAdapter().getView(0, null, travellers).findViewById(R.id.rltClick).performClick();
        PickTravellers.first(form, 1);
        form.findViewById(R.id.rltConfirmOrder).performClick();
        // The started intent is awaited with peek and then taken with getNextStartedActivity,
        // which removes it from the queue.
        TestBackend.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        return shadowOf(form).getNextStartedActivity();
    }
}
