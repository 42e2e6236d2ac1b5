package com.galdeto.ui.warehouse.bargain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelBargainActivity;
import com.galdeto.ui.warehouse.BedTypeHomeTest;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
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

/** A special-price hotel's photos and room chosen, booked and paid from the holiday treasure; its orders. */
@RunWith(RobolectricTestRunner.class)
public class BargainHotelHomeTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** The room row of the given name, scrolled to below the hotel's header, or null. */
    private static View room(BargainHotelHome hotel, String name) {
        ListView rooms = hotel.findViewById(R.id.lvTheme);
        for (int p = 0; p < rooms.getCount(); p++) {
            rooms.setSelection(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rooms.getChildCount(); i++) {
                TextView shown = rooms.getChildAt(i).findViewById(R.id.tvHouseKinds);
                if (shown != null && name.equals(shown.getText().toString())) {
                    return rooms.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The bargain hotel as its list opens it, its room chosen and booked: the payment screen it leads to. */
    private PaymentBookBargainHotelnewActivity bookRoom() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainHotelHome.class);
        intent.putExtra("hotelId", "BH01");
        intent.putExtra("lat", "18.3");
        intent.putExtra("lng", "109.7");
        intent.putExtra("goTime", day(1));
        intent.putExtra("liTime", day(2));
        BargainHotelHome hotel = Robolectric.buildActivity(BargainHotelHome.class, intent).setup().get();
        TestBackend.await(() -> room(hotel, "特价大床房") != null);
        // The hotel's photos open in tabs named by their kind.
        hotel.findViewById(R.id.ivTopPic).performClick();
        BargainHotelPhotosActivity photos = Robolectric.buildActivity(BargainHotelPhotosActivity.class,
            shadowOf(hotel).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> photos.findViewById(0) instanceof TextView
            && "外观".equals(((TextView) photos.findViewById(0)).getText().toString()));
        room(hotel, "特价大床房").findViewById(R.id.tvBook).performClick();
        Intent pick = shadowOf(hotel).getNextStartedActivity();
        assertEquals(BargainBedTypeHome.class.getName(), pick.getComponent().getClassName());
        assertEquals("BH01R1P", pick.getStringExtra("ratePlanId"));

        BargainBedTypeHome bed = Robolectric.buildActivity(BargainBedTypeHome.class, pick).setup().get();
        TextView buy = bed.findViewById(R.id.tvBuy);
        TestBackend.await(() -> "立即预订".equals(buy.getText().toString()));
        bed.findViewById(R.id.rltConfirmOrder).performClick();
        Intent pay = shadowOf(bed).getNextStartedActivity();
        assertEquals(PaymentBookBargainHotelnewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("199.00", pay.getStringExtra("rmb"));
        PaymentBookBargainHotelnewActivity payment =
            Robolectric.buildActivity(PaymentBookBargainHotelnewActivity.class, pay).setup().get();
        TextView total = payment.findViewById(R.id.tvOrderAllPrice);
        TestBackend.await(() -> total.getText().toString().contains("199.00"));
        TestBackend.settle();
        return payment;
    }

    @Test
    public void bargainRoomPaidFromHolidayTreasureLowersTheBalance() throws Exception {
        PaymentBookBargainHotelnewActivity payment = bookRoom();
        ((CheckBox) payment.findViewById(R.id.cekBoxDjbMoney)).setChecked(true);
        TextView toPay = payment.findViewById(R.id.tvAllRmb);
        TestBackend.await(() -> "0.00".equals(toPay.getText().toString()));
        BedTypeHomeTest.fillGuest(payment, "张三", "13800000001");
        BedTypeHomeTest.pay(payment);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.rltPayPassword).getVisibility());
        ((EditText) payment.findViewById(R.id.pswView)).setText("123456");

        TestBackend.await(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals("com.galdeto.ui.Mine.Order.OrderForHotelNewActivity", next.getComponent().getClassName());
        JsonObject order = backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
        assertEquals(next.getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals("house_bar", order.get("orderType").getAsString());
        assertEquals("张三", order.get("linkMan").getAsString());
        assertEquals("confirmed", order.get("payStatus").getAsString());
        assertEquals("801.00", backend.collection("users").get(0).getAsJsonObject().get("allDjb").getAsString());

        // The order names the hotel and its rate plan, and its price detail lists the night booked with the room's breakfasts.
        OrderForHotelNewActivity detail = Robolectric.buildActivity(OrderForHotelNewActivity.class, next).setup().get();
        TextView hotelName = detail.findViewById(R.id.tvHotelName);
        TestBackend.await(() -> "厦门鼓浪屿特价酒店".equals(hotelName.getText().toString()));
        assertEquals("BH01R1P", order.get("ratePlanId").getAsString());
        // The room's rule allows a refund before the stay, so the paid order offers one.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rltBottomLeft).getVisibility());
        detail.findViewById(R.id.tvPriceDetail).performClick();
        ListView nights = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.lvNightlyRates);
        assertEquals("含双早", ((TextView) nights.getAdapter().getView(0, null, nights).findViewById(R.id.tvBreakfast)).getText().toString());
    }

    @Test
    public void unpaidBargainOrderGoesToTheCashierAndCanThenBeCancelled() throws Exception {
        PaymentBookBargainHotelnewActivity payment = bookRoom();
        BedTypeHomeTest.fillGuest(payment, "张三", "13800000001");
        BedTypeHomeTest.pay(payment);
        TestBackend.await(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(payment).getNextStartedActivity();
        assertEquals("com.galdeto.ui.WywlPay.BookThirdpartyPaymentActivity", cashier.getComponent().getClassName());
        String orderNo = cashier.getStringExtra("orderNo");
        assertEquals("pending", stored(orderNo).get("payStatus").getAsString());
        assertEquals("199.00", stored(orderNo).get("payablePrice").getAsString());

        // The user leaves the cashier and opens the order, as the order list does.
        TestBackend.settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderForHotelBargainActivity.class);
        intent.putExtra("orderNo", orderNo);
        OrderForHotelBargainActivity order = Robolectric.buildActivity(OrderForHotelBargainActivity.class, intent).setup().get();
        TextView action = order.findViewById(R.id.tvBottomRight);
        TestBackend.await(() -> "立即支付".equals(action.getText().toString()));
        TestBackend.settle();
        assertEquals("厦门鼓浪屿特价酒店", ((TextView) order.findViewById(R.id.tvHotelName)).getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.rltCancelOrder).performClick();
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("是否确认取消该订单？", ((TextView) confirm.findViewById(R.id.tvYuyueContent)).getText().toString());
        confirm.findViewById(R.id.rltReceipt).performClick();
        TestBackend.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("closed", stored(orderNo).get("orderStatus").getAsString());
    }

    @Test
    public void bargainOrderWithAnAddOnServiceListsIt() {
        backend.add("orders", "{\"orderNo\":\"202401019001\",\"userId\":\"10001\",\"orderType\":\"house_bar\","
            + "\"orderStatus\":\"success\",\"payStatus\":\"confirmed\",\"prdName\":\"特价大床房\",\"prdNum\":\"1\","
            + "\"createTime\":\"2024-01-01 10:00:00\",\"orderPrice\":\"229.00\",\"payablePrice\":\"229.00\","
            + "\"extraOrder\":[{\"prdName\":\"接机\",\"prdNum\":1,\"prdTotalPrice\":30.0}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderForHotelBargainActivity.class);
        intent.putExtra("orderNo", "202401019001");
        OrderForHotelBargainActivity order = Robolectric.buildActivity(OrderForHotelBargainActivity.class, intent).setup().get();
        ListView addOns = order.findViewById(R.id.customListView);
        TestBackend.await(() -> addOns.getAdapter() != null && addOns.getAdapter().getCount() == 1);
        assertEquals("30.0元", ((TextView) order.findViewById(R.id.tvSubtotalAddService)).getText().toString());
    }

    private JsonObject stored(String orderNo) {
        for (JsonElement e : backend.collection("orders")) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void bookingWithoutAGuestNameIsRefused() throws Exception {
        PaymentBookBargainHotelnewActivity payment = bookRoom();
        BedTypeHomeTest.fillGuest(payment, "", "13800000001");
        BedTypeHomeTest.pay(payment);
        assertEquals("请填写入住人1信息", ShadowToast.getTextOfLatestToast());
        for (String r : backend.requests()) {
            assertEquals(r, false, r.startsWith("/order/saveOrder3.htm"));
        }
    }

    @Test
    public void mapOfABargainHotelThatNoLongerLoadsOpensNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainHotelHome.class);
        intent.putExtra("hotelId", "BH09");
        intent.putExtra("lat", "18.3");
        intent.putExtra("lng", "109.7");
        intent.putExtra("goTime", day(1));
        intent.putExtra("liTime", day(2));
        BargainHotelHome hotel = Robolectric.buildActivity(BargainHotelHome.class, intent).setup().get();
        View notFound = hotel.findViewById(R.id.rltNoFind);
        TestBackend.await(() -> notFound.getVisibility() == View.VISIBLE);

        hotel.findViewById(R.id.rltMap).performClick();
        assertNull(shadowOf(hotel).getNextStartedActivity());
    }

    @Test
    public void twoRoomsWithOnlyTheSecondGuestNamedAskForTheFirst() throws Exception {
        PaymentBookBargainHotelnewActivity payment = bookRoom();
        payment.findViewById(R.id.rlySelectRooms).performClick();
        ListView counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.lvRooms);
        counts.performItemClick(null, 1, 1);
        TestBackend.settle();
        EditText second = ((ListView) payment.findViewById(R.id.customListViewPerson)).getChildAt(1)
            .findViewById(R.id.etCkPersonMan);
        second.requestFocus();
        second.setText("李四");
        ((EditText) payment.findViewById(R.id.etPhoneNum)).setText("13800000001");
        BedTypeHomeTest.pay(payment);
        assertEquals("请填写入住人1信息", ShadowToast.getTextOfLatestToast());
    }
}
