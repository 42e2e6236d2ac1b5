/*
 * Exercises the hotel order screen against a backend that is logged in before each test. open()
 * builds the screen for an order number and waits until the status line shows the expected text,
 * so every later check reads a loaded screen. stored() reads the backend's record back, so a tap's
 * effect is checked on the data as well as the UI. Orders come from three sources: PAID, already
 * held by the backend; unpaidOrder(), which saves a fresh unpaid room order through the save
 * endpoint; and one record added directly for the add-on case.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A hotel order's screen: its state, urging the hotel, a refund, cancelling and paying an unpaid one, its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class OrderForHotelNewActivityTest {
    /**
     * The backend knows this number without any test adding it, unlike the orders made by
     * unpaidOrder.
     */
    private static final String PAID = "202401010003";
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    /**
     * Waiting on the exact status text rather than a fixed delay ties each test to the moment the
     * order has loaded. If the text is misspelled, the wait never succeeds, and no assertion ever
     * runs.
     */
    private OrderForHotelNewActivity open(String orderNo, String statusShown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderForHotelNewActivity.class);
        intent.putExtra("orderNo", orderNo);
        OrderForHotelNewActivity order = Robolectric.buildActivity(OrderForHotelNewActivity.class, intent).setup().get();
        TextView status = order.findViewById(R.id.tvPayStatus);
        TestBackend.await(() -> statusShown.equals(status.getText().toString()));
        return order;
    }

    private static String text(OrderForHotelNewActivity order, int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * This scans the collection by orderNo and returns null when nothing matches, so a missing
     * order surfaces as a NullPointerException in the caller.
     */
    private JsonObject stored(String orderNo) {
        for (com.google.gson.JsonElement e : backend.collection("orders")) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An unpaid room order, as the booking screen saves it when the rest is left to a third party. */
    private String unpaidOrder() {
        // The save endpoint is called on the backend directly, without the booking screen. Its
        // data.orderNo is the new order's number, and the order stays unpaid until something marks
        // it paid.
        java.util.Map<String, String> form = new java.util.HashMap<String, String>();
        form.put("userId", "10001");
        form.put("token", "t10001");
        form.put("orderType", "house_yl");
        form.put("prdCode", "H001R2P1");
        form.put("prdNum", "1");
        form.put("linkMan", "张三");
        form.put("linkTel", "13800000001");
        return backend.answer("/order/saveOrder3.htm", form).getAsJsonObject("data").get("orderNo").getAsString();
    }

    @Test
    public void paidOrderAwaitingTheHotelIsShownAndTheHotelCanBeUrged() throws Exception {
        OrderForHotelNewActivity order = open(PAID, "预订成功");
        assertEquals("西湖国际酒店 高级大床房", text(order, R.id.tvHouseType));
        assertEquals("张三", text(order, R.id.tvBookName));
        assertEquals("等待确认", text(order, R.id.tvBottomRight));
        assertEquals(View.VISIBLE, order.findViewById(R.id.rltUrgMerchants).getVisibility());

        order.findViewById(R.id.rltUrgMerchants).performClick();
        TestBackend.await(() -> "已催促".equals(text(order, R.id.tvUrgMerchants)));
        // The urge tap must also reach the backend, where it sets the stored record's remind flag
        // to T.
        assertEquals("T", stored(PAID).get("remind").getAsString());
    }

    @Test
    public void refundWithAReasonPutsThePaidOrderInRefund() {
        OrderForHotelNewActivity order = open(PAID, "预订成功");
        order.findViewById(R.id.rltBottomLeft).performClick();
        View reasons = popup().getContentView();
        ViewGroup grid = reasons.findViewById(R.id.gvTag2);
        // Idling the main looper lets the grid lay out its children; until then, getChildAt can
        // return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This picks the fourth reason (index 3), whose text is the reMark checked on the stored
        // order below.
        grid.getChildAt(3).findViewById(R.id.rltClick).performClick();
        reasons.findViewById(R.id.btnOk).performClick();
        // popup() always returns the latest popup, so after the OK tap this is the confirmation
        // and not the reasons grid.
        View confirm = popup().getContentView();
        assertEquals("确定要申请退款吗？", ((TextView) confirm.findViewById(R.id.tvYuyueContent)).getText().toString());
        confirm.findViewById(R.id.rltReceipt).performClick();

        TestBackend.await(() -> "退款申请中".equals(text(order, R.id.tvPayStatus)));
        assertEquals("退款中", text(order, R.id.tvBottomRight));
        // The refund shows in two places: the stored orderStatus becomes refund, and the chosen
        // reason is saved as reMark.
        assertEquals("refund", stored(PAID).get("orderStatus").getAsString());
        assertEquals("行程取消", stored(PAID).get("reMark").getAsString());
    }

    @Test
    public void unpaidOrderCanBeCancelled() {
        String no = unpaidOrder();
        OrderForHotelNewActivity order = open(no, "待支付");
        assertEquals("立即支付", text(order, R.id.tvBottomRight));
        order.findViewById(R.id.rltCancelOrder).performClick();
        View confirm = popup().getContentView();
        assertEquals("是否确认取消该订单？", ((TextView) confirm.findViewById(R.id.tvYuyueContent)).getText().toString());
        confirm.findViewById(R.id.rltReceipt).performClick();

        // Success is seen through the toast, and the stored status closed then confirms that the
        // backend applied it.
        TestBackend.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("closed", stored(no).get("orderStatus").getAsString());
    }

    @Test
    public void unpaidOrderIsPaidThroughTheCashierForWhatIsDue() {
        String no = unpaidOrder();
        OrderForHotelNewActivity order = open(no, "待支付");
        order.findViewById(R.id.rltBottomRightPay).performClick();
        Intent cashier = shadowOf(order).getNextStartedActivity();
        assertEquals("com.galdeto.ui.WywlPay.OrderForBookRoomThirdpartyPaymentActivity", cashier.getComponent().getClassName());
        assertEquals(no, cashier.getStringExtra("orderNo"));
        // 558 is the amount due that the backend worked out for the saved room order. Parsing it
        // as a double with a 0.001 tolerance accepts both 558 and 558.00.
        assertEquals(558.0, Double.parseDouble(cashier.getStringExtra("needPayPrice")), 0.001);
    }

    @Test
    public void anOrderPaidAtTheCashierIsConfirmedByTheHotelAndOffersAnInvoice() {
        String no = unpaidOrder();
        // Paying on the backend stands in for the cashier, so the screen opens the order as
        // confirmed without any payment flow.
        backend.markPaid(no);
        OrderForHotelNewActivity order = open(no, "预订成功");
        assertEquals("已确认", text(order, R.id.tvBottomRight));
        assertEquals(View.VISIBLE, order.findViewById(R.id.lytKjfp).getVisibility());
        assertEquals("开具发票", text(order, R.id.tvInvoice));
        assertEquals(View.VISIBLE, order.findViewById(R.id.rltSendMessage).getVisibility());

        // The row reads "重发确认短信", so a tap resends the confirmation and counts down to the next one.
        order.findViewById(R.id.rltSendMessage).performClick();
        // While the countdown runs, the row text ends with the seconds unit, and the row is
        // disabled so a second resend cannot start.
        TestBackend.await(() -> text(order, R.id.tvSendMessage).endsWith("秒"));
        assertFalse(order.findViewById(R.id.rltSendMessage).isEnabled());
    }

    @Test
    public void aStayWithAnAddOnServiceListsIt() {
        backend.add("orders", "{\"orderNo\":\"202401019004\",\"userId\":\"10001\",\"orderType\":\"house_yl\","
            + "\"orderStatus\":\"success\",\"payStatus\":\"confirmed\",\"prdName\":\"高级大床房\",\"prdNum\":\"1\","
            + "\"createTime\":\"2024-01-01 10:00:00\",\"orderPrice\":\"399.00\",\"payablePrice\":\"399.00\","
            + "\"extraOrder\":[{\"prdName\":\"接机\",\"prdNum\":1,\"prdTotalPrice\":30.0}]}");
        OrderForHotelNewActivity order = open("202401019004", "预订成功");
        // 30.0元 is the single add-on's prdTotalPrice of 30.0 printed as a double, followed by the
        // unit. The wait covers the add-on part loading after the status.
        TestBackend.await(() -> "30.0元".equals(text(order, R.id.tvSubtotalAddService)));
    }
}
