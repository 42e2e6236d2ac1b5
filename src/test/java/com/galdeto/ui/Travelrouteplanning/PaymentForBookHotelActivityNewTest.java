/*
 * Opens the holiday base room payment screen against a local test backend, logged in, with every
 * extra set for one night from today. openTonight waits for the screen's first price request and
 * lets its answer land before returning. One test checks the price shown, the cash box and that
 * only one price request went out. The other confirms the first fixed-term item and the first
 * member card in their popups, and waits for each choice to appear in a new price request.
 */
package com.galdeto.ui.Travelrouteplanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Paying a night at a holiday base's room, the user's payment means listed from the pay list. */
@RunWith(RobolectricTestRunner.class)
public class PaymentForBookHotelActivityNewTest {

    /**
     * The screen opened with every extra it reads, for a night from tonight at the base's lake-view room, once its
     * pay list and first price have come.
     */
    private static PaymentForBookHotelActivityNew openTonight(BackendServer backend) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The start is today, and adding one day to the calendar gives tomorrow, rolling the month
        // and year as needed: 31 December becomes 1 January.
        Calendar day = Calendar.getInstance();
        String start = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 1);
        Intent toPay = new Intent(RuntimeEnvironment.getApplication(), PaymentForBookHotelActivityNew.class)
                .putExtra("startDay", start).putExtra("endDay", format.format(day.getTime()))
                .putExtra("destination", "千岛湖度假基地").putExtra("houseType", "湖景大床房")
                .putExtra("baseCode", "B001").putExtra("strCode", "B001H1").putExtra("baseName", "千岛湖度假基地")
                .putExtra("houseCode", "B001H1").putExtra("personNum", "1").putExtra("point", "0")
                .putExtra("rmb", "0").putExtra("allAddService", "0").putExtra("days", "1");
        PaymentForBookHotelActivityNew pay = Robolectric.buildActivity(PaymentForBookHotelActivityNew.class, toPay)
                .setup().get();
        // The screen asks for its price once it opens, so the test waits until that request
        // reaches the backend.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/order/calcHousePrice5.htm")));
        // settle lets the price answer reach the screen before anything is read or clicked.
        TestBackend.settle();
        return pay;
    }

    @Test
    public void aStayLeftToPayShowsItsPriceOnceWithTheCashBoxLeftAsTheUserHadIt() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        PaymentForBookHotelActivityNew pay = openTonight(backend);

        assertEquals("388.00", ((TextView) pay.findViewById(R.id.tvAllRmb)).getText().toString());
        assertFalse(((CheckBox) pay.findViewById(R.id.cekBoxCash)).isChecked());
        // Exactly one price request means that opening the screen must not ask for the price
        // twice.
        assertEquals(1, backend.requests().stream().filter(r -> r.startsWith("/order/calcHousePrice5.htm")).count());
    }

    @Test
    public void theFixedTermAndMemberCardRowsOfferTheUsersHoldingsAndTheConfirmedOneIsPricedIn() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        PaymentForBookHotelActivityNew pay = openTonight(backend);

        pay.findViewById(R.id.rltSelectFix).performClick();
        // The popup is the application's latest popup window, which the click opened.
        View fixes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("最多选择一种有限期", ((TextView) fixes.findViewById(R.id.tvPopBar)).getText().toString());
        // tvGos confirms the popup, and the choice is sent back as fixCode in a fresh price
        // request.
        fixes.findViewById(R.id.tvGos).performClick();
        TestBackend.await(() -> backend.requests().stream()
                .anyMatch(r -> r.startsWith("/order/calcHousePrice5.htm") && r.contains("\"fixCode\":\"FH01\"")));

        pay.findViewById(R.id.rltSelectYHCard).performClick();
        View cards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("最多选择一种卡", ((TextView) cards.findViewById(R.id.tvPopBar)).getText().toString());
        cards.findViewById(R.id.tvGos).performClick();
        TestBackend.await(() -> backend.requests().stream()
                .anyMatch(r -> r.startsWith("/order/calcHousePrice5.htm") && r.contains("\"cardCode\":\"UC001\"")));
        // Lets the last price answer land before the test ends.
        TestBackend.settle();
    }
}
