/*
 * Exercises the consumption-card order page against the test backend. Setup logs in and places an
 * unpaid 500 card order straight through the backend's answer method, so each test starts from a
 * known order number without using the purchase screens. Tests open the order page with that
 * number, act through its buttons and confirmation popups, and check both the page and the
 * backend's "orders" and "myCards" collections. confirm presses the confirming row of whichever
 * popup opened last, so it must follow the click that opened that popup.
 */
package com.galdeto.ui.WuYouCard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A consumption card order's page; an unpaid one is cancelled, then deleted; a bought card is given by QR code;
 * a group buy's e-mail and check code. */
@RunWith(RobolectricTestRunner.class)
public class WuYouCardOrderActivityTest {
    /**
     * Started per test; its collections are read to check what the page's actions changed.
     */
    private BackendServer backend;
    /**
     * Set in setup; order() and the tests use it to find and open this order.
     */
    private String orderNo;

    @Before
    public void unpaidOrder() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // A card order left unpaid at the third-party cashier.
        Map<String, String> form = new HashMap<String, String>();
        // The user id and token match the logged-in account, so the order belongs to the user
        // whose pages are opened.
        form.put("userId", "10001");
        form.put("token", "t10001");
        form.put("purchaser", "张三");
        form.put("purchaserPhone", "13800000001");
        // A JSON array string holding one electronic card of the given card code.
        form.put("prdContents", "[{\"purchaseNum\":1,\"purchaseType\":\"ElectronicCard\",\"unDefinedCardCode\":\"WY1-500.00\"}]");
        // answer handles the request directly and returns its JSON reply; the new order number
        // sits under data.orderNo.
        orderNo = backend.answer("/order/consumeCard/saveOrder.htm", form).getAsJsonObject("data").get("orderNo").getAsString();
    }

    /**
     * Linear search by order number; it returns null once the order has been deleted, which the
     * delete test relies on.
     */
    private JsonObject order() {
        for (JsonElement e : backend.collection("orders")) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Confirms the action in the order page's popup. */
    private static void confirm() {
        // Uses the most recent popup, so it acts on the one opened by the cancel, delete or
        // receive press just before.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rltReceipt).performClick();
    }

    @Test
    public void anUnpaidCardOrderIsCancelledAndThenDeleted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuYouCardOrderActivity.class);
        intent.putExtra("orderNo", orderNo);
        WuYouCardOrderActivity page = Robolectric.buildActivity(WuYouCardOrderActivity.class, intent).setup().get();
        TextView payInfo = (TextView) page.findViewById(R.id.tv_pay_info);
        // The pending amount appearing shows the detail has loaded, so the button and text checks
        // below see the filled page.
        TestBackend.await(() -> "待支付: 500.00元".equals(payInfo.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.qb_cancel).getVisibility());
        // The page shows the stored createTime exactly as the backend holds it.
        assertEquals(order().get("createTime").getAsString(), ((TextView) page.findViewById(R.id.tv_wy_order_time)).getText().toString());
        assertEquals("酒店、线路可用", ((TextView) page.findViewById(R.id.tv_use_type)).getText().toString());

        page.findViewById(R.id.qb_cancel).performClick();
        confirm();
        TestBackend.await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cancel closes the order on the backend, not just on the page.
        assertEquals("closed", order().get("orderStatus").getAsString());

        // A second detail request means the page is reloading after the cancel; idling the main
        // looper then applies that reply, so the delete button is bound before it is pressed.
        TestBackend.await(() -> backend.requests().stream().filter(r -> r.startsWith("/order/consumeCard/orderDetail.htm")).count() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.findViewById(R.id.qb_delete).performClick();
        confirm();
        // A successful delete finishes the page, which is waited for before the toast is checked.
        TestBackend.await(page::isFinishing);
        assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted order is gone from the collection, so order() finds nothing.
        assertEquals(null, order());
    }

    @Test
    public void aBoughtCardIsGivenByItsQrCode() {
        // Marking the order paid adds its card to myCards; the last entry is taken as that card.
        backend.markPaid(orderNo);
        JsonObject card = backend.collection("myCards").get(backend.collection("myCards").size() - 1).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuYouCardOrderActivity.class);
        intent.putExtra("orderNo", orderNo);
        WuYouCardOrderActivity page = Robolectric.buildActivity(WuYouCardOrderActivity.class, intent).setup().get();
        ListView cards = page.findViewById(R.id.lv_wyCard);
        // one card row above the order's footer
        TestBackend.await(() -> cards.getAdapter().getCount() == 2);
        // Lets outstanding fetches finish so the row reflects the loaded card.
        TestBackend.settle();
        View row = cards.getAdapter().getView(0, null, cards);
        // ll_not_use visible means the card is still unused.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_not_use).getVisibility());

        row.findViewById(R.id.qb_give).performClick();
        // The QR popup appears only after a backend reply, so the test waits for it.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup shows the card's stored code and password.
        assertEquals(card.get("code").getAsString(), ((TextView) qr.findViewById(R.id.tv_card_code)).getText().toString());
        assertEquals(card.get("pwd").getAsString(), ((TextView) qr.findViewById(R.id.tv_card_pwd)).getText().toString());
        TestBackend.settle();
        JsonObject given = backend.collection("myCards").get(backend.collection("myCards").size() - 1).getAsJsonObject();
        // Giving the card moves it to the presenting status on the backend.
        assertEquals("presenting", given.get("status").getAsString());

        // A friend takes the card: the giver's 自己领取 on the page still open is refused, and the order then shows it given.
        Map<String, String> friend = new HashMap<String, String>();
        friend.put("userId", "10002");
        friend.put("token", "t10002");
        friend.put("cardCode", card.get("code").getAsString());
        friend.put("cardPwd", card.get("pwd").getAsString());
        // Another user receives the card with its code and password, outside the open page.
        backend.answer("/order/consumeCard/receive.htm", friend);
        row.findViewById(R.id.qb_receive).performClick();
        confirm();
        // The page still open was not reloaded, so its receive is sent and refused by the backend.
        TestBackend.await(() -> "该卡已被他人领取".equals(ShadowToast.getTextOfLatestToast()));
        // The card now belongs to the receiving user.
        assertEquals("10002", backend.collection("myCards").get(backend.collection("myCards").size() - 1).getAsJsonObject()
                .get("userId").getAsString());
        // A freshly built page is needed to see the new state, since the first page was not
        // refreshed.
        ListView again = Robolectric.buildActivity(WuYouCardOrderActivity.class, intent).setup().get().findViewById(R.id.lv_wyCard);
        TestBackend.await(() -> again.getAdapter().getCount() == 2);
        TestBackend.settle();
        View givenRow = again.getAdapter().getView(0, null, again);
        // The row now shows the card as used by another and hides the unused section.
        assertEquals(View.VISIBLE, givenRow.findViewById(R.id.ll_other_use).getVisibility());
        assertEquals(View.GONE, givenRow.findViewById(R.id.ll_not_use).getVisibility());
    }

    @Test
    public void aPaidGroupBuyShowsTheEmailItsCardsGoToAndItsCheckCode() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "10001");
        form.put("token", "t10001");
        form.put("purchaser", "张三");
        form.put("purchaserPhone", "13800000001");
        form.put("email", "team@example.com");
        // Two cards with an e-mail given make this a group buy, unlike the single card from setup.
        form.put("prdContents", "[{\"purchaseNum\":2,\"purchaseType\":\"ElectronicCard\",\"unDefinedCardCode\":\"WY3-500.00\"}]");
        String group = backend.answer("/order/consumeCard/saveOrder.htm", form).getAsJsonObject("data").get("orderNo").getAsString();
        backend.markPaid(group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuYouCardOrderActivity.class);
        intent.putExtra("orderNo", group);
        WuYouCardOrderActivity page = Robolectric.buildActivity(WuYouCardOrderActivity.class, intent).setup().get();
        TextView email = (TextView) page.findViewById(R.id.tv_user_email);
        // Waiting for the e-mail text shows the paid order's detail has loaded before visibility
        // is checked.
        TestBackend.await(() -> "team@example.com".equals(email.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_email).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_check_code).getVisibility());
    }
}
