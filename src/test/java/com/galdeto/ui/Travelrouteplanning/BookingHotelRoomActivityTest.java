/*
 * Exercises booking a holiday-base house. bookTonight opens the house page, follows its book
 * button to the booking screen and picks tonight to tomorrow in the calendar popup with tapDay. It
 * then waits until the house price request has been sent and the backend has settled. One test
 * submits, pays everything from the holiday treasure with the password, follows the confirmation
 * popup to the stay planner, and checks the stored order and balance. The other test reopens the
 * calendar on a past day and checks that the stay is cleared and submit is refused.
 */
package com.galdeto.ui.Travelrouteplanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.HolidayBase.HouseKindActivity;
import com.galdeto.ui.WywlPay.PaymentForBookHotelActivity1;
import com.galdeto.widget.KCalendar;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Booking a holiday-base house for tonight and paying it from the holiday treasure. */
@RunWith(RobolectricTestRunner.class)
public class BookingHotelRoomActivityTest {

    /** Taps the day's cell in the calendar popup, turning to the next month first when the day lies there. */
    public static void tapDay(View popup, Calendar day) {
        KCalendar calendar = popup.findViewById(R.id.popupwindow_calendar);
        // getCalendarMonth is compared with Calendar.MONTH plus one because Calendar months count
        // from 0. Only one next-month tap is ever made, so the day must lie in the shown month or
        // the one after it.
        if (day.get(Calendar.MONTH) + 1 != calendar.getCalendarMonth()) {
            popup.findViewById(R.id.popupwindow_calendar_next_month).performClick();
        }
        List<TextView> cells = new ArrayList<>();
        // Child 0 of the calendar is skipped; each later child is a week row whose children are
        // day cells in order.
        for (int row = 1; row < calendar.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(row);
            for (int col = 0; col < week.getChildCount(); col++) {
                cells.add((TextView) week.getChildAt(col));
            }
        }
        int first = 0;
        // Cells before the one reading "1" are not days of the shown month, so the 1st is located
        // by its text.
        while (!"1".equals(cells.get(first).getText().toString())) {
            first++;
        }
        // Days follow on from the 1st, so day d sits d−1 cells after it: if the 1st is cell 3, the
        // 15th is cell 17.
        cells.get(first + day.get(Calendar.DAY_OF_MONTH) - 1).performClick();
    }

    /**
     * The base's house list opens its lake-view room; the room's book button opens the booking for it, where
     * tonight to tomorrow is picked in the calendar and priced.
     */
    private static BookingHotelRoomActivity bookTonight(BackendServer backend) {
        HouseKindActivity house = Robolectric.buildActivity(HouseKindActivity.class,
                new Intent().putExtra("code", "B001H1")).setup().get();
        // The title text shows the house page has loaded before its book button is tapped.
        TestBackend.await(() -> "湖景大床房".equals(((TextView) house.findViewById(R.id.tvTitle)).getText().toString()));
        house.findViewById(R.id.rltConfirmOrder).performClick();
        Intent toBook = shadowOf(house).getNextStartedActivity();
        assertEquals(BookingHotelRoomActivity.class.getName(), toBook.getComponent().getClassName());
        BookingHotelRoomActivity booking = Robolectric.buildActivity(BookingHotelRoomActivity.class, toBook).setup().get();
        booking.findViewById(R.id.rltStartDate).performClick();
        // The date button opens the calendar as a popup window, taken here as the application's
        // latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Calendar day = Calendar.getInstance();
        // Two taps pick the stay: today as check-in, then tomorrow as check-out. Tomorrow may fall
        // in the next month, which tapDay turns to.
        tapDay(popup, day);
        day.add(Calendar.DAY_OF_MONTH, 1);
        tapDay(popup, day);
        // Waiting for the price request and then settling leaves the priced stay in place before
        // the caller submits.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/order/calcHousePrice5.htm")));
        TestBackend.settle();
        return booking;
    }

    @Test
    public void baseHousePaidFromTheHolidayTreasureIsBookedAndGoesOnToPlanTheStay() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        BookingHotelRoomActivity booking = bookTonight(backend);
        booking.findViewById(R.id.rltSubmit).performClick();

        Intent toPay = shadowOf(booking).getNextStartedActivity();
        // On failure the message carries the latest toast, which tells why submit started no
        // payment screen.
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), toPay);
        assertEquals(PaymentForBookHotelActivity1.class.getName(), toPay.getComponent().getClassName());
        PaymentForBookHotelActivity1 pay = Robolectric.buildActivity(PaymentForBookHotelActivity1.class, toPay).setup().get();
        TextView toPayRest = pay.findViewById(R.id.tvAllRmb);
        // The full 388.00 is due until the holiday treasure box is ticked, after which nothing is
        // left to pay.
        TestBackend.await(() -> "388.00".equals(toPayRest.getText().toString()));
        pay.findViewById(R.id.cekBoxDjbMoney).performClick();
        TestBackend.await(() -> "0.00".equals(toPayRest.getText().toString()));
        ListView guests = pay.findViewById(R.id.customListViewPerson);
        // The first guest row's name field is focused and then filled; that name comes back on the
        // stored order as linkMan.
        EditText guest = guests.getChildAt(0).findViewById(R.id.etCkPersonMan);
        guest.requestFocus();
        guest.setText("张三");
        ((EditText) pay.findViewById(R.id.etPhoneNum)).setText("13800000001");
        Thread.sleep(1100);
        pay.findViewById(R.id.rltPay).performClick();
        // The pay tap must bring up the password panel; typing the six digits then completes the
        // payment with no further tap.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rltPayPassword).getVisibility());
        ((EditText) pay.findViewById(R.id.pswView)).setText("123456");

        // Paid in full, the booking is confirmed in a popup that offers to plan the stay.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvYuyueType) != null);
        // The popup's go button starts the planner from the payment screen, with the order number
        // as an extra.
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
        // The 612.00 plus the 388.00 paid makes 1000.00, so the whole price was taken from the
        // treasure.
        assertEquals("612.00", backend.collection("users").get(0).getAsJsonObject().get("allDjb").getAsString());
    }

    @Test
    public void aDayAlreadyGoneTappedAfterAStayWasPickedClearsItsDatesSoSubmitAsksForThemAgain() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        BookingHotelRoomActivity booking = bookTonight(backend);

        // Reopened, the calendar is tapped on a day already gone: the stay's labels go back to the placeholder.
        booking.findViewById(R.id.rltStartDate).performClick();
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Calendar gone = Calendar.getInstance();
        // Two days back may fall in the previous month, so the calendar is turned back until it
        // shows that month. tapDay then sees matching months and does not turn forward.
        gone.add(Calendar.DAY_OF_MONTH, -2);
        KCalendar calendar = again.findViewById(R.id.popupwindow_calendar);
        while (calendar.getCalendarMonth() != gone.get(Calendar.MONTH) + 1) {
            again.findViewById(R.id.popupwindow_calendar_last_month).performClick();
        }
        tapDay(again, gone);
        // Tapping a past day and then confirming resets the start label to its placeholder text.
        again.findViewById(R.id.popupwindow_calendar_bt_enter).performClick();
        assertEquals("点击选择日期", ((TextView) booking.findViewById(R.id.tvStartDay)).getText().toString());

        booking.findViewById(R.id.rltSubmit).performClick();
        // With no dates set, submit starts nothing and only shows a toast asking for the check-in
        // time.
        assertNull(shadowOf(booking).getNextStartedActivity());
        assertEquals("请先选择入住时间", ShadowToast.getTextOfLatestToast());
    }
}
