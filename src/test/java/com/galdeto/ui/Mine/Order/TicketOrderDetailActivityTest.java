/*
 * Opens the ticket order detail the way the order list does, with an order number and a status in
 * the intent. Against a logged-in backend it checks four flows: deleting a finished order,
 * cancelling an unpaid one with reasons, refunding a paid one not used yet, and booking the stay a
 * paid one comes with. ticketOrder() saves an unpaid ticket order through the save endpoint,
 * paidTicket() marks it paid and opens its detail, and order() reads the stored record back. One
 * more test requires that a stay save answering after its confirm screen was left shows no popup.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.entity.User;
import com.galdeto.ui.Mine.Order.refund.TicketTcProgressRefundActivity;
import com.galdeto.ui.Mine.Order.refund.TicketTcRefundActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivityTest;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomForActActivity;
import com.galdeto.ui.Travelrouteplanning.ConfirmOrderForBookHotelFromActActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A ticket order's detail, as the order list opens it: deleting a finished one, cancelling an unpaid one,
 * refunding a paid one not used yet, booking the stay a paid one comes with.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketOrderDetailActivityTest {

    @Test
    public void finishedTicketOrderIsShownAndCanBeDeleted() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // This number is not added here, so the backend must already hold it as a finished ticket
        // order.
        Intent intent = new Intent().putExtra("orderNo", "202401010004").putExtra("orderStatus", "success");
        TicketOrderDetailActivity detail = Robolectric.buildActivity(TicketOrderDetailActivity.class, intent).setup().get();
        TextView status = (TextView) detail.findViewById(R.id.tvPayStatus);
        TestBackend.await(() -> "行程已完成".equals(status.getText().toString()));

        assertEquals("灵隐寺 成人票", ((TextView) detail.findViewById(R.id.tvPrdName)).getText().toString());
        // A finished order offers no refund, so the refund action stays gone.
        assertEquals(View.GONE, detail.findViewById(R.id.tvRefund).getVisibility());
        detail.findViewById(R.id.tvDeleteOrder).performClick();
        // Delete first asks for confirmation in a popup, and tapping the confirm button in that
        // popup is what goes on to remove the order.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rltReceipt).performClick();
        // The screen closes once the delete has succeeded, so isFinishing marks that the answer
        // came back.
        TestBackend.await(detail::isFinishing);

        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // Searching the serialized collection for the number checks that the record itself is
        // gone.
        assertFalse(backend.collection("orders").toString().contains("202401010004"));
    }

    /** A ticket ordered and left at the third-party cashier: saved, still unpaid. */
    private static String ticketOrder(BackendServer backend, User user) {
        // The form orders one ticket with one idCard traveler in the JSON array.
        Map<String, String> form = new HashMap<String, String>();
        form.put("token", user.getToken());
        form.put("userId", "" + user.getUserId());
        form.put("orderType", "ticket_tc");
        form.put("prdCode", "SC01T1");
        form.put("prdNum", "1");
        form.put("travelerJson", "[{\"id\":\"1\",\"name\":\"张三\",\"type\":\"idCard\",\"idNumber\":\"110101199001011234\"}]");
        // Only the new order's number is returned, and the order stays unpaid until markPaid is
        // called.
        return backend.answer("/order/saveOrder3.htm", form).getAsJsonObject("data").get("orderNo").getAsString();
    }

    /** A ticket ordered and paid, its detail opened as the order list opens it. */
    private static TicketOrderDetailActivity paidTicket(BackendServer backend, User user) {
        String orderNo = ticketOrder(backend, user);
        // Payment is set on the backend directly; the intent still says success, as the list
        // passes it.
        backend.markPaid(orderNo);
        Intent intent = new Intent().putExtra("orderNo", orderNo).putExtra("orderStatus", "success");
        return Robolectric.buildActivity(TicketOrderDetailActivity.class, intent).setup().get();
    }

    private static JsonObject order(BackendServer backend, String orderNo) {
        for (JsonElement e : backend.collection("orders")) {
            // Returns null when no record matches, so callers get a NullPointerException for a
            // missing order.
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void paidTicketNotUsedYetIsRefunded() throws Exception {
        BackendServer backend = TestBackend.start();
        User user = TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        TicketOrderDetailActivity detail = paidTicket(backend, user);
        TextView status = (TextView) detail.findViewById(R.id.tvPayStatus);
        // The paid status must have loaded before the refund action's visibility is trusted.
        TestBackend.await(() -> "支付完成".equals(status.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvRefund).getVisibility());
        // Settling lets the detail's remaining requests finish, so the tap acts on a fully loaded
        // screen.
        TestBackend.settle();
        detail.findViewById(R.id.tvRefund).performClick();

        Intent toRefund = shadowOf(detail).getNextStartedActivity();
        assertEquals(TicketTcRefundActivity.class.getName(), toRefund.getComponent().getClassName());
        TicketTcRefundActivity refund = Robolectric.buildActivity(TicketTcRefundActivity.class, toRefund).setup().get();
        // One ticket was ordered, so the refund count shows 1.
        assertEquals("1", ((TextView) refund.findViewById(R.id.tvShuzi)).getText().toString());
        TestBackend.settle();
        // Settling again lets the refund screen's own data arrive before the submit tap.
        refund.findViewById(R.id.rltBottom).performClick();

        TestBackend.await(refund::isFinishing);
        assertEquals(TicketTcProgressRefundActivity.class.getName(),
                shadowOf(refund).getNextStartedActivity().getComponent().getClassName());
        // The refund must reach the backend at the ticketRefund path and turn the stored order to
        // refund, and the refund screen closes after opening the progress screen.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/order/ticketRefund.htm")));
        assertEquals("refund", order(backend, detail.getIntent().getStringExtra("orderNo")).get("orderStatus").getAsString());
    }

    @Test
    public void paidTicketWithAStayBooksTheStayWithItsVoucher() throws Exception {
        BackendServer backend = TestBackend.start();
        User user = TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        TicketOrderDetailActivity detail = paidTicket(backend, user);
        // The book-room action only appears once the paid order has loaded.
        TestBackend.await(() -> detail.findViewById(R.id.tvBookRoom).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tvBookRoom).performClick();

        // The booking offers the ticket's house for its nights, from the day tapped in the calendar.
        BookingHotelRoomForActActivity booking = Robolectric.buildActivity(BookingHotelRoomForActActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        assertEquals("湖景大床房", ((TextView) booking.findViewById(R.id.tvHouseType)).getText().toString());
        booking.findViewById(R.id.rltStartDate).performClick();
        Calendar day = Calendar.getInstance();
        // Only a start day, tomorrow, is tapped; the two-night figure checked next comes without
        // any end day being chosen.
        day.add(Calendar.DAY_OF_MONTH, 1);
        BookingHotelRoomActivityTest.tapDay(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), day);
        assertEquals("共2晚", ((TextView) booking.findViewById(R.id.tvBookDays)).getText().toString());
        booking.findViewById(R.id.rltSubmit).performClick();
        ConfirmOrderForBookHotelFromActActivity confirm = Robolectric.buildActivity(ConfirmOrderForBookHotelFromActActivity.class,
                shadowOf(booking).getNextStartedActivity()).setup().get();
        Thread.sleep(1100);
        confirm.findViewById(R.id.rltPay).performClick();
        // The loading dialog keeps the pay button from a second tap until the save has answered.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The result popup contains tvYuyueType, so its appearance marks the save's answer, after
        // which the loading dialog must be gone.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvYuyueType) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The ticket order now shows the stay booked with it and offers no other.
        TicketOrderDetailActivity again = Robolectric.buildActivity(TicketOrderDetailActivity.class, detail.getIntent()).setup().get();
        TestBackend.await(() -> again.findViewById(R.id.lytCheckIn).getVisibility() == View.VISIBLE);
        // The stay date shown must be the day tapped, in yyyy-MM-dd; Locale.US keeps the digits
        // ASCII whatever the default locale is.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()),
                ((TextView) again.findViewById(R.id.tvXingChengDays)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.tvBookRoom).getVisibility());
    }

    @Test
    public void aStaySavedAfterTheUserWentBackShowsNoPopupOnTheClosedScreen() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // Only a houseCode is passed, and no ticket order is made for this case.
        Intent intent = new Intent().putExtra("houseCode", "B001H1");
        ConfirmOrderForBookHotelFromActActivity confirm = Robolectric.buildActivity(ConfirmOrderForBookHotelFromActActivity.class,
                intent).setup().get();
        confirm.findViewById(R.id.rltPay).performClick();
        // Back is pressed while the booking is being saved; the save then answers.
        confirm.findViewById(R.id.ivBack).performClick();
        // The payListStatus broadcast shows that the save's answer was handled, so the popup check
        // below runs after it.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "payListStatus".equals(i.getAction())));
        // The screen has been left, so the answer must not open the result popup, and no popup was
        // ever shown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void unpaidTicketOrderIsCancelledWithTheChosenReason() throws Exception {
        BackendServer backend = TestBackend.start();
        User user = TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        String orderNo = ticketOrder(backend, user);

        // The intent says pending, matching the unpaid order just saved.
        Intent intent = new Intent().putExtra("orderNo", orderNo).putExtra("orderStatus", "pending");
        TicketOrderDetailActivity detail = Robolectric.buildActivity(TicketOrderDetailActivity.class, intent).setup().get();
        TextView status = (TextView) detail.findViewById(R.id.tvPayStatus);
        TestBackend.await(() -> "待付款".equals(status.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvCancelOrder).getVisibility());

        detail.findViewById(R.id.tvCancelOrder).performClick();
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        reasons.findViewById(R.id.tvQveding).performClick();
        // Confirming with no reason chosen only raises the prompt toast; at least one reason is
        // required.
        assertEquals("请至少选择一个原因", ShadowToast.getTextOfLatestToast());
        // Reasons 1 and 3 are chosen, and their texts are joined with a comma in that order into
        // the reMark checked below.
        reasons.findViewById(R.id.rlt1).performClick();
        reasons.findViewById(R.id.rlt3).performClick();
        reasons.findViewById(R.id.tvQveding).performClick();

        TestBackend.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = order(backend, orderNo);
        assertEquals("closed", order.get("orderStatus").getAsString());
        assertEquals("行程有变,重复下单", order.get("reMark").getAsString());
        // After the toast, the status line on the still-open screen also changes to the closed
        // text.
        TestBackend.await(() -> "交易已关闭".equals(status.getText().toString()));
    }
}
