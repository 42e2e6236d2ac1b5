/*
 * Tests the consumption-card screens for the first seed user: the card list, a card's detail with
 * its balance and usage log, removing a card, a bought card's type and scope, and reloading the
 * list after page two without duplicates. openFirstCard opens the list, checks row 1 and taps it,
 * then builds the detail screen from the intent the list starts. text and topButton find views by
 * id or by label. Cards are bought through the backend's order endpoint and marked paid, so they
 * are held before the list opens.
 */
package com.galdeto.ui.WuYouCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My consumption cards, a card's detail, its usage log and removing it; a bought card's discount and scope. */
@RunWith(RobolectricTestRunner.class)
public class MyWuYouCardActivityTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens my cards and the first card's detail. */
    private MyCardDetailActivity openFirstCard() {
        MyWuYouCardActivity mine = Robolectric.buildActivity(MyWuYouCardActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.lv_wyCard);
        // The adapter must hold more than one row, since row 1 is the one read and tapped.
        TestBackend.await(() -> list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("吾游卡500元", text(row, R.id.tv_img_name));
        // Position and id are both 1, matching the row taken from the adapter.
        list.performItemClick(row, 1, 1);
        Intent toDetail = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyCardDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        return Robolectric.buildActivity(MyCardDetailActivity.class, toDetail).setup().get();
    }

    private static Button topButton(Activity screen, String label) {
        // Only direct children of the top bar are searched, matching the exact button text; no
        // match fails the test with the label named.
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.topbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof Button && label.equals(((Button) bar.getChildAt(i)).getText().toString())) {
                return (Button) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    public void aCardShowsItsBalanceAndItsUsageLog() {
        MyCardDetailActivity card = openFirstCard();
        View screen = card.getWindow().getDecorView();
        assertEquals("吾游卡500元", text(screen, R.id.tv_card_name));
        // The seeded card's remaining balance, shown with two decimals.
        assertEquals("300.00", text(screen, R.id.tv_prd_balance));

        topButton(card, "使用明细").performClick();
        Intent log = shadowOf(card).getNextStartedActivity();
        assertEquals(MyCardUseDetailActivity.class.getName(), log.getComponent().getClassName());
        // The usage log is opened with the card's code, and its page request must carry that code.
        assertEquals("WYC001", log.getStringExtra("code"));
        Robolectric.buildActivity(MyCardUseDetailActivity.class, log).setup();
        TestBackend.await(() -> backend.requests().stream()
                .anyMatch(r -> r.startsWith("/user/consume/cardFlowPage.htm") && r.contains("\"WYC001\"")));
    }

    @Test
    public void removingACardAfterConfirmingDeletesIt() {
        MyCardDetailActivity card = openFirstCard();
        card.findViewById(R.id.qb_delete).performClick();
        // Delete first asks in a popup, and go confirms it.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rltGo).performClick();
        TestBackend.await(card::isFinishing);
        // The detail closes with RESULT_OK. Because the collection is empty afterwards, the
        // removed card was the only one stored.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertTrue(backend.collection("myCards").size() == 0);
    }

    @Test
    public void aBoughtCardShowsTheDiscountAndScopeOfItsCardProduct() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "10001");
        form.put("token", "t10001");
        // Requests one electronic card of type WY1-500.00. The returned order number is then
        // marked paid, so the card is held.
        form.put("prdContents", "[{\"purchaseNum\":1,\"purchaseType\":\"ElectronicCard\",\"unDefinedCardCode\":\"WY1-500.00\"}]");
        backend.markPaid(backend.answer("/order/consumeCard/saveOrder.htm", form).getAsJsonObject("data").get("orderNo").getAsString());
        MyWuYouCardActivity mine = Robolectric.buildActivity(MyWuYouCardActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.lv_wyCard);
        TestBackend.await(() -> list.getAdapter().getCount() > 2);
        View row = list.getAdapter().getView(2, null, list);
        // The bought card is read at index 2; its row shows the card product's discount.
        assertEquals("酒店9.5折", text(row, R.id.tv_card_type));
        list.performItemClick(row, 2, 2);
        MyCardDetailActivity card = Robolectric.buildActivity(MyCardDetailActivity.class, shadowOf(mine).getNextStartedActivity())
                .setup().get();
        View screen = card.getWindow().getDecorView();
        assertEquals("酒店9.5折", text(screen, R.id.tv_card_type));
        // The detail repeats the discount and adds the product's scope.
        assertEquals("酒店、线路可用", text(screen, R.id.tv_card_scope));
    }

    @Test
    public void aCardDetailClosedWithOkAfterThePageTwoLoadListsEachCardOnce() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "10001");
        form.put("token", "t10001");
        form.put("prdContents", "[{\"purchaseNum\":1,\"purchaseType\":\"ElectronicCard\",\"unDefinedCardCode\":\"WY1-500.00\"}]");
        // Ten bought cards plus the seeded one make 11, more than one page of 10.
        for (int i = 0; i < 10; i++) {
            backend.markPaid(backend.answer("/order/consumeCard/saveOrder.htm", form).getAsJsonObject("data").get("orderNo").getAsString());
        }
        MyWuYouCardActivity mine = Robolectric.buildActivity(MyWuYouCardActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.lv_wyCard);
        // The footer is awaited because tapping it is what loads the next page.
        TestBackend.await(() -> list.getFooterViewsCount() > 0);
        // Tapping the footer loads page 2: 11 cards in pages of 10.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Rows counted exclude header and footer views; all 11 cards must be loaded.
        TestBackend.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11);

        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 1);
        // Returning RESULT_OK from the detail makes the list reload, which is the third card page
        // request after pages one and two.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivity(), Activity.RESULT_OK, null);
        TestBackend.await(() -> backend.requests().stream().filter(r -> r.startsWith("/user/consume/cardPage.htm")).count() == 3);
        TestBackend.settle();
        Set<String> codes = new HashSet<String>();
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        for (int i = 0; i < rows; i++) {
            // Each row's code goes into a set, so equal sizes mean no card appears twice after the
            // reload.
            codes.add(((MyCardDetailBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).getCode());
        }
        assertEquals(rows, codes.size());
    }
}
