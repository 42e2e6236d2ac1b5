/*
 * Follows one holiday experience under Robolectric from its detail screen through the date screen,
 * the order form and the traveller screen to paying with the holiday treasure. Each screen is
 * built from the intent the previous one started, so the steps must keep this order. At the end
 * the stored order, the user's treasure balance and the order's detail screen are checked.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.Order.ExperienceOrderDetailNewActivity;
import com.galdeto.entity.order.DailyTicket;
import com.galdeto.ui.WywlPay.PaymentForBuyExperienceActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A holiday experience from its date screen through the order form to paying from the holiday treasure; its order. */
@RunWith(RobolectricTestRunner.class)
public class HolidatExperienceDateActivityTest {

    @Test
    public void experienceOnAChosenDatePaidFromTheHolidayTreasureEndsOnTheSuccessScreen() throws Exception {
        BackendServer backend = TestBackend.start();
        // The detail's book tap needs a logged-in user to go on to the date screen.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The experience screen the date screen is opened from, and what its "book" passes.
        HolidayExperienceDetailActivity detail = Robolectric.buildActivity(HolidayExperienceDetailActivity.class,
                new Intent().putExtra("code", "X001")).setup().get();
        // Waits for the detail request and lets replies settle so the book tap acts on the loaded
        // experience.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/product/productsActivityDetail.htm")));
        TestBackend.settle();
        detail.findViewById(R.id.rltConfirmOrder).performClick();
        HolidatExperienceDateActivity date = Robolectric.buildActivity(HolidatExperienceDateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        // The first day on sale in the calendar.
        GridView days = date.findViewById(R.id.gvDay);
        // Walks the calendar to the first day whose stock is 30. If no day has that stock, getItem
        // runs past the end and the test fails.
        int day = 0;
        while (!"30".equals(((DailyTicket) days.getAdapter().getItem(day)).getStock())) {
            day++;
        }
        // Kept to compare with the goTime extra and with the stored order's start date.
        String chosen = ((DailyTicket) days.getAdapter().getItem(day)).getDate();
        // The tap goes to the click area inside a view freshly made by the adapter for that day.
        days.getAdapter().getView(day, null, days).findViewById(R.id.rltClick).performClick();
        date.findViewById(R.id.rltConfirmOrder).performClick();

        Intent toCommit = shadowOf(date).getNextStartedActivity();
        // If no screen was started, the latest toast is put in the failure message to say why.
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), toCommit);
        assertEquals(chosen, toCommit.getStringExtra("goTime"));
        HolidayExperienceCommitActivity commit = Robolectric.buildActivity(HolidayExperienceCommitActivity.class, toCommit)
                .setup().get();
        assertEquals("莫干山民宿两日体验", ((TextView) commit.findViewById(R.id.tvPrdName)).getText().toString());

        // The traveller, added on the traveller screen the empty row opens.
        ListView travellers = commit.findViewById(R.id.customListView);
        // Row 0 is the empty traveller row; tapping it opens the traveller screen.
        travellers.getAdapter().getView(0, null, travellers).findViewById(R.id.rltClick).performClick();
        Intent toAdd = shadowOf(commit).getNextStartedActivity();
        AddTravelersActivity add = Robolectric.buildActivity(AddTravelersActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.etName)).setText("张三");
        // Opens the card type choice and picks the ID card type before the number is typed.
        add.findViewById(R.id.rltSelectCardType).performClick();
        add.findViewById(R.id.rltIdCard).performClick();
        ((EditText) add.findViewById(R.id.etCardNo)).setText("110101199001011237");
        add.findViewById(R.id.btnSaveAdd).performClick();
        // The two screens are built separately, so the traveller screen's result is handed to the
        // order form by hand.
        shadowOf(commit).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ((EditText) commit.findViewById(R.id.etConnectName)).setText("张三");
        ((EditText) commit.findViewById(R.id.etConnectTel)).setText("13800000001");
        commit.findViewById(R.id.rltConfirmOrder).performClick();

        Intent toPay = shadowOf(commit).getNextStartedActivity();
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), toPay);
        PaymentForBuyExperienceActivity pay = Robolectric.buildActivity(PaymentForBuyExperienceActivity.class, toPay)
                .setup().get();
        TextView toPayRest = pay.findViewById(R.id.tvAllRmb);
        // The full 699.00 is due before the holiday treasure is chosen.
        TestBackend.await(() -> "699.00".equals(toPayRest.getText().toString()));
        pay.findViewById(R.id.cekBoxDjbMoney).performClick();
        // Once the price is worked out again the holiday treasure covers it: nothing is left for the third party.
        TestBackend.await(() -> "0.00".equals(toPayRest.getText().toString()));
        Thread.sleep(1100);
        pay.findViewById(R.id.rltPay).performClick();
        ((EditText) pay.findViewById(R.id.pswView)).setText("123456");

        // peek leaves the intent queued, so getNextStartedActivity can still take it.
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessForExperienceActivity.class.getName(), done.getComponent().getClassName());
        // The newest order is the last in the collection.
        JsonObject order = backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
        assertEquals(done.getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals("confirmed", order.get("payStatus").getAsString());
        assertEquals(chosen, order.get("startTimeStr").getAsString());
        assertEquals("699.00", order.get("payDjb").getAsString());
        // The treasure holds 301.00 after the 699.00 taken for this order.
        assertEquals("301.00", backend.collection("users").get(0).getAsJsonObject().get("allDjb").getAsString());

        // The order's detail lists its traveller.
        ExperienceOrderDetailNewActivity detailOfOrder = Robolectric.buildActivity(ExperienceOrderDetailNewActivity.class,
                new Intent().putExtra("orderNo", order.get("orderNo").getAsString())).setup().get();
        TextView traveller = detailOfOrder.findViewById(R.id.tvTraveleName);
        TestBackend.await(() -> "张三".equals(traveller.getText().toString()));
    }
}
