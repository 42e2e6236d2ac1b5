package com.galdeto.ui.Travelrouteplanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.WywlPay.PaymentForBookHotelActivity1;
import com.galdeto.utils.DateUtils;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 59: booking a holiday-base house for tonight and paying it from the holiday treasure. */
@RunWith(RobolectricTestRunner.class)
public class BookingHotelRoomActivityTest {

    @Test
    public void baseHousePaidFromTheHolidayTreasureIsBookedAndGoesOnToPlanTheStay() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // What the base's house list passes for its lake-view room, tonight to tomorrow; like the coupons and
        // the membership card, it passes no facility list when the base has none.
        Intent intent = new Intent().putExtra("baseId", "1").putExtra("baseName", "千岛湖度假基地")
                .putExtra("baseCode", "B001").putExtra("houseType", "湖景大床房").putExtra("houseCode", "B001H1")
                .putExtra("maxPerson", "2").putExtra("startTime", DateUtils.getDateENNO())
                .putExtra("endTime", DateUtils.getDateENNOT());
        BookingHotelRoomActivity booking = Robolectric.buildActivity(BookingHotelRoomActivity.class, intent).setup().get();
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/order/calcHousePrice5.htm")));
        TestBackend.settle();
        booking.findViewById(R.id.rltSubmit).performClick();

        Intent toPay = shadowOf(booking).getNextStartedActivity();
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), toPay);
        assertEquals(PaymentForBookHotelActivity1.class.getName(), toPay.getComponent().getClassName());
        PaymentForBookHotelActivity1 pay = Robolectric.buildActivity(PaymentForBookHotelActivity1.class, toPay).setup().get();
        TextView toPayRest = pay.findViewById(R.id.tvAllRmb);
        TestBackend.await(() -> "388.00".equals(toPayRest.getText().toString()));
        pay.findViewById(R.id.cekBoxDjbMoney).performClick();
        TestBackend.await(() -> "0.00".equals(toPayRest.getText().toString()));
        ListView guests = pay.findViewById(R.id.customListViewPerson);
        EditText guest = guests.getChildAt(0).findViewById(R.id.etCkPersonMan);
        guest.requestFocus();
        guest.setText("张三");
        ((EditText) pay.findViewById(R.id.etPhoneNum)).setText("13800000001");
        Thread.sleep(1100);
        pay.findViewById(R.id.rltPay).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rltPayPassword).getVisibility());
        ((EditText) pay.findViewById(R.id.pswView)).setText("123456");

        // Paid in full, the booking is confirmed in a popup that offers to plan the stay.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvYuyueType) != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rltGo)
                .performClick();
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderPlanningActivity.class.getName(), done.getComponent().getClassName());
        JsonObject order = backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
        assertEquals(done.getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals("B001H1", order.get("prdCode").getAsString());
        assertEquals("张三", order.get("linkMan").getAsString());
        assertEquals("confirmed", order.get("payStatus").getAsString());
        assertEquals("388.00", order.get("payDjb").getAsString());
        assertEquals("612.00", backend.collection("users").get(0).getAsJsonObject().get("allDjb").getAsString());
    }
}
