/*
 * Exercises the logged-in user's order list against the test backend. Setup opens the list and
 * waits for its first load. Tests then build row views straight from the adapter, find an order's
 * bean by number, and read the backend's stored record. This lets each test act through the UI,
 * then check both the redrawn row and the stored state. A test that changes backend state before
 * loading builds a new activity so the first load sees it.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.entity.order.OrderListBean;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** All my orders, from Mine → My orders: the list, its tabs, a row's detail, cancel and remind shipment. */
@RunWith(RobolectricTestRunner.class)
public class AllOrderListNewActivityTest {
    private BackendServer backend;
    private AllOrderListNewActivity orders;
    private ListView list;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        orders = Robolectric.buildActivity(AllOrderListNewActivity.class).setup().get();
        list = orders.findViewById(R.id.lv_order);
        TestBackend.await(() -> rows().getCount() > 0);
    }

    private ListAdapter rows() {
        ListAdapter a = list.getAdapter();
        // Adding a header or footer wraps the adapter in a HeaderViewListAdapter; unwrapping keeps
        // position 0 on the first order rather than a header.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The row the list shows for an order (the adapter's own view, with its own click listeners). */
    private View row(String orderNo) {
        for (int i = 0; i < rows().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row on every call, so the
            // returned view and its click listeners are detached from whatever the screen shows.
            View v = rows().getView(i, null, list);
            TextView code = v.findViewById(R.id.tv_order_code);
            // The code label puts a prefix before the number, so rows are matched by suffix, for
            // example the text ending in 202401010001; the first matching row wins.
            if (code != null && code.getText().toString().endsWith(orderNo)) {
                return v;
            }
        }
        throw new AssertionError("no row for " + orderNo);
    }

    private JsonObject stored(String orderNo) {
        // Reads the backend's live orders collection, so changes made by the screen's requests
        // show up; null is returned when the number is absent.
        for (JsonElement e : backend.collection("orders")) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void listShowsOnlyMyOrdersAndARowOpensItsDetail() {
        assertEquals(6, rows().getCount());
        View shop = row("202401010001");
        assertEquals("特产订单： 202401010001", ((TextView) shop.findViewById(R.id.tv_order_code)).getText().toString());
        assertEquals("待收货", ((TextView) shop.findViewById(R.id.tv_pay_status)).getText().toString());

        // The click listener is on the row's inner layout, so that child is clicked; the order
        // number must travel as the "orderNo" extra.
        shop.findViewById(R.id.ll_click_item).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(ShopGoodsOrderDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202401010001", next.getStringExtra("orderNo"));
    }

    @Test
    public void unpaidTabAsksTheServerForUnpaidOrdersOnly() {
        ((QMUITabSegment) orders.findViewById(R.id.tabSegment)).selectTab(1);
        TestBackend.await(() -> rows().getCount() == 1);
        // The last logged request is the one sent by the tab change, and its JSON body must carry
        // the unpaid status, so the filter reaches the server.
        assertTrue(backend.requests().get(backend.requests().size() - 1).contains("\"status\":\"unpaid\""));
        View unpaid = row("202401010002");
        assertEquals("取消订单", ((TextView) unpaid.findViewById(R.id.qb_white)).getText().toString());
        assertEquals("立即支付", ((TextView) unpaid.findViewById(R.id.qb_green)).getText().toString());
    }

    @Test
    public void cancellingAnUnpaidOrderAfterConfirmingClosesIt() {
        row("202401010002").findViewById(R.id.qb_white).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rltReceipt).performClick();
        // Awaiting the success toast puts the checks after the server reply; the store must then
        // say closed, and a newly built row must show the new label, so the adapter's item changed
        // too.
        TestBackend.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("closed", stored("202401010002").get("orderStatus").getAsString());
        assertEquals("退订单", ((TextView) row("202401010002").findViewById(R.id.tv_pay_status)).getText().toString());
    }

    @Test
    public void remindingShipmentOfAPaidGoodsOrderIsRecorded() {
        // The unpaid goods order, since paid through a third party: it is not shipped yet.
        backend.markPaid("202401010002");
        // markPaid changes only the backend, so a new activity is built and awaited, and the
        // fields are reassigned so the helpers read from it.
        orders = Robolectric.buildActivity(AllOrderListNewActivity.class).setup().get();
        list = orders.findViewById(R.id.lv_order);
        TestBackend.await(() -> rows().getCount() > 0);
        View shop = row("202401010002");
        assertEquals("提醒发货", ((TextView) shop.findViewById(R.id.qb_green)).getText().toString());
        shop.findViewById(R.id.qb_green).performClick();
        TestBackend.await(() -> "提醒发货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("T", stored("202401010002").get("remind").getAsString());
    }

    /** The position of orderNo in the list. */
    private int index(String orderNo) {
        for (int i = 0; i < rows().getCount(); i++) {
            if (orderNo.equals(((OrderListBean.ItemsBean) rows().getItem(i)).getOrderNo())) {
                return i;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    /** The order as the server sent it, held by the list. */
    private OrderListBean.ItemsBean item(String orderNo) {
        // Returns the adapter's live bean, so setters on it change what the next getView renders
        // without any request.
        return (OrderListBean.ItemsBean) rows().getItem(index(orderNo));
    }

    @Test
    public void aRefundedShopOrderDoesNotKeepTheConfirmReceiptButtonOfTheRowItReuses() {
        View reused = row("202401010001");
        assertEquals("确认收货", ((TextView) reused.findViewById(R.id.qb_green)).getText().toString());
        item("202401010002").setOrderStatus("refunded");
        item("202401010002").setPayStatus("refunded");
        // Reusing the shop row, which showed the confirm receipt button, as convertView mimics
        // scrolling; getView must hide both the bottom bar and the green button for the refunded
        // order.
        View refunded = rows().getView(index("202401010002"), reused, list);
        assertEquals(View.GONE, refunded.findViewById(R.id.ll_bottom_bt).getVisibility());
        assertEquals(View.GONE, refunded.findViewById(R.id.qb_green).getVisibility());
    }

    @Test
    public void contactingTheHotelOfAnOrderWithoutDetailsDoesNotCrash() {
        // A cancel module status with an empty detail list still shows the contact button, and
        // tapping it must neither throw nor start any screen.
        item("202401010003").setOrderModuleStatus("cancel");
        item("202401010003").setOrderDetailList(new ArrayList<>());
        View hotel = row("202401010003");
        assertEquals("联系酒店", ((TextView) hotel.findViewById(R.id.qb_green)).getText().toString());
        hotel.findViewById(R.id.qb_green).performClick();
        assertEquals(null, shadowOf(orders).getNextStartedActivity());
    }
}
