/*
 * Drives a route booking end to end with Robolectric against a local test backend. The date screen
 * is reached by clicking "book" on a real route screen, and each later screen is built from the
 * Intent the previous one started, so every step sees exactly the extras the app passes. payScreen
 * walks through the date, ticket, insurance and traveller screens up to a pay screen showing
 * 1280.00 to pay. The two payment tests then tick balances and check both the screen they land on
 * and the order and user records the backend stored. backend is assigned in dateScreen, so that
 * method must run before any backend assertion.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.entity.route.RouteDailyPrice;
import com.galdeto.ui.Mine.ManageInfo.PickTravellers;
import com.galdeto.ui.WywlPay.PaymentForBuyRouteActivity;
import com.galdeto.ui.WywlPay.ThirdpartyPaymentActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A route from its departure-date screen through the traveller forms to paying from the balances. */
@RunWith(RobolectricTestRunner.class)
public class RouteDetailDateActivityTest {
    /**
     * Assigned anew by each dateScreen call; the tests read its "orders" and "users" collections
     * after paying.
     */
    private BackendServer backend;

    /** The date screen of route R002, opened by the route screen's "book". */
    private RouteDetailDateActivity dateScreen() throws Exception {
        // Each test starts its own backend and logs in before any screen is built, because the
        // route screen loads its detail as it is created.
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The route screen the date screen is opened from, and what its "book" passes.
        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class,
                new Intent().putExtra("routeCode", "R002").putExtra("isSaleFlag", "F")).setup().get();
        // Book is clicked only after the route detail request has been sent and the main looper
        // has settled, so the screen holds the data it passes on.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/route/routeInfoDetail.htm")));
        TestBackend.settle();
        detail.findViewById(R.id.rltConfirmOrder).performClick();
        // getNextStartedActivity consumes the Intent the click started, and building from it gives
        // the date screen exactly the extras the route screen set.
        return Robolectric.buildActivity(RouteDetailDateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** The pay screen of route R002 for one adult on its first departure day with places. */
    private PaymentForBuyRouteActivity payScreen() throws Exception {
        RouteDetailDateActivity date = dateScreen();

        // The first departure day with places, then one adult on it.
        GridView days = date.findViewById(R.id.gvDay);
        // The loop has no bound of its own; it relies on the backend's calendar holding a day
        // whose stock count is the string "20".
        int day = 0;
        while (!"20".equals(((RouteDailyPrice) days.getAdapter().getItem(day)).getStockCount())) {
            day++;
        }
        // getView builds a fresh row for that day, and clicking its rltClick selects the day; the
        // ticket grid is read only after this click.
        days.getAdapter().getView(day, null, days).findViewById(R.id.rltClick).performClick();
        GridView tickets = date.findViewById(R.id.gvTicket);
        // One tap on the first ticket row's rltJia adds one adult.
        tickets.getAdapter().getView(0, null, tickets).findViewById(R.id.rltJia).performClick();
        date.findViewById(R.id.rltConfirmOrder).performClick();

        Intent toInsurance = shadowOf(date).getNextStartedActivity();
        // If confirming started no screen, the failure message carries the latest toast, which is
        // where the app reports a refused booking.
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), toInsurance);
        RouteIdentificationActivity insurance = Robolectric.buildActivity(RouteIdentificationActivity.class, toInsurance)
                .setup().get();
        // The insurance screen is confirmed unchanged.
        insurance.findViewById(R.id.rltConfirmOrder).performClick();
        RouteInputlinkInfoActivity form = Robolectric.buildActivity(RouteInputlinkInfoActivity.class,
                shadowOf(insurance).getNextStartedActivity()).setup().get();
        ListView travellers = form.findViewById(R.id.customListView);
        // The first traveller row is clicked and PickTravellers.first is then given the form and 1
        // to finish the traveller choice before the contact fields are filled.
        travellers.getAdapter().getView(0, null, travellers).findViewById(R.id.rltClick).performClick();
        PickTravellers.first(form, 1);
        ((EditText) form.findViewById(R.id.etConnectName)).setText("张三");
        ((EditText) form.findViewById(R.id.etConnectTel)).setText("13800000001");
        ((CheckBox) form.findViewById(R.id.cekLimit)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cekXieyi)).setChecked(true);
        form.findViewById(R.id.rltConfirmOrder).performClick();

        Intent toPay = shadowOf(form).getNextStartedActivity();
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), toPay);
        // The form may start other screens, so the class name is checked to be the route payment
        // screen.
        assertEquals(PaymentForBuyRouteActivity.class.getName(), toPay.getComponent().getClassName());
        PaymentForBuyRouteActivity pay = Robolectric.buildActivity(PaymentForBuyRouteActivity.class, toPay).setup().get();
        TextView toPayRest = pay.findViewById(R.id.tvAllRmb);
        // 1280.00 is the amount left to pay before any balance is ticked; both payment tests
        // subtract from it.
        TestBackend.await(() -> "1280.00".equals(toPayRest.getText().toString()));
        return pay;
    }

    @Test
    public void routeOnAChosenDayPaidFromHolidayTreasureAndCashEndsOnTheSuccessScreen() throws Exception {
        PaymentForBuyRouteActivity pay = payScreen();
        TextView toPayRest = pay.findViewById(R.id.tvAllRmb);
        // Ticking the holiday treasure takes 1000.00 of it: 1280.00 - 1000.00 leaves 280.00.
        pay.findViewById(R.id.cekBoxDjbMoney).performClick();
        TestBackend.await(() -> "280.00".equals(toPayRest.getText().toString()));
        // Cash then covers the remaining 280.00.
        pay.findViewById(R.id.cekBoxCash).performClick();
        // The holiday treasure and the cash together cover the route: nothing is left for the third party.
        TestBackend.await(() -> "0.00".equals(toPayRest.getText().toString()));
        // A wall-clock pause, which idling the looper does not provide, comes before the pay tap.
        Thread.sleep(1100);
        // Typing the six-digit password into pswView after this tap is what submits the payment;
        // no further click follows.
        pay.findViewById(R.id.rltPay).performClick();
        ((EditText) pay.findViewById(R.id.pswView)).setText("123456");

        // peek leaves the Intent in place for the getNextStartedActivity that follows.
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessForExperienceActivity.class.getName(), done.getComponent().getClassName());
        // The newest order is the last element of the backend's orders collection.
        JsonObject order = backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
        assertEquals(done.getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals("R002S7", order.get("prdCode").getAsString());
        assertEquals("confirmed", order.get("payStatus").getAsString());
        // 1000.00 from the treasure plus 280.00 in cash make up the 1280.00.
        assertEquals("1000.00", order.get("payDjb").getAsString());
        assertEquals("280.00", order.get("payCashPrice").getAsString());
        JsonObject user = backend.collection("users").get(0).getAsJsonObject();
        // 220.00 left after 280.00 was taken means the cash balance was 500.00 before paying, and
        // the treasure was emptied by the 1000.00.
        assertEquals("0.00", user.get("allDjb").getAsString());
        assertEquals("220.00", user.get("cash").getAsString());
    }

    @Test
    public void routePartlyPaidFromHolidayTreasureGoesOnToTheCashierWithoutThePayPassword() throws Exception {
        PaymentForBuyRouteActivity pay = payScreen();
        pay.findViewById(R.id.cekBoxDjbMoney).performClick();
        // With only the treasure ticked, 280.00 is left for a third party.
        TestBackend.await(() -> "280.00".equals(((TextView) pay.findViewById(R.id.tvAllRmb)).getText().toString()));
        Thread.sleep(1100);
        // No password is typed: the cashier is expected to open straight after the pay tap.
        pay.findViewById(R.id.rltPay).performClick();

        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        assertEquals(ThirdpartyPaymentActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier receives the remaining 280.00 as needPayPrice, while the order already
        // records the 1000.00 taken from the treasure.
        assertEquals("280.00", cashier.getStringExtra("needPayPrice"));
        JsonObject order = backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
        assertEquals("1000.00", order.get("payDjb").getAsString());
    }

    @Test
    public void aTicketRowReusedForTheChildTicketAddsOneChild() throws Exception {
        RouteDetailDateActivity date = dateScreen();

        // The departure day with an adult and a child ticket.
        GridView days = date.findViewById(R.id.gvDay);
        int day = 0;
        // The null check comes first so that size() is only called on a day that has schedules;
        // the day needs at least two, one for the adult and one for the child.
        while (((RouteDailyPrice) days.getAdapter().getItem(day)).getRouteScheduleVos() == null
                || ((RouteDailyPrice) days.getAdapter().getItem(day)).getRouteScheduleVos().size() < 2) {
            day++;
        }
        days.getAdapter().getView(day, null, days).findViewById(R.id.rltClick).performClick();
        // One adult, then the adult's row is reused for the child ticket, as a scrolling list does, and one child.
        GridView tickets = date.findViewById(R.id.gvTicket);
        View row = tickets.getAdapter().getView(0, null, tickets);
        row.findViewById(R.id.rltJia).performClick();
        // Passing row as convertView makes the adapter rebind the adult's view to ticket 1, as a
        // scrolling grid recycles rows; the next rltJia tap must then count for the child, not the
        // adult.
        row = tickets.getAdapter().getView(1, row, tickets);
        row.findViewById(R.id.rltJia).performClick();
        date.findViewById(R.id.rltConfirmOrder).performClick();

        Intent toInsurance = shadowOf(date).getNextStartedActivity();
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), toInsurance);
        // ticketStr is a JSON array of the chosen tickets; index 1 is the child's, checked for its
        // schedule code and a count of one.
        JsonArray chosen = JsonParser.parseString(toInsurance.getStringExtra("ticketStr")).getAsJsonArray();
        assertEquals("R002S14C", chosen.get(1).getAsJsonObject().get("scheduleCode").getAsString());
        assertEquals("1", chosen.get(1).getAsJsonObject().get("num").getAsString());
    }
}
