/*
 * Books a hotel room against a local test backend, logging in before each test. bookRoom opens the
 * room screen with the extras the hotel screen sends, confirms it and returns the payment screen
 * once its total of 458.00 has loaded. fillGuest and pay are public and static, so other room
 * payment screens can use them too. The tests pay with the rest left to a third-party cashier, pay
 * in full from the holiday treasure with the pay password, and pick a card low in a long list.
 * They also check the refusals for a wrong password, a missing guest, a bad phone and a room the
 * hotel no longer lists.
 */
package com.galdeto.ui.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.ProductAll.Activitie.ActivityOrderCommitsActivityTest;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.ui.WywlPay.PaymentBookHotelActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Booking a hotel room from the room screen and paying for it. */
@RunWith(RobolectricTestRunner.class)
public class BedTypeHomeTest {
    /**
     * Started before each test; its order and user collections are read after each payment.
     */
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    /**
     * Formats today, moved by fromToday days, as yyyy-MM-dd, so day(1) is tomorrow and day(2) the
     * day after; Locale.US keeps the digits ASCII.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** The room screen as the hotel screen opens it, booked: the payment screen it opens. */
    private PaymentBookHotelActivity bookRoom() {
        // A one-night stay from tomorrow in room H001R1 under rate plan H001R1P1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BedTypeHome.class);
        intent.putExtra("hotelId", "H001");
        intent.putExtra("goTimeStr", day(1));
        intent.putExtra("liTimeStr", day(2));
        intent.putExtra("days", "1");
        intent.putExtra("roomId", "H001R1");
        intent.putExtra("ratePlanId", "H001R1P1");
        intent.putExtra("roomTypeId", "H001R1");
        BedTypeHome room = Robolectric.buildActivity(BedTypeHome.class, intent).setup().get();
        TextView buy = room.findViewById(R.id.tvBuy);
        // The buy button reads 立即预订 once the room details have loaded.
        TestBackend.await(() -> "立即预订".equals(buy.getText().toString()));
        assertEquals("高级大床房", ((TextView) room.findViewById(R.id.tvName)).getText().toString());

        room.findViewById(R.id.rltConfirmOrder).performClick();
        // peek leaves the intent in place so the poll can repeat, and get then takes it.
        TestBackend.await(() -> shadowOf(room).peekNextStartedActivity() != null);
        Intent pay = shadowOf(room).getNextStartedActivity();
        assertEquals(PaymentBookHotelActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("458.00", pay.getStringExtra("rmb"));
        // The payment screen is built from the started intent, so it gets the rmb and the other
        // extras.
        PaymentBookHotelActivity payment = Robolectric.buildActivity(PaymentBookHotelActivity.class, pay).setup().get();
        TextView total = payment.findViewById(R.id.tvOrderAllPrice);
        TestBackend.await(() -> total.getText().toString().contains("458.00"));
        return payment;
    }

    /** Fills the first guest and the contact phone of a room payment screen (hotel and special-price hotel alike). */
    public static void fillGuest(Activity payment, String name, String phone) {
        ListView guests = payment.findViewById(R.id.customListViewPerson);
        // Row 0 must already be laid out, because getChildAt reads on-screen rows only.
        EditText guest = guests.getChildAt(0).findViewById(R.id.etCkPersonMan);
        // Focus goes to the field first, as when a user taps it before typing.
        guest.requestFocus();
        guest.setText(name);
        ((EditText) payment.findViewById(R.id.etPhoneNum)).setText(phone);
    }

    /** The pay button, pressed after the app's one-second guard against double taps. */
    public static void pay(Activity payment) throws InterruptedException {
        // Waiting 1100 ms clears the one-second guard with a 100 ms margin.
        Thread.sleep(1100);
        payment.findViewById(R.id.rltPay).performClick();
    }

    @Test
    public void roomBookedWithRestLeftGoesToTheThirdPartyCashier() throws Exception {
        PaymentBookHotelActivity payment = bookRoom();
        // Nothing has been deducted yet, so the whole 458.00 remains to pay.
        assertEquals("458.00", ((TextView) payment.findViewById(R.id.tvAllRmb)).getText().toString());
        fillGuest(payment, "张三", "13800000001");
        pay(payment);

        TestBackend.await(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(payment).getNextStartedActivity();
        // The started screen is checked by its class name.
        assertEquals("com.galdeto.ui.WywlPay.BookThirdpartyPaymentActivity", cashier.getComponent().getClassName());
        // The newest order is the last one in the collection.
        JsonObject order = backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
        assertEquals(cashier.getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals("house_yl", order.get("orderType").getAsString());
        assertEquals("张三", order.get("linkMan").getAsString());
        assertEquals("458.00", order.get("payablePrice").getAsString());
        assertEquals("pending", order.get("payStatus").getAsString());
    }

    @Test
    public void roomPaidFromHolidayTreasureAsksThePayPasswordAndLowersTheBalance() throws Exception {
        PaymentBookHotelActivity payment = bookRoom();
        CheckBox djb = payment.findViewById(R.id.cekBoxDjbMoney);
        djb.setChecked(true);
        TextView toPay = payment.findViewById(R.id.tvAllRmb);
        // The ticked holiday treasure covers the whole 458.00, leaving 0.00 to pay.
        TestBackend.await(() -> "0.00".equals(toPay.getText().toString()));
        fillGuest(payment, "张三", "13800000001");
        pay(payment);
        // Paying from the balance shows the pay password panel.
        assertEquals(View.VISIBLE, payment.findViewById(R.id.rltPayPassword).getVisibility());
        ((EditText) payment.findViewById(R.id.pswView)).setText("123456");

        // Typing the six digits is enough to submit; no other tap follows.
        TestBackend.await(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals("com.galdeto.ui.Mine.Order.OrderForHotelNewActivity", next.getComponent().getClassName());
        JsonObject order = backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
        assertEquals(next.getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals("confirmed", order.get("payStatus").getAsString());
        assertEquals("458.00", order.get("payDjb").getAsString());
        // The holiday treasure balance falls from 1000.00 to 1000.00 − 458.00 = 542.00.
        assertEquals("542.00", backend.collection("users").get(0).getAsJsonObject().get("allDjb").getAsString());

        // The order screen it opens names the room booked, and its night comes with the plan's two breakfasts.
        OrderForHotelNewActivity detail = Robolectric.buildActivity(OrderForHotelNewActivity.class, next).setup().get();
        TextView room = detail.findViewById(R.id.tvHouseType);
        TestBackend.await(() -> "西湖国际酒店 高级大床房".equals(room.getText().toString()));
        // Lets the detail screen's other fetches land before the price popup is opened.
        TestBackend.settle();
        detail.findViewById(R.id.tvPriceDetail).performClick();
        ListView nights = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.lvNightlyRates);
        // Position 0 is the first night.
        TextView breakfast = nights.getAdapter().getView(0, null, nights).findViewById(R.id.tvBreakfast);
        assertEquals("含双早", breakfast.getText().toString());
    }

    @Test
    public void aWuYouCardChosenLowInALongListIsUsedAfterTheListIsScrolledBack() throws Exception {
        // The extra cards are added to the backend before the payment screen loads its card list.
        ActivityOrderCommitsActivityTest.addFiveWuYouCards(backend);
        PaymentBookHotelActivity payment = bookRoom();
        ActivityOrderCommitsActivityTest.chooseTheLastWuYouCardThenScrollBack(payment);

        assertEquals("吾游卡6", ((TextView) payment.findViewById(R.id.tvWuYouCardName)).getText().toString());
    }

    @Test
    public void wrongPayPasswordSavesNoOrder() throws Exception {
        PaymentBookHotelActivity payment = bookRoom();
        ((CheckBox) payment.findViewById(R.id.cekBoxDjbMoney)).setChecked(true);
        TextView toPay = payment.findViewById(R.id.tvAllRmb);
        TestBackend.await(() -> "0.00".equals(toPay.getText().toString()));
        fillGuest(payment, "张三", "13800000001");
        // Counts the orders stored before paying, to show that none is added.
        int before = backend.collection("orders").size();
        pay(payment);
        ((EditText) payment.findViewById(R.id.pswView)).setText("000000");

        // The refusal comes back from the backend, so the test waits for the toast.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.collection("orders").size());
        // The holiday treasure balance stays at 1000.00, as it was before the attempt.
        assertEquals("1000.00", backend.collection("users").get(0).getAsJsonObject().get("allDjb").getAsString());
    }

    @Test
    public void bookingWithoutAGuestNameOrAValidPhoneIsRefused() throws Exception {
        PaymentBookHotelActivity payment = bookRoom();
        // An empty guest name is refused even with a valid phone.
        fillGuest(payment, "", "13800000001");
        pay(payment);
        assertEquals("请填写入住人1信息", ShadowToast.getTextOfLatestToast());
        // A five-digit phone is refused even with the name given.
        fillGuest(payment, "张三", "12345");
        pay(payment);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // No request may have reached the order save path, and each failing request is named in
        // the message.
        for (String r : backend.requests()) {
            assertTrue(r, !r.startsWith("/order/saveOrder3.htm"));
        }
    }

    @Test
    public void orderingARoomTheHotelNoLongerListsOpensNoPayment() {
        // The hotel still offers the rate plan, but no longer lists the room the link names.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BedTypeHome.class);
        intent.putExtra("hotelId", "H001");
        intent.putExtra("goTimeStr", day(1));
        intent.putExtra("liTimeStr", day(2));
        intent.putExtra("days", "1");
        // H001R9 is not among the hotel's rooms, while the rate plan H001R1P1 still is.
        intent.putExtra("roomId", "H001R9");
        intent.putExtra("ratePlanId", "H001R1P1");
        intent.putExtra("roomTypeId", "H001R9");
        BedTypeHome room = Robolectric.buildActivity(BedTypeHome.class, intent).setup().get();
        // Waits for the hotel detail request, then settles so its answer lands before confirming.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/v2/hotel/hotelDetail.htm")));
        TestBackend.settle();

        room.findViewById(R.id.rltConfirmOrder).performClick();
        // Confirming sends the validation request, and its answer is allowed to land before
        // checking that no payment screen started.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/hotelOrder/ylOrderValidate.htm")));
        TestBackend.settle();
        assertNull(shadowOf(room).getNextStartedActivity());
    }
}
