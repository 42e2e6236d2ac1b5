/*
 * Tests the membership card list in two ways. First, an existing card is opened to its detail and
 * then its contract screen, with the card code passed along each intent. Second, a card ordered
 * directly through the backend and marked paid appears as a further list row, whose detail shows
 * the holder and leads to the benefits screen. Detail and benefits fields are read through each
 * window's decor view.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Product.CkPactViewActivity;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My membership cards, a card's detail and its signed contract; a card bought in the app and its benefits. */
@RunWith(RobolectricTestRunner.class)
public class MyVipCardListActivityTest {

    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private static String text(View parent, int id) {
        // Reads a TextView under any parent, so it works for inflated rows and decor views alike.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aCardOpensItsDetailAndItsContract() {
        MyVipCardListActivity cards = Robolectric.buildActivity(MyVipCardListActivity.class).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.customListView);
        // The first card sits at adapter position 1, so the count must exceed 1 before that row
        // can be inflated.
        TestBackend.await(() -> list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("千岛湖度假基地", text(row, R.id.tvHotelInfo));

        // Position and id are both 1, matching the adapter index of the inflated row.
        list.performItemClick(row, 1, 1);
        Intent toDetail = shadowOf(cards).getNextStartedActivity();
        assertEquals(MyVipCardDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The detail screen is keyed by the cardCode extra, and UC001 is this row's card.
        assertEquals("UC001", toDetail.getStringExtra("cardCode"));

        MyVipCardDetailActivity detail = Robolectric.buildActivity(MyVipCardDetailActivity.class, toDetail).setup().get();
        View screen = detail.getWindow().getDecorView();
        // The detail loads asynchronously, and a filled card number shows that it has arrived.
        TestBackend.await(() -> "UC001".equals(text(screen, R.id.tvCardNo)));
        // The card's contract is signed ("success"), so the row shows the contract itself.
        assertEquals("查看合同", text(screen, R.id.tvContract));
        detail.findViewById(R.id.rltContract).performClick();
        Intent contract = shadowOf(detail).getNextStartedActivity();
        assertEquals(CkPactViewActivity.class.getName(), contract.getComponent().getClassName());
        // The contract screen gets the same code under a different key, userCardCode.
        assertEquals("UC001", contract.getStringExtra("userCardCode"));
    }

    @Test
    public void aCardBoughtInTheAppIsListedWithItsBenefits() {
        // The gold card, ordered and paid at the third-party cashier.
        Map<String, String> form = new HashMap<String, String>();
        // The session fields match the user logged in during setup, so the new card is listed for
        // that user.
        form.put("userId", "10001");
        form.put("token", "t10001");
        form.put("orderType", "card");
        form.put("prdCode", "C12");
        form.put("certNo", "110101199001011237");
        form.put("linkMan", "张三");
        form.put("linkTel", "13800000001");
        // Posts the order form straight to the backend without going through the UI, and reads the
        // new order number from the reply's data object.
        String orderNo = backend.answer("/order/saveOrder2.htm", form).getAsJsonObject("data").get("orderNo").getAsString();
        // markPaid marks the order as paid on the backend, so the card it buys is listed.
        backend.markPaid(orderNo);

        MyVipCardListActivity cards = Robolectric.buildActivity(MyVipCardListActivity.class).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.customListView);
        // The bought card follows the seeded one, so it sits at position 2 and the count must
        // exceed 2.
        TestBackend.await(() -> list.getAdapter().getCount() > 2);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("千岛湖度假基地", text(row, R.id.tvHotelInfo));
        list.performItemClick(row, 2, 2);
        MyVipCardDetailActivity detail = Robolectric.buildActivity(MyVipCardDetailActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        // Its contract is not signed yet.
        TestBackend.await(() -> "未激活".equals(text(screen, R.id.tvCardNo)));
        // Its holder is the order's contact, with the ID number the order gave.
        assertEquals("张三 13800000001 110101199001011237", text(screen, R.id.tvHoldMan) + " " + text(screen, R.id.tvTelNumb)
                + " " + text(screen, R.id.tvIdNumber));

        // Its 30 points buy 15 nights in the lake-view room at 2 points a night.
        detail.findViewById(R.id.rltEnjoy).performClick();
        MyHoliDayPorjectEquityActivity benefits = Robolectric.buildActivity(MyHoliDayPorjectEquityActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The benefits load asynchronously, and tvDays must read exactly "15".
        TestBackend.await(() -> "15".equals(text(benefits.getWindow().getDecorView(), R.id.tvDays)));
    }
}
