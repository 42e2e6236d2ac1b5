/*
 * Checks the detail screen of a paid goods order against the test backend. Setup opens order
 * 202401010001 and waits for its goods lines. Most tests then tap a line's refund button through
 * openRefundOfTheFirstLine, pick a refund kind, and build each next screen from the intent the
 * previous one started. Results are read from the backend's stored orders and from its request
 * log. Each log entry is a path, a space, then a JSON body.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.Order.refund.ShopGoodsRefundActivity;
import com.galdeto.ui.Mine.Order.refund.ShopGoodsRefundThirdActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A paid goods order's detail, opened from the order list: confirm receipt, then review; ask a refund; remind shipment. */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsOrderDetailNewActivityTest {
    private BackendServer backend;
    private ShopGoodsOrderDetailNewActivity detail;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsOrderDetailNewActivity.class);
        intent.putExtra("orderNo", "202401010001");
        detail = Robolectric.buildActivity(ShopGoodsOrderDetailNewActivity.class, intent).setup().get();
        // The goods list fills after the reply, so setup waits for at least one line before any
        // test reads the adapter.
        TestBackend.await(() -> ((ListView) detail.findViewById(R.id.lvShopGoods)).getAdapter().getCount() > 0);
    }

    /**
     * Looks up only the order opened in setup; null means the backend holds no such order.
     */
    private String orderStatus() {
        for (JsonElement e : backend.collection("orders")) {
            if ("202401010001".equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject().get("orderStatus").getAsString();
            }
        }
        return null;
    }

    @Test
    public void confirmingReceiptFinishesTheOrderAndOpensTheReview() {
        TextView green = detail.findViewById(R.id.qb_green);
        assertEquals("确认收货", green.getText().toString());
        // Confirming needs the popup's confirm area; after the success toast, the order must be
        // finished and the review list opened with the same order number.
        green.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rltReceipt).performClick();
        TestBackend.await(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("finished", orderStatus());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AssessListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202401010001", next.getStringExtra("orderNo"));
    }

    @Test
    public void goodsOfALineAreSentBackWithTheirCourierAndTrackingNumber() {
        Intent next = openRefundOfTheFirstLine();
        // The tea has shipped: the user sends it back and gives the courier and its tracking number.
        ShopGoodsRefundActivity refund = Robolectric.buildActivity(ShopGoodsRefundActivity.class,
                next).setup().get();
        refund.findViewById(R.id.rltRefund2).performClick();
        ShopGoodsRefundThirdActivity form = Robolectric.buildActivity(ShopGoodsRefundThirdActivity.class,
                shadowOf(refund).getNextStartedActivity()).setup().get();
        // settle lets the form's pending work finish before the courier fields are typed.
        TestBackend.settle();
        ((EditText) form.findViewById(R.id.etKuaidi)).setText("顺丰速运");
        ((EditText) form.findViewById(R.id.etWuliuNum)).setText("SF1234567890");
        form.findViewById(R.id.rltConfirmOrder).performClick();
        TestBackend.await(form::isFinishing);
        // The body after the first space is parsed as JSON; its expressNo field itself holds a
        // JSON array string with the line number, courier and tracking number. That string is
        // compared as exact text, so field order matters.
        String sent = backend.requests().stream().filter(r -> r.startsWith("/order/goodsRefund.htm ")).findFirst().get();
        assertEquals("[{\"orderDetailNo\":\"202401010001-1\",\"expressCompany\":\"顺丰速运\",\"expressNo\":\"SF1234567890\"}]",
                JsonParser.parseString(sent.substring(sent.indexOf(' ') + 1)).getAsJsonObject().get("expressNo").getAsString());
    }

    @Test
    public void aRefundWithoutReturningTheGoodsOffersTheLinesPrice() {
        Intent next = openRefundOfTheFirstLine();
        // A refund without returning the goods: the form offers the line's price, paid partly from the cash balance.
        ShopGoodsRefundActivity kind = Robolectric.buildActivity(ShopGoodsRefundActivity.class, next).setup().get();
        kind.findViewById(R.id.rltRefund1).performClick();
        ShopGoodsRefundThirdActivity form = Robolectric.buildActivity(ShopGoodsRefundThirdActivity.class,
                shadowOf(kind).getNextStartedActivity()).setup().get();
        TextView refundable = form.findViewById(R.id.tvRefundPrice);
        // The refundable amount arrives after a reply, and 168.00 is awaited before submitting so
        // the request is sent with it.
        TestBackend.await(() -> "168.00".equals(refundable.getText().toString()));
        form.findViewById(R.id.rltConfirmOrder).performClick();
        TestBackend.await(form::isFinishing);

        // Only the tea is in refund; the dates may still be refunded.
        ListView goods = Robolectric.buildActivity(ShopGoodsOrderDetailNewActivity.class, detail.getIntent()).setup().get()
                .findViewById(R.id.lvShopGoods);
        TestBackend.await(() -> goods.getAdapter().getCount() == 2);
        assertEquals("退款中", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_express_status))
                .getText().toString());
        assertEquals(View.VISIBLE, goods.getAdapter().getView(1, null, goods).findViewById(R.id.qb_refund).getVisibility());
    }

    @Test
    public void aRefundAskedBeforeItsAmountHasComeIsNotSentForNothing() throws Exception {
        Intent next = openRefundOfTheFirstLine();
        ShopGoodsRefundActivity kind = Robolectric.buildActivity(ShopGoodsRefundActivity.class, next).setup().get();
        kind.findViewById(R.id.rltRefund1).performClick();
        Intent formIntent = shadowOf(kind).getNextStartedActivity();
        ShopGoodsRefundThirdActivity form;
        // The stand-in holds its answers while the user asks for the refund at once.
        synchronized (backend) {
            form = Robolectric.buildActivity(ShopGoodsRefundThirdActivity.class, formIntent).setup().get();
            form.findViewById(R.id.rltConfirmOrder).performClick();
        }
        TextView refundable = form.findViewById(R.id.tvRefundPrice);
        // Once 168.00 has loaded and over a second has passed, the second tap submits the refund
        // and the form finishes.
        TestBackend.await(() -> "168.00".equals(refundable.getText().toString()));
        Thread.sleep(1100);
        form.findViewById(R.id.rltConfirmOrder).performClick();
        TestBackend.await(form::isFinishing);
        TestBackend.settle();

        // Every logged refund request is counted and its price checked, so an early request sent
        // without the amount would either push the count past one or fail the price check.
        int asked = 0;
        for (String sent : backend.requests()) {
            if (sent.startsWith("/order/goodsRefund.htm ")) {
                asked++;
                assertEquals("168.00", JsonParser.parseString(sent.substring(sent.indexOf(' ') + 1))
                        .getAsJsonObject().get("price").getAsString());
            }
        }
        assertEquals(1, asked);
    }

    @Test
    public void aPaidOrderNotShippedYetOffersARemindToShip() {
        // Marking the second order paid before opening gives a paid but unshipped goods order; the
        // green label is polled because it is set after the detail loads.
        backend.markPaid("202401010002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsOrderDetailNewActivity.class);
        intent.putExtra("orderNo", "202401010002");
        ShopGoodsOrderDetailNewActivity unsent = Robolectric.buildActivity(ShopGoodsOrderDetailNewActivity.class, intent).setup().get();
        TextView green = unsent.findViewById(R.id.qb_green);
        TestBackend.await(() -> "提醒发货".equals(green.getText().toString()));
    }

    /**
     * Shared entry into the refund flow. It asserts that the first line is the tea and offers
     * refund, then taps it. It returns the started intent after checking it carries line number
     * 202401010001-1 and the order number.
     */
    private Intent openRefundOfTheFirstLine() {
        ListView goods = detail.findViewById(R.id.lvShopGoods);
        View line = goods.getAdapter().getView(0, null, goods);
        assertEquals("西湖龙井茶", ((TextView) line.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals(View.VISIBLE, line.findViewById(R.id.qb_refund).getVisibility());
        line.findViewById(R.id.qb_refund).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopGoodsRefundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202401010001-1", next.getStringExtra("orderDetailNo"));
        assertEquals("202401010001", next.getStringExtra("orderNo"));
        return next;
    }
}
